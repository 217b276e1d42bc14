package app.browser.web;

/**
 * Marks the X5 web view: BrowserActivity.currentWebView is one exactly when the X5 view is in use.
 */
public interface X5BrowserView {
}

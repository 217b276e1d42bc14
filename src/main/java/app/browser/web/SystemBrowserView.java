/*
 * The system WebView used for pages, with JavaScript and DOM storage turned on. Its view client,
 * chrome client and download listener are all tied to the same activity, and the view client
 * shares the activity's RefreshListener. Unlike X5WebContainer, it sets no long-click listener.
 */
package app.browser.web;

import android.webkit.WebSettings;
import android.webkit.WebView;

import app.browser.BrowserActivity;
import app.browser.RefreshListener;
import app.browser.SystemDownloadHandler;

/**
 * The page's web view where the X5 core does not load: the system's.
 */
public final class SystemBrowserView extends WebView {
    public SystemBrowserView(BrowserActivity activity, RefreshListener refreshListener) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new SystemViewClient(activity, refreshListener));
        setWebChromeClient(new SystemChromeClient(activity));
        setDownloadListener(new SystemDownloadHandler(activity));
    }
}

/*
 * The X5 web view used for pages, with JavaScript and DOM storage turned on. Its view client,
 * chrome client, download handler and long-click handler are all tied to the same activity.
 * Implementing X5BrowserView marks it as the X5 view.
 */
package app.browser.web;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.browser.BrowserActivity;
import app.browser.DownloadHandler;
import app.browser.RefreshListener;
import app.ui.ImageLongClickListener;

/**
 * The page's web view where the X5 core loads.
 */
public final class X5WebContainer extends WebView implements X5BrowserView {
    public X5WebContainer(BrowserActivity activity, RefreshListener refreshListener) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new X5ViewClient(activity, refreshListener));
        setWebChromeClient(new X5ChromeClient(activity));
        setDownloadListener(new DownloadHandler(activity));
        // The long-click listener gets both the activity and this view.
        setOnLongClickListener(new ImageLongClickListener(activity, this));
    }
}

/*
 * View client for the X5 web view. keepInView holds the link rule, which SystemViewClient also
 * uses. onPageFinished refreshes the navigation buttons and posts PtrRefreshRunnable type 1 to end
 * a pull to refresh.
 */
package app.browser.web;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.browser.BrowserActivity;
import app.browser.PtrRefreshRunnable;
import app.browser.RefreshListener;

/**
 * Keeps the X5 view's links in it or hands them out, and ends a pull to refresh.
 */
public final class X5ViewClient extends WebViewClient {
    public final BrowserActivity activity;
    public final RefreshListener refreshListener;

    public X5ViewClient(BrowserActivity activity, RefreshListener refreshListener) {
        this.activity = activity;
        this.refreshListener = refreshListener;
    }

    /**
     * This has a side effect: a URL that is not launchable starts an external intent before false
     * is returned, so call it only once per navigation.
     */
    public static boolean keepInView(BrowserActivity activity, String url) {
        if (BrowserActivity.isLaunchableUrl(activity, url)) {
            return true;
        }
        BrowserActivity.startExternalIntent(activity, url);
        return false;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The result is negated because this method returns true to cancel a load, while
        // keepInView returns true to keep the load in the view.
        return !keepInView(activity, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.updateNavButtons();
        activity.handler.post(new PtrRefreshRunnable(1, refreshListener));
    }
}

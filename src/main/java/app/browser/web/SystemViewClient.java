/*
 * View client for the system web view. It decides per link whether the view loads the link itself
 * or hands it out, and when a page finishes it updates the navigation buttons and ends the pull to
 * refresh through PtrRefreshRunnable type 2.
 */
package app.browser.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.browser.BrowserActivity;
import app.browser.PtrRefreshRunnable;
import app.browser.RefreshListener;

/**
 * Keeps the system view's links in it or hands them out, and ends a pull to refresh.
 */
public final class SystemViewClient extends WebViewClient {
    public final BrowserActivity activity;
    public final RefreshListener refreshListener;

    public SystemViewClient(BrowserActivity activity, RefreshListener refreshListener) {
        this.activity = activity;
        this.refreshListener = refreshListener;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This reuses X5ViewClient's rule. A launchable URL gives keepInView true, so this returns
        // false and the view loads it; any other URL is first sent out as an external intent and
        // then this returns true, which cancels the load.
        return !X5ViewClient.keepInView(activity, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        activity.updateNavButtons();
        // The runnable is posted rather than run, so it executes after this callback has returned.
        activity.handler.post(new PtrRefreshRunnable(2, refreshListener));
    }
}

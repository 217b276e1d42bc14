/*
 * Main-thread handler that, on message 1, wires a RefreshListener into the pull-to-refresh frame,
 * creates one web view with it, stores it as currentWebView, adds it full size under the web
 * parent and then sets up the progress bar.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.QbSdk;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import app.browser.BrowserActivity;
import app.browser.RefreshListener;
import app.browser.web.SystemBrowserView;
import app.browser.web.X5WebContainer;

/**
 * BrowserActivity's handler; message 1 makes the page's web view: X5 where its core loads, else the system's.
 */
public final class UiHandler extends Handler {
    public final BrowserActivity activity;

    public UiHandler(BrowserActivity activity) {
        // Bound to the main looper, so messages run on the UI thread whichever thread sent them.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        PtrClassicFrameLayout frameLayout = activity.findViewById(R.id.ptrFrame);
        RefreshListener refreshListener = new RefreshListener(activity, frameLayout);
        frameLayout.setPtrHandler(refreshListener);
        if (QbSdk.canLoadX5(activity)) {
            // Only the chosen engine's field is assigned; the other field is left as it was.
            activity.currentWebView = activity.x5WebView = new X5WebContainer(activity, refreshListener);
        } else {
            activity.currentWebView = activity.webView = new SystemBrowserView(activity, refreshListener);
        }
        ViewGroup parent = activity.findViewById(R.id.webParent);
        parent.addView(activity.currentWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.initProgressBar();
    }
}

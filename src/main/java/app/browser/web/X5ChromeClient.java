/*
 * Chrome client for the X5 web view. It copies load progress into the activity's progress bar and
 * handles both of X5's file-chooser entry points. Each entry point keeps its callback in its own
 * activity field and opens the share dialog. Permission requests go to WebPermissionHandler
 * through ActionRunnable type 2, run on the calling thread.
 */
package app.browser.web;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.browser.BrowserActivity;
import app.callback.ActionRunnable;
import client.WebPermissionHandler;

/**
 * The X5 view's progress, file inputs and permission requests.
 */
public final class X5ChromeClient extends WebChromeClient {
    public final BrowserActivity context;

    public X5ChromeClient(BrowserActivity context) {
        this.context = context;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        context.progressBar.setProgress(newProgress);
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        // This single-Uri callback is stored apart from the Uri-array one in x5UploadCallback. A
        // chooser opened through one entry point leaves the other field as it was.
        context.uploadCallback = callback;
        context.showShareDialog();
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        context.x5UploadCallback = callback;
        context.showShareDialog();
        // Returning true means the stored callback must be called exactly once, with null on
        // cancel, for the page's file input to finish.
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        new ActionRunnable(new WebPermissionHandler(this), 2, request).run();
    }
}

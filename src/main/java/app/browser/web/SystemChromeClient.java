/*
 * Chrome client for the system web view. It copies load progress into the activity's progress bar.
 * It keeps the page's file-chooser callback in systemUploadCallback and opens the share dialog. It
 * passes permission requests to PermissionHandler through ActionRunnable type 1, run on the
 * calling thread.
 */
package app.browser.web;

import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.browser.BrowserActivity;
import app.callback.ActionRunnable;
import client.PermissionHandler;

/**
 * The system view's progress, file inputs and permission requests.
 */
public final class SystemChromeClient extends WebChromeClient {
    public final BrowserActivity context;

    public SystemChromeClient(BrowserActivity context) {
        this.context = context;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        context.progressBar.setProgress(newProgress);
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
        // The callback is kept on the activity, and a later chooser replaces any callback that was
        // not answered.
        context.systemUploadCallback = callback;
        context.showShareDialog();
        // Returning true tells the WebView that the callback will be called, so it must be called
        // exactly once, with null on cancel, or the page's file input stays waiting.
        return true;
    }

    @Override
    public final void onPermissionRequest(PermissionRequest request) {
        new ActionRunnable(new PermissionHandler(this), 1, request).run();
    }
}

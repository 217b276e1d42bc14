// The image long-press menu: open, open with X5, open in the system browser, cancel.
package app.ui;

import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

import app.browser.BrowserActivity;

public final class ImageActionClickListener implements DialogInterface.OnClickListener {
    public final ImageLongClickListener listener;
    public final WebView.HitTestResult result;

    public ImageActionClickListener(ImageLongClickListener listener, WebView.HitTestResult result) {
        this.listener = listener;
        this.result = result;
    }

    /**
     * Dismisses first, then uses the hit test's extra as the URL: indices 0 and 1 both load it in
     * this browser, 2 passes it to openChooserApp, and any other index, such as cancel, only
     * closes the menu. listener.activity must be a BrowserActivity for the cast.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String url = result.getExtra();
        switch (which) {
            case 0:
            case 1:
                ((BrowserActivity) listener.activity).loadUrl(url);
                break;
            case 2:
                BrowserActivity.openChooserApp(listener.activity, url);
                break;
            default:
                break;
        }
    }
}

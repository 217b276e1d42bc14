/*
 * Shows a confirm dialog asking whether to download a URL, titled with the download string and
 * showing the file name taken from the URL. The positive button runs DialogClickListener type 4
 * with this task. The negative button uses DismissListener type 1, which only closes the dialog,
 * because the notice comes back only for types 2 and 4.
 */
package app.browser;

import android.app.Activity;
import android.app.AlertDialog;

import app.listener.DismissListener;

/**
 * Asks whether to download the URL; the download button is DialogClickListener's default case.
 */
public final class UrlTask implements Runnable {
    public final BrowserActivity browser;
    public final Activity activity;
    public final String url;

    public UrlTask(BrowserActivity browser, Activity activity, String url) {
        this.browser = browser;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        // Dialogs must be built on the main thread, so post this runnable there. The dialog is
        // attached to the activity field rather than to browser.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.download))
                .setMessage(BrowserActivity.getFileNameFromUrl(url))
                .setPositiveButton(activity.getString(R.string.download), new DialogClickListener(4, this))
                .setNegativeButton(activity.getString(R.string.cancel), new DismissListener(1))
                .create()
                .show();
    }
}

package app.browser;

import android.app.Activity;
import android.app.AlertDialog;

import app.listener.DismissListener;

/**
 * Asks whether to download the URL; the download button is DialogClickListener's default case.
 */
public final class UrlTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;

    public UrlTask(BrowserActivity first, Activity second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) second;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.download))
                .setMessage(BrowserActivity.getFileNameFromUrl((String) third))
                .setPositiveButton(activity.getString(R.string.download), new DialogClickListener(4, this))
                .setNegativeButton(activity.getString(R.string.cancel), new DismissListener(1))
                .create()
                .show();
    }
}

/*
 * Downloads the stored URL with OkDownload into the public Pictures directory, replacing any task
 * already held by the activity. The new task is kept in activity.downloadTask, where
 * WebNavClickListener can cancel it. Progress goes to a DownloadProgressListener built around this
 * listener. The first button is disabled and the second enabled while the download runs.
 */
package app.browser;

import android.os.Environment;
import android.view.View;

import com.liulishuo.okdownload.DownloadTask;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final String url;
    public DownloadClickListener(BrowserActivity activity, String url) {
        this.activity = activity;
        this.url = url;
        emptyString();
    }

    @Override
    public final void onClick(View unused) {
        BrowserActivity activity = this.activity;
        DownloadTask task = activity.downloadTask;
        // An activity holds one task at a time: the old one is cancelled before the field is
        // overwritten.
        if (task != null) {
            task.cancel();
        }
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!file.exists()) {
            file.mkdirs();
        }
        DownloadTask.Builder builder = new DownloadTask.Builder(this.url, file);
        String url = this.url;
        String fileName = BrowserActivity.resolveFileName(url);
        // Progress callbacks come at most every 100 ms on the UI thread.
        // setPassIfAlreadyCompleted(false) downloads again even if a finished file exists.
        DownloadTask downloadTask = builder.setFilename(fileName)
                .setMinIntervalMillisCallbackProcess(100)
                .setPassIfAlreadyCompleted(false)
                .setAutoCallbackToUIThread(true)
                .build();
        activity.downloadTask = downloadTask;
        activity.downloadTask.enqueue(new DownloadProgressListener(this));
        activity.firstButton.setEnabled(false);
        activity.secondButton.setEnabled(true);
        emptyString();
    }

    public static void logTrace(String s, String x) {
    }

    public static String emptyString() {
        return "";
    }
}

/*
 * Receives okdownload's callbacks for a task. While the download runs, it writes the percentage
 * done into the activity's status text. When the task ends, it always posts PtrRefreshRunnable of
 * type 0 to the activity's handler. A completed task then runs ActionRunnable type 3 with the
 * downloaded file, and an error reports the download_failed string. Other end causes, such as a
 * cancel, do only the post.
 */
package app.browser;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import app.callback.ActionRunnable;
import app.ui.UiUtils;

/**
 * Shows a download's progress in the footer, then the downloaded dialog or the failure.
 */
public final class DownloadProgressListener extends DownloadListener1 {
    public final DownloadClickListener clickListener;

    public DownloadProgressListener(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Start, retry and connect change nothing on screen; only progress and the end are shown.
     */
    @Override
    public final void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
    }

    @Override
    public final void retry(DownloadTask task, ResumeFailedCause cause) {
    }

    @Override
    public final void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {
    }

    @Override
    public final void progress(DownloadTask task, long currentOffset, long totalLength) {
        // Integer division truncates: 2,500 of 10,000 bytes shows 25%, and 999 of 1,000 shows 99%.
        // When the total length is unknown (0 or less), 0% is shown and there is no division by
        // zero.
        long percent = totalLength > 0 ? currentOffset * 100 / totalLength : 0;
        clickListener.activity.statusText.setText(percent + "%");
    }

    @Override
    public final void taskEnd(DownloadTask task, EndCause cause, Exception realCause,
                              Listener1Assist.Listener1Model model) {
        BrowserActivity activity = clickListener.activity;
        // This is posted for every end cause, before the result is checked.
        activity.handler.post(new PtrRefreshRunnable(0, this));
        if (cause == EndCause.COMPLETED) {
            // The runnable is run directly on the thread that delivers taskEnd; it is not posted.
            new ActionRunnable(task.getFile(), 3, activity).run();
        } else if (cause == EndCause.ERROR) {
            UiUtils.reportException(activity, activity.getString(R.string.download_failed));
        }
    }
}

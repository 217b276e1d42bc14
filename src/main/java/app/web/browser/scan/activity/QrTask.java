package app.web.browser.scan.activity;

import android.os.Handler;

/**
 * A picture to scan for a QR code (TaskRunnable type 1) and the handler that gets the result.
 */
public final class QrTask {
    public final String content;
    public final Handler handler;

    public QrTask(String content, Handler handler) {
        this.content = content;
        this.handler = handler;
    }
}

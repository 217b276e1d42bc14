package app.browser;

import android.webkit.DownloadListener;

import app.callback.ActionRunnable;

/**
 * The system view's download listener: hands the URL to handleSpecialUrl off the main thread.
 */
public final class SystemDownloadHandler implements DownloadListener {
    public final BrowserActivity activity;

    public SystemDownloadHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        new Thread(new ActionRunnable(this, 11, url)).start();
    }
}

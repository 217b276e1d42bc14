package app.browser;

import com.tencent.smtt.sdk.DownloadListener;

import app.callback.ActionRunnable;

/**
 * The X5 view's download listener: hands the URL to handleSpecialUrl off the main thread.
 */
public final class DownloadHandler implements DownloadListener {
    public final BrowserActivity activity;

    public DownloadHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        new Thread(new ActionRunnable(this, 10, url)).start();
    }
}

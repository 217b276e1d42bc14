package app.browser;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Receives the end of the media scan of a saved picture.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}

package app.ui;

import android.content.Context;
import android.widget.Toast;

import app.action.ToastRunnable;
import app.browser.RuntimeState;

/**
 * Short messages to the user from any thread, and the response headers kept for a download.
 */
public final class MessageHelper {
    public static void showToast(Context context, String message) {
        RuntimeState.mainHandler.post(new ToastRunnable(context, message, Toast.LENGTH_SHORT));
    }

    public static void saveHeaders(String url, String headers) {
        PreferenceCache.entries.put(url, headers);
    }
}

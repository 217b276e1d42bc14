package app.request;

import android.app.Activity;
import android.os.Build;

import app.browser.RuntimeState;
import app.callback.ActionRunnable;

/**
 * Asks for runtime permissions; BrowserActivity.onRequestPermissionsResult reads request code 1.
 * Before Android 6 there is nothing to ask: ActionRunnable 5 answers with what the app holds.
 */
public final class PermissionRequester {
    public static void request(Activity activity, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, 1);
        } else {
            RuntimeState.mainHandler.post(new ActionRunnable(activity, 5, permissions));
        }
    }
}

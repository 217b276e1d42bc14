package app.request;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for runtime permissions; BrowserActivity.onRequestPermissionsResult reads request code 1.
 */
public final class PermissionRequester {
    public static void request(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, 1);
    }
}

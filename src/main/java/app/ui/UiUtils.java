/*
 * Static screen helpers: a long toast for error text, and a check that every permission in a list
 * is granted.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import app.permission.PermissionChecker;

/**
 * Error reports and permission checks for the screens.
 */
public final class UiUtils {
    public static void reportException(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false at the first permission not granted; an empty array returns true because the
     * loop never runs.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (PermissionChecker.check(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

package app.permission;

import android.content.Context;
import android.os.Process;

/**
 * Checks one runtime permission of this app.
 */
public final class PermissionChecker {
    public static int check(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}

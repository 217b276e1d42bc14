/*
 * Dialog cancel callback that forwards each cancel to BrowserActivity.cancelUploadCallbacks().
 * AlertDialogFactory.create() installs it from AlertParams.cancelListener.
 */
package app.browser;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final BrowserActivity activity;

    public CancelListener(BrowserActivity activity) {
        this.activity = activity;
        emptyString();
    }

    @Override
    public final void onCancel(DialogInterface d) {
        activity.cancelUploadCallbacks();
        emptyString();
    }

    public static void logTrace(String r, String key) {
    }

    public static String emptyString() {
        return "";
    }
}

// A two-button confirmation dialog (the exit dialog of handleBackExit).
package app.browser;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The caller fills the public fields and then calls show. Each call builds a new dialog from the
 * current values, so changing a field later has no effect on a dialog that is already on screen.
 */
public final class ConfirmDialog {
    public final BrowserActivity activity;
    public String title;
    public String message;
    public String confirmText;
    public DialogInterface.OnClickListener confirmListener;
    public String cancelText;
    public DialogInterface.OnClickListener cancelListener;

    public ConfirmDialog(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Either listener may be null; AlertDialog still closes the dialog when that button is
     * pressed.
     */
    public final void show() {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, confirmListener)
                .setNegativeButton(cancelText, cancelListener)
                .show();
    }
}

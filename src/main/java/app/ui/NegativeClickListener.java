// Cancel button: closes the dialog, or the app when the dialog may not be cancelled.
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final boolean cancelable;

    public NegativeClickListener(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (cancelable) {
            return;
        }
        Activity context = DialogHelper.ownerOf(dialog);
        if (context != null) {
            context.finish();
        }
    }
}

package app.input;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of a dialog that leaves every key to the dialog.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}

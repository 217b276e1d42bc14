/*
 * On a click, copies the current text of an EditText to the system clipboard and confirms with a
 * short toast.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.browser.BrowserActivity;
import app.browser.StringDecryptor;

/**
 * Copy text click event listener
 */
public final class CopyTextClickListener implements View.OnClickListener {

    public final BrowserActivity activity;
    public final EditText input;

    public CopyTextClickListener(final BrowserActivity context,
                          final EditText text) {
        activity = context;
        input = text;
    }

    @Override
    public final void onClick(final View v) {
        ClipboardManager
                cmb = (ClipboardManager)activity.getSystemService(StringDecryptor.decrypt(""));
        cmb.setPrimaryClip(
                ClipData.newPlainText(
                        input.getText(),
                        input.getText()));
        Toast.makeText(
                activity,
                StringDecryptor.decrypt(""),
                Toast.LENGTH_SHORT).show();
    }
}

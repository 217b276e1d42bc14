/*
 * Reacts to a dialog button in one of three ways, chosen by the mode set at construction, and
 * casts the payload to a different type for each mode. Mode 0 opens a file in another app. Mode 1
 * may end the process. Any other mode shows a non-cancellable notice dialog on the given browser
 * activity.
 */
package app.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.browser.BrowserActivity;
import app.browser.StringDecryptor;
import app.callback.ActionRunnable;
import app.listener.DismissListener;

/**
 * Dialog button click listener
 */
public final class DialogClickHandler
        implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick. Only 0 and 1 are handled explicitly; every other value falls
     * through to the notice dialog.
     */
    public final int mode;
    /**
     * The type depends on mode: an ActionRunnable for 0, a String for 1, and a BrowserActivity
     * otherwise. A mismatch throws ClassCastException in onClick.
     */
    public final Object payload;

    public DialogClickHandler(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                ActionRunnable action = (ActionRunnable) payload;
                // The dialog is dismissed before the intent is built, so it closes even if no app
                // can handle the file.
                dialog.dismiss();
                try {
                    Intent openIntent = new Intent(StringDecryptor.decrypt(""));
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // The authority is the package name followed by a decrypted suffix. It
                        // must match a provider declared in the manifest, or getUriForFile throws.
                        Uri fileUri = FileProvider.getUriForFile((Context) action.argument, ((Context) action.argument).getPackageName() +StringDecryptor.decrypt(""), (File) action.target);
                        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        openIntent.setDataAndType(fileUri,MimeTypes.getMimeType((File) action.target));
                    }else{
                        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        openIntent.setDataAndType(Uri.fromFile((File) action.target), MimeTypes.getMimeType((File) action.target));
                    }
                    ((Context) action.argument).startActivity(openIntent);
                } catch (ActivityNotFoundException e) {
                    // The argument is cast to Context above but to Activity here, so reporting a
                    // failure needs an Activity as the argument.
                    Activity activity = (Activity) action.argument;
                    String message = e.toString();
                    // The exception text is shown as a short toast, posted through runOnUiThread.
                    activity.runOnUiThread(new ToastRunnable(activity, message, Toast.LENGTH_SHORT));
                }
            }
            break;
            case 1: {
                String closeFlag = (String) payload;
                
                // The process exits only when the close flag is the empty string; any other flag
                // does nothing beyond closing the dialog.
                if (closeFlag.equals("")) {
                    System.exit(0);
                }
            }
            break;
            default: {
                BrowserActivity browserActivity = (BrowserActivity) payload;
                AlertDialog alertDialog = new AlertDialog.Builder(browserActivity).create();
                alertDialog.setMessage(StringDecryptor.decrypt(""));
                alertDialog.setTitle(StringDecryptor.decrypt(""));
                alertDialog.setCancelable(false);
                // The only button gets a DismissListener with mode 5. Because setCancelable(false)
                // is set above, that button is the only way to close the notice.
                DismissListener dismissListener = new DismissListener(5);
                alertDialog.setButton(
                        AlertDialog.BUTTON_NEGATIVE, StringDecryptor.decrypt(""), dismissListener);
                alertDialog.show();
            }
        }
    }
}

// Static helpers for the app's plain dialogs: notice, activation, messages, permission note.
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.tencent.smtt.export.external.interfaces.PermissionRequest;

import app.browser.BrowserActivity;
import app.browser.StringDecryptor;
import app.callback.ActionHolder;
import app.permission.PermissionChecker;
import app.request.PermissionRequester;

public final class DialogHelper {

    private DialogHelper() {
    }

    /** The key shown to the user; the same value the activation stores as its record. */
    public static String getDeviceKey(BrowserActivity activity) {
        // Recomputed on each call and cached nowhere, so the notice and the activation dialog each
        // derive the key afresh from the same inputs.
        return buildRecord(activity);
    }

    /** The device id, computed as BrowserActivity.loadHomePage computes its id. */
    public static String buildRecord(Context context) {
        // Joins a secure setting whose name StringDecryptor yields, the package name and
        // Build.SERIAL; a null setting enters the string as the text "null".
        String idSource = Settings.Secure.getString(context.getContentResolver(), StringDecryptor.decrypt(""))
                + context.getPackageName() + Build.SERIAL;
        try {
            byte[] hash = MessageDigest.getInstance("").digest(idSource.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Each byte is masked to 0..255 first, so negative bytes still print as two
                // digits: byte -1 gives "ff", while byte 10 gives "a" and is padded to "0a".
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(hex);
            }
            // Only the first ten hex characters, that is the first five digest bytes, form the
            // key.
            idSource = hexString.toString().substring(0, 10);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return idSource;
    }

    /** The notice: the device key to copy; activate, or leave the app. It cannot be cancelled. */
    public static void showNotice(BrowserActivity activity, String firstText, String secondText) {
        // The key sits in an editable field, and the copy button hands that same field to
        // CopyTextClickListener.
        View body = activity.getLayoutInflater().inflate(R.layout.dialog_notice, null);
        EditText keyEditText = body.findViewById(R.id.notice_key);
        keyEditText.setText(getDeviceKey(activity));
        body.findViewById(R.id.notice_copy).setOnClickListener(new CopyTextClickListener(activity, keyEditText));
        // Not cancelable, so only the buttons leave it: Cancel uses NegativeClickListener(false),
        // which finishes the owning activity, and both texts travel in ConfirmClickListener so the
        // notice can be rebuilt.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dt_warning))
                .setMessage(firstText + "\n" + secondText)
                .setView(body)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.notice_activate),
                        new ConfirmClickListener(activity, firstText, secondText))
                .setNegativeButton(activity.getString(R.string.cancel), new NegativeClickListener(false))
                .create();
        dialog.show();
    }

    /** The activation dialog: OK checks the code (CodeDialogHandler), Cancel goes back to the notice. */
    public static void handleConfirm(BrowserActivity activity, String firstText, String secondText) {
        View body = activity.getLayoutInflater().inflate(R.layout.dialog_activation, null);
        EditText nameEditText = body.findViewById(R.id.activation_name);
        EditText codeEditText = body.findViewById(R.id.activation_code);
        // The key is computed once here and handed with both fields to CodeDialogHandler; Cancel
        // reaches NoticeDialogClickListener, which dismisses this dialog and reopens the notice
        // with the same texts, so the user moves between the two dialogs.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.notice_activate))
                .setView(body)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.ok),
                        new CodeDialogHandler(codeEditText, activity, nameEditText, getDeviceKey(activity)))
                .setNegativeButton(activity.getString(R.string.cancel),
                        new NoticeDialogClickListener(activity, firstText, secondText))
                .create();
        dialog.show();
    }

    /**
     * A null listener on OK still closes the dialog, because AlertDialog buttons dismiss it after
     * their click.
     */
    public static void showMessage(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.ok), null)
                .show();
    }

    /**
     * Same as showMessage with the warning title added; it takes the activity for its strings.
     */
    public static void showDialog(BrowserActivity activity, String text) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dt_warning))
                .setMessage(text)
                .setPositiveButton(activity.getString(R.string.ok), null)
                .show();
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent-status flag is cleared and the bar-background flag set because the
        // window paints a status bar colour only under that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** The activity a dialog was built on, or null. */
    public static Activity ownerOf(DialogInterface dialog) {
        // A dialog's context is usually a theme wrapper around the activity, so base contexts are
        // unwrapped until an Activity appears or a non-wrapper ends the chain; an Application
        // context ends at its base and yields null. The interface must be a Dialog for the cast.
        Context context = ((Dialog) dialog).getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Before a menu dialog: hide the keyboard and drop the focus. */
    public static void prepareMenu(Activity activity) {
        // Acts only when some view has focus: the keyboard is hidden through that view's window
        // token, and the focus is cleared even when no input method service is returned.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            focus.clearFocus();
        }
    }

    /**
     * Asks the user about a page's request for the permission (holder: 9 a system page's request, 10 an X5 page's).
     * OK grants it, and asks the system for the permission when the app lacks it; Cancel denies it.
     */
    public static void showPermissionDialog(Context context, ActionHolder holder, String permission) {
        // Not cancelable, so the page's request is always answered by one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dt_warning))
                .setMessage(context.getString(R.string.permission_request, permission))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), (dialog, which) -> {
                    // The page is granted first; the system request that may follow does not
                    // change that answer.
                    answerRequest(holder, true);
                    // The system is asked only from an activity context and only when the app does
                    // not already hold the permission.
                    if (context instanceof Activity
                            && PermissionChecker.check(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        PermissionRequester.request((Activity) context, new String[]{permission});
                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> answerRequest(holder, false))
                .show();
    }

    private static void answerRequest(ActionHolder holder, boolean granted) {
        // Kind 9 holds a system WebView request; every other kind is cast to the X5 request type.
        if (holder.kind == 9) {
            android.webkit.PermissionRequest request = (android.webkit.PermissionRequest) holder.argument;
            if (granted) {
                // Grants every resource the page asked for, not only the permission named in the
                // dialog.
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        } else {
            PermissionRequest request = (PermissionRequest) holder.argument;
            if (granted) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }
    }
}

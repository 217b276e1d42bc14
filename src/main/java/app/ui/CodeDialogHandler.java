/*
 * Plays one of two roles, selected by which constructor ran. In mode 0 it checks a six-character
 * activation key against the first six hex digits of a digest of the entered code plus a stored
 * message. It can also extend an expiry date encoded after the key, writes the results to the
 * activity's private preferences, and shows a result dialog. In mode 1 it is the popup for a
 * DropdownSpinner: it builds a single-choice dialog from the adapter and forwards item clicks to
 * the spinner. The loosely typed fields view, text and adapter hold different objects in each
 * mode.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.action.MimeTypes;
import app.alert.AlertParams;
import app.alert.ThemedDialog;
import app.browser.BrowserActivity;
import app.browser.StringDecryptor;
import app.dialog.AlertDialogFactory;
import app.listener.DismissListener;
import app.widget.DropdownAdapter;
import app.widget.DropdownSpinner;
import app.widget.SpinnerPopup;
import app.widget.ViewCompatHelper;

/**
 * Called when code dialog is entered by user
 */
public final class CodeDialogHandler
        implements DialogInterface.OnClickListener, SpinnerPopup {

    /**
     * In mode 0 this is the key EditText. In mode 1 it is the ThemedDialog created by show, which
     * dismiss resets to null.
     */
    public KeyEvent.Callback view;
    /**
     * In mode 0 this is the BrowserActivity. In mode 1 it is the prompt text from setPromptText,
     * used as the dialog title.
     */
    public Object text;
    /**
     * In mode 0 this is the EditText holding the entered code. In mode 1 it is the
     * DropdownAdapter; show builds nothing while it is null.
     */
    public Object adapter;
    /**
     * In mode 0 this is the salt appended after the entered code before hashing. In mode 1 it is
     * the DropdownSpinner.
     */
    public final Object data;
    public final int mode;

    public CodeDialogHandler(EditText editText, BrowserActivity context, EditText editText1, String message) {
        mode = 0;
        view = editText;
        text = context;
        adapter = editText1;
        data = message;
    }

    /**
     * Leaves view, text and adapter null, so setAdapter must run before show can build a dialog.
     */
    public CodeDialogHandler(DropdownSpinner dropdown) {
        mode = 1;
        data = dropdown;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode){
            case 0: {
                // The key is trimmed before its length is measured, so surrounding spaces never
                // push it past six characters.
                String key = ((EditText) view).getText().toString().trim();
                int keyLength = key.length();
                BrowserActivity context = (BrowserActivity) text;
                String data1 = StringDecryptor.decrypt("");
                String data2 = StringDecryptor.decrypt("");
                String data3 = StringDecryptor.decrypt("");
                String news;
                // Characters after the sixth are a hex day count that must be a multiple of 23.
                // For example, suffix "2e" is 46, which gives 2 days; suffix "2f" is 47, which
                // gives -1.
                if (keyLength > 6) {
                    String hexDays = key.substring(6);
                    key = key.substring(0, 6);
                    int code = -1;
                    Calendar expireDate = Calendar.getInstance();
                    String activation1Date = StringDecryptor.decrypt("");
                    // Date(String) parses the decrypted base date with the lenient, deprecated
                    // parser and throws IllegalArgumentException if it cannot parse it.
                    expireDate.setTime(
                            new Date(activation1Date));
                    try {
                        code = Integer.parseInt(hexDays, 16);
                        if (code % 23 == 0) {
                            code /= 23;
                        } else {
                            code = -1;
                        }
                    } catch (NumberFormatException ignored) {
                        code = -1;
                    }
                    // An invalid suffix adds -1 day, so the expiry becomes one day before the base
                    // date. It is then tested against now like any other result.
                    expireDate.add(Calendar.DAY_OF_YEAR, code);
                    Date date = expireDate.getTime();
                    // An expiry that is not later than now rejects the key at once, with
                    // DismissListener mode 2, before the digest check runs.
                    if (date.compareTo(new Date()) <= 0) {
                        AlertDialog alert = new AlertDialog.Builder(context).create();
                        alert.setMessage(data1);
                        alert.setTitle(data3);
                        alert.setCancelable(false);
                        alert
                                .setButton(AlertDialog.BUTTON_NEGATIVE, data2, new DismissListener(2));
                        alert.show();
                        return;
                    }
                    // The expiry is stored in its Date.toString form under a decrypted key. commit
                    // writes it synchronously before the success path continues.
                    SharedPreferences
                            preferencesX = context.getPreferences(Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferencesX.edit();
                    String tmp = date.toString();
                    int ver = MimeTypes.code;
                    editor.putString(StringDecryptor.decrypt(""), tmp);
                    editor.commit();
                    // The success message wraps the expiry, formatted with a decrypted pattern, in
                    // decrypted text.
                    news =
                            StringDecryptor.decrypt("") + new SimpleDateFormat(
                                    StringDecryptor.decrypt("")).format(date) + StringDecryptor.decrypt("");
                } else {
                    // Keys of six characters or fewer skip the expiry handling and are compared
                    // whole.
                    news = StringDecryptor.decrypt("");
                }
                String enteredCode;
                String correctCode;
                enteredCode =
                        ((EditText) adapter).getText().toString();
                MessageDigest md;
                correctCode = null;
                String message = ((String) data);
                try {
                    // The entered code comes first and the salt second; swapping them changes the
                    // digest.
                    message = enteredCode + message;
                    md = MessageDigest.getInstance("");
                    md.update(message.getBytes());
                    byte byteData[] = md.digest();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < byteData.length; i++) {
                        // Adding 0x100 forces three hex digits, and substring(1) drops the leading
                        // one. Each byte therefore becomes exactly two lowercase digits; for
                        // example, 0x0a becomes "10a" and then "0a".
                        sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16).substring(1));
                    }
                    StringBuilder hexString = sb;
                    // Only the first six hex digits (three bytes) are kept. The comparison with
                    // the key is case-sensitive, so a key typed in uppercase does not match.
                    correctCode = hexString.toString().substring(0, 6);
                } catch (NoSuchAlgorithmException nsae) {
                    nsae.printStackTrace();
                }
                AlertDialog alert;
                // On a match, an empty value is stored under one decrypted key and the record from
                // DialogHelper.buildRecord under another. Each write is committed before the next
                // edit begins.
                if (correctCode.equals(key)) {
                    int ver = MimeTypes.code;
                    SharedPreferences.Editor editor =
                            context.getPreferences(Context.MODE_PRIVATE).edit();
                    editor.putString(StringDecryptor.decrypt(""), "");
                    editor.commit();
                    String activation2Date = DialogHelper.buildRecord(context);
                    editor =
                            context.getPreferences(Context.MODE_PRIVATE).edit();
                    editor.putString(StringDecryptor.decrypt(""), activation2Date);
                    editor.commit();
                    alert = new AlertDialog.Builder(context).create();
                    alert.setMessage(news);
                    alert.setTitle(data3);
                    alert.setCancelable(false);
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, data2, new DismissListener(3));
                    alert.show();
                } else {
                    // A wrong code shows the failure message with DismissListener mode 4, while an
                    // expired date uses mode 2.
                    alert = new AlertDialog.Builder(context).create();
                    alert.setMessage(data1);
                    alert.setTitle(data3);
                    alert.setCancelable(false);
                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, data2, new DismissListener(4));
                    alert.show();
                }
            }
        break;
            default: {
                DropdownSpinner dropdown =
                        (DropdownSpinner) data;
                // The selection is set first so the spinner's state is current when its item-click
                // listener runs. performItemClick runs only if a listener is set.
                dropdown.setSelection(which);
                if (dropdown.getOnItemClickListener() != null) {
                    dropdown.performItemClick(null, which, ((DropdownAdapter) adapter).getItemId(which));
                }
                // The popup dialog is closed and released after every choice.
                dismiss();
            }
        }
    }

    /**
     * Offsets are not applied by this dialog popup; the call is only logged with a decrypted tag
     * and message.
     */
    @Override
    public void setVerticalOffset(int i) {
        String tmp = StringDecryptor.decrypt("");
        Log.e(tmp, StringDecryptor.decrypt(""));
    }

    @Override
    public boolean isShowing() {
        ThemedDialog dialog = (ThemedDialog) view;
        // Returns false before show has run or after dismiss, because dismiss resets the field to
        // null.
        return dialog != null ? dialog.isShowing() : false;
    }

    @Override
    public int getVerticalOffset() {
        return 0;
    }

    @Override
    public void dismiss() {
        ThemedDialog dialog = (ThemedDialog) view;
        if (dialog != null) {
            dialog.dismiss();
            view = null;
        }
    }

    @Override
    public void show(int titleViewId, int messageViewId) {
        // Without an adapter there are no items, so no dialog is built.
        if (adapter == null) {
            return;
        }

        DropdownSpinner dropdown =
                (DropdownSpinner) data;
        AlertDialogFactory builder = new AlertDialogFactory(dropdown.getPopupContext());
        AlertParams params = (AlertParams) builder.params;
        if (text != null) {
            params.title = (CharSequence) text;
        }
        int selectedPosition = dropdown.getSelectedItemPosition();
        params.adapter = adapter;
        params.itemListener = this;
        // The spinner's current selection is pre-checked, and item clicks come back to this
        // object's onClick in mode 1.
        params.checkedItem = selectedPosition;
        params.checkable = true;
        view = builder.create();
        AlertController$RecycleListView listView = ((ThemedDialog) view).controller.listView;
        // The two ids passed to show are applied as the text direction and text alignment of the
        // created dialog's list view before it is shown.
        ViewCompatHelper.setTextDirection(listView, titleViewId);
        ViewCompatHelper.setTextAlignment(listView, messageViewId);
        ((ThemedDialog) view).show();
    }

    @Override
    public int getHorizontalOffset() {
        return 0;
    }

    @Override
    public Drawable getBackground() {
        return null;
    }

    @Override
    public CharSequence getHintText() {
        // Returns the prompt set by setPromptText, which show also uses as the dialog title.
        return (CharSequence)text;
    }


    @Override
    public void setPromptText(CharSequence charSequence) {
        text = charSequence;
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        String tmp = StringDecryptor.decrypt("");
        Log.e(tmp, StringDecryptor.decrypt(""));
    }

    @Override
    public void setHorizontalOffset(int i) {
        String tmp = StringDecryptor.decrypt("");
        Log.e(tmp, StringDecryptor.decrypt(""));
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        // The cast is needed because onClick in mode 1 calls getItemId on a DropdownAdapter; any
        // other ListAdapter throws ClassCastException here.
        adapter = (DropdownAdapter) listAdapter;
    }

    @Override
    public void setHorizontalOriginalOffset(int i) {
        String tmp = StringDecryptor.decrypt("");
        Log.e(tmp, StringDecryptor.decrypt(""));
    }
}

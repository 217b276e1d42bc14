/*
 * Mutable set of dialog settings that callers fill in and AlertDialogFactory.create() reads to
 * build a ThemedDialog. The layout inflater is fetched once, in the constructor, from the themed
 * context. checkedItem starts at -1, so no list row is preselected unless a caller sets it.
 */
package app.alert;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import app.browser.CancelListener;
import app.browser.StringDecryptor;
import app.input.DialogKeyListener;

public final class AlertParams {
    public final LayoutInflater inflater;
    public final ContextThemeWrapper context;
    public Drawable icon;
    public CharSequence title;
    /**
     * Takes priority over items: create() builds an ItemAdapter from items only when this is null.
     * A non-null value must implement ListAdapter, or the cast in create() throws.
     */
    public Object adapter;
    /**
     * When true, create() uses the controller's single-choice row layout and puts the list in
     * CHOICE_MODE_SINGLE.
     */
    public boolean checkable;
    public CharSequence[] items;
    public AlertParams(ContextThemeWrapper context) {
        this.checkedItem = -1;
        this.context = context;
        emptyString();
        traceCall("", "");
        String service = StringDecryptor.decrypt("");
        // The service name comes from StringDecryptor, and the result is cast to LayoutInflater
        // without a check.
        this.inflater = (LayoutInflater) context.getSystemService(service);
        emptyString();
    }

    public static void traceCall(String stack, String className) {
    }

    public static String emptyString() {
        return "";
    }
    public CharSequence message;
    public CharSequence positiveText;
    public CharSequence negativeText;
    public CancelListener cancelListener;
    public DialogKeyListener keyListener;
    public DialogInterface.OnClickListener positiveListener;
    public View customView;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener itemListener;
    public int checkedItem;
}

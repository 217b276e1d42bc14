/*
 * Collects what a ThemedDialog shows (title or custom title view, icon, message, optional list and
 * two buttons) into fields before the dialog is created. ThemedDialog.onCreate then calls
 * installContent once, which inflates the alert layout, finds its views and binds each set value,
 * hiding the parts that were left unset. Values changed after that call are not bound again, so
 * callers must fill the fields and call setButton before the dialog is first shown. Each bound
 * button runs its listener, if any, and then dismisses the dialog.
 */
package app.alert;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import app.browser.R;

/**
 * Holds what a ThemedDialog shows and binds it to the dialog's views.
 */
public final class DialogController {
    public final ThemedDialog dialog;
    public final int listLayout = R.layout.alert_dialog_list;
    public final int listItemLayout = android.R.layout.simple_list_item_1;
    public final int singleChoiceItemLayout = android.R.layout.simple_list_item_single_choice;
    public View customTitleView;
    public CharSequence title;
    public TextView titleView;
    public Drawable icon;
    public ImageView iconView;
    public CharSequence message;
    public TextView messageView;
    public ListAdapter adapter;
    /**
     * -1 means no row is checked, because installContent checks and scrolls only when the value is
     * above -1.
     */
    public int checkedItem = -1;
    public AlertController$RecycleListView listView;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    public DialogController(ThemedDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only the positive and the negative button are kept; any other value, such as BUTTON_NEUTRAL,
     * throws instead of being ignored. Calling it again for the same button replaces the earlier
     * text and listener.
     */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            positiveText = text;
            positiveListener = listener;
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            negativeText = text;
            negativeListener = listener;
        } else {
            throw new IllegalArgumentException("Button does not exist: " + which);
        }
    }

    /** Sets the dialog's content view and fills it; called from the dialog's onCreate. */
    void installContent() {
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        titleView = dialog.findViewById(android.R.id.title);
        iconView = dialog.findViewById(android.R.id.icon);
        messageView = dialog.findViewById(android.R.id.message);
        // A custom title view takes the place of both the title text and its view. With neither
        // set, the title row is hidden.
        if (customTitleView != null) {
            titleView.setVisibility(View.GONE);
            ((ViewGroup) dialog.findViewById(R.id.alert_title_panel)).addView(customTitleView);
        } else if (title != null) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // With no icon, the icon view keeps the visibility the layout gives it.
        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(View.VISIBLE);
        }
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
        // The list panel is filled only when the caller has set listView. The adapter is attached
        // here, so it must be set by this point.
        if (listView != null) {
            listView.setAdapter(adapter);
            // For example, checkedItem 2 checks row 2 and scrolls it into view.
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
            ((ViewGroup) dialog.findViewById(R.id.alert_list_panel)).addView(listView);
        }
        bindButton(dialog.findViewById(android.R.id.button1), DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        bindButton(dialog.findViewById(android.R.id.button2), DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
    }

    /**
     * A null text hides the button, so a button with no text is never shown. The dialog is
     * dismissed after the listener returns, even when the listener is null, so the listener still
     * sees the open dialog.
     */
    private void bindButton(Button button, int which, CharSequence text, DialogInterface.OnClickListener listener) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            dialog.dismiss();
        });
    }
}

/*
 * Builds a ThemedDialog from an AlertParams by copying each optional setting into the dialog's
 * DialogController. The title area gets either a custom view or a title and icon, followed by the
 * message, the positive and negative buttons, and a list built from items or a supplied adapter.
 * Only the Context constructor stores an AlertParams, and create() casts params to AlertParams, so
 * it needs an instance made that way. The dialog can always be cancelled, including by a touch
 * outside. The cancel and key listeners from the params are attached last.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import app.alert.AlertParams;
import app.alert.DialogController;
import app.alert.ItemAdapter;
import app.alert.ItemClickListener;
import app.alert.ThemedDialog;
import app.input.DialogKeyListener;
import app.model.Entry;

public final class AlertDialogFactory {
    public final Object params;
    public final int themeRes;

    public AlertDialogFactory(Context context) {
        // resolveTheme runs twice: first with 0 to get the id stored in themeRes, then with that
        // id to theme the wrapper the params use.
        int resId = ThemedDialog.resolveTheme(context, 0);
        this.params = new AlertParams(new ContextThemeWrapper(context, ThemedDialog.resolveTheme(context, resId)));
        this.themeRes = resId;
        emptyString();
    }

    public AlertDialogFactory(Entry first, Entry second) {
        this.themeRes = 62;
        this.params = new Entry[]{first, second};
        emptyString();
    }

    public AlertDialogFactory(int themeRes, Entry first) {
        this.themeRes = themeRes;
        this.params = new Entry[]{first};
        emptyString();
    }

    public AlertDialogFactory(int themeRes, Object[] items) {
        this.themeRes = themeRes;
        this.params = items;
        emptyString();
    }

    public ThemedDialog create() {
        AlertParams params = (AlertParams) this.params;
        final ThemedDialog dialog = new ThemedDialog(params.context, this.themeRes);
        View customView = params.customView;
        DialogController controller = dialog.controller;
        // A custom view replaces the whole title area, so title and icon are ignored when it is
        // set.
        if (customView != null) {
            controller.customTitleView = customView;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                TextView textView = controller.titleView;
                // The text goes to the view only if the controller already has one; the field copy
                // is kept either way.
                if (textView != null) {
                    textView.setText(title);
                }
            }
            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                ImageView imageView = controller.iconView;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        CharSequence message = params.message;
        if (message != null) {
            controller.message = message;
            TextView textView = controller.messageView;
            if (textView != null) {
                textView.setText(message);
            }
        }
        CharSequence positiveLabel = params.positiveText;
        if (positiveLabel != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveLabel, params.positiveListener);
        }
        CharSequence negativeLabel = params.negativeText;
        if (negativeLabel != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeLabel, params.negativeListener);
        }
        // A list is built when either items or an adapter is present.
        if (params.items != null || params.adapter != null) {
            int layoutResId = controller.listLayout;
            AlertController$RecycleListView listView =
                    (AlertController$RecycleListView) LayoutInflater.from(params.context).inflate(layoutResId, null);
            int itemLayout;
            if (params.checkable) {
                itemLayout = controller.singleChoiceItemLayout;
            } else {
                itemLayout = controller.listItemLayout;
            }
            Object adapter = params.adapter;
            // A supplied adapter wins. Otherwise items become rows whose text goes into
            // android.R.id.text1 of the chosen layout.
            if (adapter == null) {
                adapter = new ItemAdapter(params.context, itemLayout, android.R.id.text1, params.items);
            }
            controller.adapter = (ListAdapter) adapter;
            // The default -1 from AlertParams leaves no row preselected.
            controller.checkedItem = params.checkedItem;
            if (params.itemListener != null) {
                // Row clicks go through an ItemClickListener that receives both the params and the
                // controller.
                listView.setOnItemClickListener(new ItemClickListener(params, controller));
            }
            if (params.checkable) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            controller.listView = listView;
        }
        // A null cancel listener clears any previous one, and the dismiss listener is always
        // cleared.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(params.cancelListener);
        dialog.setOnDismissListener(null);
        DialogKeyListener keyListener = params.keyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        emptyString();
        return dialog;
    }

    public static void traceCall(String stack, String className) {
    }

    public static String emptyString() {
        return "";
    }
}

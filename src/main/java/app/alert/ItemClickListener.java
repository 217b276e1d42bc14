package app.alert;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a click on a dialog's list item to the item listener, then closes the dialog.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final AlertParams params;
    public final DialogController controller;

    public ItemClickListener(AlertParams params, DialogController controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.itemListener.onClick(controller.dialog, position);
        controller.dialog.dismiss();
    }
}

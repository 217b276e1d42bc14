/*
 * Adapts an array of item texts for a dialog list: ArrayAdapter puts each text into the TextView
 * with the given id inside each row of the given layout.
 */
package app.alert;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter over a dialog's item texts.
 */
public final class ItemAdapter extends ArrayAdapter<CharSequence> {
    public ItemAdapter(Context context, int layout, int textViewId, CharSequence[] items) {
        super(context, layout, textViewId, items);
    }
}

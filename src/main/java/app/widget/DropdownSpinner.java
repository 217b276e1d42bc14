package app.widget;

import android.content.Context;
import android.widget.Spinner;

/**
 * A spinner whose popup is a SpinnerPopup (getPopupContext() is Spinner's).
 */
public final class DropdownSpinner extends Spinner {
    public DropdownSpinner(Context context) {
        super(context);
    }
}

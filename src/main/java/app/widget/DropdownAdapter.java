package app.widget;

import android.widget.ListAdapter;

/**
 * The adapter a SpinnerPopup shows.
 */
public interface DropdownAdapter extends ListAdapter {
}

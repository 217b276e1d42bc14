/*
 * Keeps the browser's search button enabled only while the address box holds at least one
 * character.
 */
package app.browser;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the search button only while the address box holds text.
 */
public final class UrlTextWatcher implements TextWatcher {
    public final BrowserActivity activity;

    public UrlTextWatcher(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This runs after every change, including text set by code, so clearing the box disables
        // the button again.
        activity.searchButton.setEnabled(s.length() > 0);
    }
}

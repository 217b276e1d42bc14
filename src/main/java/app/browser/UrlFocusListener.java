package app.browser;

import android.view.View;

/**
 * Selects the whole address when the address box gets the focus, so that typing replaces it.
 */
public final class UrlFocusListener implements View.OnFocusChangeListener {
    public final BrowserActivity activity;

    public UrlFocusListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.urlInput.selectAll();
        }
    }
}

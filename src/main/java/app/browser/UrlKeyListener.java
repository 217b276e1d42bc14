/*
 * Runs the address box's Enter key: text that Android's WEB_URL pattern matches is loaded as an
 * address, and any other text is searched for.
 */
package app.browser;

import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the address box loads the typed address, or searches for the typed words.
 */
public final class UrlKeyListener implements View.OnKeyListener {
    public final BrowserActivity activity;

    public UrlKeyListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up of Enter is handled, so each press acts once. Returning false leaves
        // other keys, and the key-down of Enter, to the view.
        if (keyCode != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        String text = activity.urlInput.getText().toString().trim();
        if (Patterns.WEB_URL.matcher(text).matches()) {
            activity.loadUrl(text.contains("://") ? text : "http://" + text);
        } else {
            activity.search(text);
        }
        return true;
    }
}

/*
 * Static helper that scrolls a view's content by dy pixels and leaves x unchanged.
 */
package app.task;

import android.view.View;

/**
 * Scrolls a view vertically.
 */
public final class ViewScrollHelper {
    private ViewScrollHelper() {
    }

    public static void scrollBy(View view, int dy) {
        view.scrollBy(0, dy);
    }
}

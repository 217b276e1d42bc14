package app.widget;

import android.view.View;

/**
 * Sets text direction and alignment on a view.
 */
public final class ViewCompatHelper {
    private ViewCompatHelper() {
    }

    public static void setTextDirection(View view, int textDirection) {
        view.setTextDirection(textDirection);
    }

    public static void setTextAlignment(View view, int textAlignment) {
        view.setTextAlignment(textAlignment);
    }
}

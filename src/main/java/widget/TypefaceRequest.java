package widget;

import android.graphics.Typeface;

/**
 * Receives a loaded typeface.
 */
public interface TypefaceRequest {
    void applyTypeface(Typeface typeface);
}

/*
 * Contract a DropdownSpinner's popup fulfils: setters and getters for its adapter, background,
 * offsets and prompt, isShowing and dismiss, and show, which receives the text direction and
 * alignment to display with.
 */
package app.widget;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

/**
 * The popup of a DropdownSpinner.
 */
public interface SpinnerPopup {
    void dismiss();

    boolean isShowing();

    void setAdapter(ListAdapter adapter);

    void setBackgroundDrawable(Drawable drawable);

    void setVerticalOffset(int offset);

    void setHorizontalOffset(int offset);

    void setHorizontalOriginalOffset(int offset);

    Drawable getBackground();

    int getVerticalOffset();

    int getHorizontalOffset();

    void setPromptText(CharSequence text);

    CharSequence getHintText();

    void show(int textDirection, int textAlignment);
}

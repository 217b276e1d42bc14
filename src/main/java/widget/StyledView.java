package widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A view with a drawable for its pressed state.
 */
public final class StyledView extends View {
    public Drawable pressedDrawable;

    public StyledView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}

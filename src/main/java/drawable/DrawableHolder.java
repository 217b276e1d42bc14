/*
 * Drawable that renders nothing: draw, setAlpha and setColorFilter have empty bodies and
 * getOpacity reports TRANSPARENT.
 */
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable that can be marked active; draws nothing.
 */
public final class DrawableHolder extends Drawable {
    /**
     * Written by setActive; no method of this class reads it, so it has no effect on drawing.
     */
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}

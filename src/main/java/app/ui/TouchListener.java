package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that leaves the event to the view.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int type;

    public TouchListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

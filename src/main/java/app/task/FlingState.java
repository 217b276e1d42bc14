/*
 * Plain holder of a fling's views, its FlingScroller timing and three status flags that are
 * flipped between frames; isFinished is its only logic.
 */
package app.task;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * State of a fling that TaskRunnable (type 0) scrolls frame by frame.
 */
public final class FlingState {
    public final FlingScroller scroller;
    public final View view;
    public final View scrollTarget;
    public boolean running;
    public boolean pendingStart;
    public boolean pendingTouch;

    public FlingState(View view, View scrollTarget, FlingScroller scroller) {
        this.view = view;
        this.scrollTarget = scrollTarget;
        this.scroller = scroller;
    }

    /**
     * True only after endTime is set above zero and the animation clock has then run a further
     * full duration past it.
     */
    public boolean isFinished() {
        return scroller.endTime > 0L
                && AnimationUtils.currentAnimationTimeMillis() > scroller.endTime + scroller.duration;
    }
}

package app.task;

/**
 * Timing of a fling: its value ramps from 0 to 1 over duration after startTime.
 */
public final class FlingScroller {
    public final long duration;
    public final float scale;
    public long lastTime;
    public long startTime;
    public long endTime;
    public float velocity;

    public FlingScroller(long duration, float scale) {
        this.duration = duration;
        this.scale = scale;
    }

    public float interpolate(long time) {
        if (duration <= 0L) {
            return 1.0f;
        }
        return Math.max(0.0f, Math.min(1.0f, (time - startTime) / (float) duration));
    }
}

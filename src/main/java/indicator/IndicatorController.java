package indicator;

/**
 * Drives an indicator through its states; state 0 is idle.
 */
public final class IndicatorController {
    public final Owner owner;
    public int state;

    public IndicatorController(Owner owner) {
        this.owner = owner;
    }

    public boolean isReady() {
        return state != 0;
    }

    public void complete() {
        state = 0;
    }

    /** What the indicator belongs to. */
    public static final class Owner {
        public boolean enabled;
    }
}

package result;

/**
 * Holds a result once it is set.
 */
public final class ResultHolder {
    private Object value;

    public void set(Object value) {
        this.value = value;
    }
}

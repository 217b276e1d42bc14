package app.callback;

/**
 * An action kind with its argument.
 */
public final class ActionHolder {
    public final int kind;
    public final Object argument;

    public ActionHolder(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }
}

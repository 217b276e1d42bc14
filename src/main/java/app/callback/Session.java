package app.callback;

/**
 * A session passed to a ResultCallback.
 */
public final class Session {
}

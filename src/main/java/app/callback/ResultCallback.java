package app.callback;

/**
 * Receives the session that ActionRunnable (type 0) takes from its queue.
 */
public interface ResultCallback {
    void onResult(Session session);
}

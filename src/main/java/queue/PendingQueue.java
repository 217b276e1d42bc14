package queue;

import java.util.concurrent.ArrayBlockingQueue;

import app.callback.Session;

/**
 * A bounded queue of pending sessions; take() returns null when it is empty.
 */
public final class PendingQueue {
    private final ArrayBlockingQueue<Session> sessions;

    public PendingQueue(int capacity) {
        this.sessions = new ArrayBlockingQueue<>(capacity);
    }

    public Session take() {
        return sessions.poll();
    }
}

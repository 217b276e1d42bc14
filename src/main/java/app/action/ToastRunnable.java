/*
 * A Runnable that holds a context, a text and a duration, and shows them as a toast when run.
 */
package app.action;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast when run.
 */
public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;
    public final int duration;

    public ToastRunnable(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
    }

    /**
     * Toast.makeText needs a thread with a Looper, so post this to the main thread when the caller
     * is on another thread.
     */
    @Override
    public final void run() {
        Toast.makeText(context, message, duration).show();
    }
}

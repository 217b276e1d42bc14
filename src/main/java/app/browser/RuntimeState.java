package app.browser;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * State shared by the app's screens: the main thread's handler and id.
 */
public final class RuntimeState {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final int mainThreadId = Process.myTid();
    public static boolean backPending = false;
}

package alert;

/**
 * A callback TaskRunnable (type 2) hands to androidx.activity.h_2.
 */
public interface AlertCallback {
}

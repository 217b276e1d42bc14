package host;

import java.lang.reflect.Method;

/**
 * The activity-stop methods ActionRunnable (type 8) invokes; null until something looks them up.
 */
public final class RecreateHelper {
    public static Method stopMethodThreeArgs;
    public static Method stopMethodTwoArgs;

    private RecreateHelper() {
    }
}

/*
 * Holds a shared zero-length int array and two static helpers; the static initializer only calls
 * emptyString().
 */
package app.browser;

public abstract class BaseUtils {
    public static final int[] EMPTY_INDICES = {};

    public static void logTrace(String data, String indices) {
    }

    static {
        emptyString();
    }

    public static String emptyString() {
        return "";
    }
}

package app.browser;

/**
 * Screen orientation that CountdownHandler type 1 restores.
 */
public final class ScreenSettings {
    public static boolean portrait = true;
}

/*
 * Holds the app's settings as mutable static fields with built-in defaults. These are read and
 * written without any synchronisation, so they should be set before the screens that read them
 * start.
 */
package app.base;

/**
 * The app's settings: a test or a run sets them before BrowserActivity starts.
 */
public class BaseRefreshHandler {
    public static String homeUrl = "";
    public static boolean x5Enabled = true;
    public static boolean homeRedirect = false;
    public static boolean showFooter = true;
    public static boolean fullscreen = false;
    public static String statusBarColor = "";
    public static String orientation = "";
    public static boolean allowScreenshots = true;
    public static boolean showHomeButton = true;
    public static boolean showRefreshButton = true;
    public static boolean backNavigation = true;
    public static boolean exitDialogEnabled = false;
    public static boolean downloadEnabled = true;
    public static boolean enabled = true;
    public static String umengKey = "";
    public static boolean permissionsEnabled = false;
    public static String permissionList = "";
    public static boolean alertEnabled = false;
    public static String alertMessage = "";
    public static String alertUrl = "";
    public static boolean alertCancelable = true;
    public static boolean updateEnabled = false;
    public static String updateUrl = "";
    public static boolean updateForce = false;
    /**
     * DismissListener passes these two texts to DialogHelper.showNotice when it shows the notice
     * again after a failed activation.
     */
    public static boolean noticeEnabled = false;
    public static String noticeFirstText = "";
    public static String noticeSecondText = "";
}

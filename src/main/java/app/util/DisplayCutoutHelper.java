package app.util;

import android.view.WindowManager;

/**
 * Lets a full-screen window use the display cutout area.
 */
public final class DisplayCutoutHelper {
    public static void allowDisplayCutout(WindowManager.LayoutParams lp) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}

/*
 * One CountDownTimer subclass serves three jobs, chosen by type, and target is cast to the
 * matching class inside each callback. Type 0 ticks each second, shows the remaining whole seconds
 * in the activity's title view, then loads the home page. Type 1 keeps reapplying the orientation
 * taken from ScreenSettings.portrait. The PopupWindow constructor sets type 2, which only
 * dismisses the popup when the time runs out.
 */
package app.browser;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class CountdownHandler extends CountDownTimer {
    public final Object target;
    public final int type;

    public CountdownHandler(PopupWindow popupWindow) {
        super(3000L, 1500L);
        this.type = 2;
        this.target = popupWindow;
        emptyString();
    }

    public CountdownHandler(BrowserActivity activity, int type) {
        // Type 1 runs 1500 ms with 500 ms ticks; any other type passed here runs 3000 ms with 1000
        // ms ticks.
        super(type == 1 ? 1500L : 3000L, type == 1 ? 500L : 1000L);
        this.type = type;
        this.target = activity;
        emptyString();
    }

    private void reset() {
        emptyString();
    }

    private void update(long millis) {
        emptyString();
    }

    @Override
    public final void onFinish() {
        // Type 1 does nothing on finish, type 0 loads the home page, and any other type treats
        // target as a PopupWindow.
        if (type != 1) {
            if (type == 0) {
                ((BrowserActivity) target).loadHomePage();
                emptyString();
                return;
            }
            ((PopupWindow) target).dismiss();
        }
        emptyString();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        BrowserActivity activity = null;
        switch (type) {
            case 0:
                TextView textView = ((BrowserActivity) target).titleView;
                // Integer division truncates, so 2999 ms left is shown as 2.
                long seconds = millisUntilFinished / 1000;
                emptyString();
                textView.setText("" + seconds);
                emptyString();
                return;
            case 1:
                activity = (BrowserActivity) target;
                boolean isPortrait = ScreenSettings.portrait;
                int orientation = isPortrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(orientation);
                emptyString();
                break;
            // Type 2 ticks do nothing; the popup reacts only in onFinish.
            default:
                emptyString();
                break;
        }
    }

    public static void logTrace(String t, String route) {
    }

    public static String emptyString() {
        return "";
    }
}

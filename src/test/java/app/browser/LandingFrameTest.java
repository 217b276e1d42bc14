/*
 * Drives the landing frame of BrowserActivity under Robolectric. Static flags on
 * BaseRefreshHandler and an entry in PreferenceCache are set before the activity starts. Each
 * button and popup item is then clicked, and the test checks view visibility, the dialog, the
 * requested orientation and the loaded URL. Because these are static fields, the @After method
 * restores them so they don't carry into other tests.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.base.BaseRefreshHandler;
import app.ui.PreferenceCache;

@RunWith(RobolectricTestRunner.class)
public class LandingFrameTest {
    @After
    public void reset() {
        BaseRefreshHandler.homeRedirect = false;
        PreferenceCache.entries.clear();
    }

    @Test
    public void landingFrameButtonsAndPopup() {
        // homeRedirect on, homeUrl "x" and a stored entry together pick the landing frame: the web
        // container shows and the title view is gone.
        BaseRefreshHandler.homeRedirect = true;
        BaseRefreshHandler.homeUrl = "x";
        PreferenceCache.entries.put("", "set");
        BrowserActivity activity = StartTest.start(new Intent());
        assertEquals(View.VISIBLE, activity.webContainer.getVisibility());
        assertEquals(View.GONE, activity.titleView.getVisibility());

        // The back button shows the error container and has the native web view load an empty URL;
        // the camera button hides the container again.
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, activity.errorContainer.getVisibility());
        assertEquals("", shadowOf(activity.nativeWebView).getLastLoadedUrl());
        activity.findViewById(R.id.btn_camera).performClick();
        assertEquals(View.GONE, activity.errorContainer.getVisibility());

        activity.findViewById(R.id.download_web).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.erweima).performClick();
        assertTrue(activity.popupWindow.isShowing());
        activity.popupWindow.getContentView().findViewById(R.id.qq).performClick();
        // The two popup items request orientation 0, then 1, which are ActivityInfo's landscape
        // and portrait values.
        assertEquals(0, activity.getRequestedOrientation());
        activity.popupWindow.getContentView().findViewById(R.id.wx).performClick();
        assertEquals(1, activity.getRequestedOrientation());
        // The popup is checked only after 3.1 s of main-looper time, so any delayed dismissal has
        // fired by then.
        StartTest.idle(3100);
        assertFalse(activity.popupWindow.isShowing());

        // Closing hides the web container, overwrites the stored entry with an empty string and
        // loads homeUrl followed by "null" and the package name.
        activity.findViewById(R.id.close_web).performClick();
        assertEquals(View.GONE, activity.webContainer.getVisibility());
        assertEquals("", PreferenceCache.entries.get(""));
        assertTrue(StartTest.lastUrl(activity).startsWith("xnull" + activity.getPackageName()));
    }
}

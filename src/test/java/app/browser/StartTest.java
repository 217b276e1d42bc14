/*
 * Holds the start helpers the other tests share, plus launch tests. start clears FileProvider's
 * static root cache by reflection, builds BrowserActivity with the given intent through setup, and
 * runs 100 ms of the main looper. idle advances that looper's fake clock, and lastUrl reads the
 * shadow web view's last loaded URL. The tests cover the intent page after the countdown, the home
 * page address and EventBus events.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.base.BaseRefreshHandler;
import app.ui.UiEvent;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static BrowserActivity start(Intent intent) {
        try {
            // FileProvider caches its roots (in an earlier test's temporary folders) across tests
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once rather than running with stale roots.
            throw new AssertionError(e);
        }
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String lastUrl(BrowserActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void intentPageLoadsAfterTheCountdownAndANewIntentLoadsItsUrl() {
        BaseRefreshHandler.homeUrl = "http://127.0.0.1:9/home";
        BrowserActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/page")));
        assertSame(activity.webView, activity.currentWebView);
        // During the countdown the title shows a single digit.
        assertTrue(activity.titleView.getText().toString().matches("[0-9]"));
        idle(3500);
        // After 3.5 s the intent's URL has loaded and the bottom bar is showing.
        assertEquals("http://127.0.0.1:9/page", lastUrl(activity));
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());

        // A new intent loads its URL at once, with no countdown.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/next")));
        assertEquals("http://127.0.0.1:9/next", lastUrl(activity));
    }

    @Test
    public void homePageIsOneCharacterOfTheHomeUrlThenTheDeviceId() {
        BaseRefreshHandler.homeUrl = "ab";
        BrowserActivity activity = start(new Intent());
        idle(3500);
        String loaded = lastUrl(activity);
        assertNotNull(loaded);
        // The address is one character of homeUrl, "a" or "b", then "null", the package name and
        // the rest; currentUrl tracks what was loaded.
        assertTrue(loaded, loaded.matches("[ab]null" + activity.getPackageName() + ".*"));
        assertEquals(loaded, activity.currentUrl);
    }

    @Test
    public void busEventsLoadTextAndRestoreOrientation() {
        BrowserActivity activity = start(new Intent());
        // The URL is checked without idling, so this event is delivered and loaded on the posting
        // thread.
        EventBus.getDefault().post(new UiEvent(33221, "http://127.0.0.1:9/scanned"));
        assertEquals("http://127.0.0.1:9/scanned", lastUrl(activity));

        activity.setRequestedOrientation(0);
        ScreenSettings.portrait = true;
        // With ScreenSettings.portrait set, this event brings orientation back to 1, portrait,
        // within 600 ms of looper time.
        EventBus.getDefault().post(new UiEvent(332341, null));
        idle(600);
        assertEquals(1, activity.getRequestedOrientation());
    }
}

/*
 * Exercises the address box, navigation buttons, back key, progress bar, pull-to-refresh and link
 * handling of BrowserActivity. Robolectric's WebView loads nothing, so the helpers report what a
 * real view would. loaded pushes the last loaded URL onto the shadow history and then calls
 * finished. finished calls the WebViewClient's onPageFinished, and the back and forward button
 * alphas then follow the history. started opens A through a VIEW intent and idles 3.5 s so the
 * start-up countdown ends and A is loaded.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * No connection is ever made to this loopback address, because the shadow web view only
     * records URLs.
     */
    static final String A = "http://127.0.0.1:9/a";

    static BrowserActivity started() {
        BrowserActivity activity = StartTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse(A)));
        StartTest.idle(3500);
        return activity;
    }

    static void type(BrowserActivity activity, String text) {
        activity.urlInput.setText(text);
        // Both halves of an Enter press are sent, so the submit handler runs whichever action it
        // listens to.
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.urlInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** As the web view would: the page enters the history, then it finishes. */
    static void loaded(BrowserActivity activity) {
        shadowOf(activity.webView).pushEntryToHistory(StartTest.lastUrl(activity));
        finished(activity);
    }

    static void finished(BrowserActivity activity) {
        WebView view = activity.webView;
        view.getWebViewClient().onPageFinished(view, StartTest.lastUrl(activity));
        // One second of looper time lets the UI updates posted after the finish run before
        // assertions.
        StartTest.idle(1000);
    }

    @Test
    public void addressBoxButtonsBackKeyAndProgress() {
        BrowserActivity activity = started();
        ShadowWebView web = shadowOf(activity.webView);
        loaded(activity);
        // Alpha 120 is the dimmed state and 255 the active one; with one history entry neither
        // direction is available.
        assertEquals(120, activity.backButton.getImageAlpha());
        assertEquals(120, activity.forwardButton.getImageAlpha());

        type(activity, "127.0.0.1:9/b");
        assertTrue(activity.searchButton.isEnabled());
        assertEquals("http://127.0.0.1:9/b", StartTest.lastUrl(activity));
        loaded(activity);
        assertEquals(255, activity.backButton.getImageAlpha());

        activity.backButton.performClick();
        assertEquals(1, web.getGoBackInvocations());
        // The shadow's goBack moves the history index, so getUrl returns the previous entry, A.
        assertEquals(A, activity.webView.getUrl());
        finished(activity);
        assertEquals(120, activity.backButton.getImageAlpha());
        assertEquals(255, activity.forwardButton.getImageAlpha());
        activity.forwardButton.performClick();
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals("http://127.0.0.1:9/b", activity.webView.getUrl());

        // Here the search button counts as a reload, not a new load; once the input is emptied it
        // is disabled.
        activity.searchButton.performClick();
        assertEquals(1, web.getReloadInvocations());
        activity.urlInput.setText("");
        assertFalse(activity.searchButton.isEnabled());
        // The refresh button loads currentUrl rather than reloading, so setting the field decides
        // what it loads.
        activity.currentUrl = A;
        activity.refreshButton.performClick();
        assertEquals(A, StartTest.lastUrl(activity));

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // With history to go back to, the back key goes back (the second goBack in this test)
        // instead of leaving.
        assertEquals(2, web.getGoBackInvocations());

        activity.webView.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(100, activity.progressBar.getProgress());
    }

    @Test
    public void wordsGoToSearchWhichLoadsTheHiddenAddress() {
        BrowserActivity activity = started();
        type(activity, "  two words ");
        // Text containing a space is trimmed and treated as a search: the input keeps the trimmed
        // words and the last loaded URL becomes the empty string.
        assertEquals("two words", activity.urlInput.getText().toString());
        assertEquals("", StartTest.lastUrl(activity));
    }

    @Test
    public void homeButtonWarnsBeforeExitAndAnyLinkStaysInTheView() {
        BrowserActivity activity = started();
        // Zeroing the shared timestamp makes this press count as a first one, so it shows a toast
        // instead of exiting.
        BrowserActivity.lastBackPressTime = 0;
        activity.homeButton.performClick();
        assertEquals(activity.getString(R.string.exit_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        WebView view = activity.webView;
        // tel, market and intent links all return false from shouldOverrideUrlLoading, so the web
        // view keeps them and no outside activity starts.
        for (String url : new String[] {"tel:123", "market://details?id=x", "intent://x#Intent;scheme=y;end"}) {
            assertFalse(url, view.getWebViewClient().shouldOverrideUrlLoading(view, url));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pullToRefreshReloadsAndCompletesWhenThePageFinishes() {
        BrowserActivity activity = started();
        PtrFrameLayout frame = activity.findViewById(R.id.ptrFrame);
        frame.setDurationToCloseHeader(0); // the fake clock stands still while a scroll reposts itself
        // Starts a refresh without a pull; 500 ms of looper time lets the refresh callback reach
        // the web view's reload.
        frame.autoRefresh(true, 0);
        StartTest.idle(500);
        assertTrue(frame.isRefreshing());
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
        finished(activity);
        // onPageFinished is what completes the refresh.
        assertFalse(frame.isRefreshing());
    }
}

/*
 * Robolectric tests of how BrowserActivity serves a web page's file input. The page's chooser
 * callback is stood in by received::add, and onShowFileChooser must open a three-item
 * ThemedDialog. Clicking an item closes the dialog and starts an activity for result, either a
 * chooser under request code 10000 or a capture under 11. onActivityResult then hands the callback
 * one Uri array, or null on cancel.
 */
package app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.alert.ThemedDialog;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    /**
     * Holds each value the callback gets, in arrival order. A null entry records a cancelled
     * choice, so index k is the k-th upload attempt in a test.
     */
    final List<Uri[]> received = new ArrayList<>();
    BrowserActivity activity;

    @Before
    public void start() {
        // Each test gets a fresh activity, so received and the activity's upload state start
        // empty.
        activity = StartTest.start(new Intent());
    }

    ThemedDialog openFileInput() {
        // The call must return true to show the app took over the chooser; the dialog it opens is
        // then read back as the latest shown dialog.
        assertTrue(activity.webView.getWebChromeClient()
                .onShowFileChooser(activity.webView, received::add, null));
        return (ThemedDialog) ShadowDialog.getLatestDialog();
    }

    IntentForResult clickItem(ThemedDialog dialog, int position) {
        // Position doubles as the row id; after the click the dialog must already be gone, and the
        // result is the next started-for-result activity or null.
        dialog.controller.listView.performItemClick(null, position, position);
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void fileInputShowsTheDialogAndTheChosenFileReachesThePage() {
        ThemedDialog dialog = openFileInput();
        assertTrue(dialog.isShowing());
        ListAdapter items = dialog.controller.listView.getAdapter();
        assertEquals(3, items.getCount());
        int[] texts = {R.string.re_open, R.string.refresh, R.string.exit};
        for (int i = 0; i < 3; i++) assertEquals(activity.getString(texts[i]), items.getItem(i).toString());

        IntentForResult started = clickItem(dialog, 1);
        assertEquals(10000, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        Intent inner = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("", inner.getAction());
        assertTrue(inner.hasCategory(""));
        assertEquals("", inner.getType());

        Uri file = Uri.parse("content://m/1");
        // A single data Uri becomes a one-element array, after which the stored callback is
        // cleared.
        activity.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, received.get(0));
        assertNull(activity.systemUploadCallback);
    }

    @Test
    public void cameraItemCapturesToAFileProviderUriThatReachesThePage() {
        IntentForResult started = clickItem(openFileInput(), 0);
        assertEquals(11, started.requestCode);
        assertEquals("", started.intent.getAction());
        Uri cameraUri = activity.cameraUri;
        assertEquals(cameraUri, started.intent.getParcelableExtra(""));
        assertTrue(cameraUri.toString(), cameraUri.toString().startsWith("content://app.browser/files/"));

        // With null data the delivered Uri can only come from activity.cameraUri, set when the
        // item was clicked.
        activity.onActivityResult(11, Activity.RESULT_OK, null);
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{cameraUri}, received.get(0));
    }

    @Test
    public void severalChosenFilesCancelledDialogAndCancelledChooser() {
        IntentForResult started = clickItem(openFileInput(), 2);
        assertEquals(10000, started.requestCode);
        Uri a = Uri.parse("content://m/1"), b = Uri.parse("content://m/2");
        Intent data = new Intent();
        // Two clip items yield {a, b}, keeping clip order.
        data.setClipData(ClipData.newRawUri("", a));
        data.getClipData().addItem(new ClipData.Item(b));
        activity.onActivityResult(10000, Activity.RESULT_OK, data);
        assertArrayEquals(new Uri[]{a, b}, received.get(0));

        openFileInput().cancel();
        // Cancelling may post its work, so the looper is run before the null delivery is checked.
        StartTest.idle(10);
        assertEquals(2, received.size());
        assertNull(received.get(1));

        clickItem(openFileInput(), 1);
        // A cancelled chooser also delivers null and clears systemUploadCallback.
        activity.onActivityResult(10000, Activity.RESULT_CANCELED, null);
        assertEquals(3, received.size());
        assertNull(received.get(2));
        assertNull(activity.systemUploadCallback);
    }
}

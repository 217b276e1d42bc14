/*
 * Robolectric tests of the browser's downloads against a local HTTP server: the system view's
 * listener and the X5 DownloadHandler with downloads on and off, a full download through UrlTask
 * ending in the open-file dialog, and cancelling one mid-transfer. Because downloads finish on
 * other threads, each test drains the main looper and polls with waitFor.
 */
package app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.alert.ThemedDialog;
import app.base.BaseRefreshHandler;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * A fresh local server for each test instance, closed in reset.
     */
    private final LocalServer server;

    public DownloadTest() throws Exception {
        server = new LocalServer();
    }

    @After
    public void reset() throws Exception {
        // downloadEnabled is static, so a test that turns it off would otherwise leave it off for
        // the tests after it.
        BaseRefreshHandler.downloadEnabled = true;
        server.close();
    }

    /**
     * Polls up to 200 times, draining the main looper and sleeping 50 ms each round, about ten
     * seconds at most; on timeout it returns quietly and the assertions that follow report the
     * failure.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void download(BrowserActivity activity, String url) throws Exception {
        // the host's part: a device's public directories lie in its external storage, okdownload's
        // provider created, free space
        File root = Environment.getExternalStoragePublicDirectory(null);
        // External storage is pointed at the public directory root and stats are registered for
        // that root, so storage queries on the download target get answers.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowStatFs.registerStats(root, 1000, 1000, 1000);
        Robolectric.setupContentProvider(OkDownloadProvider.class, "app.browser.com.liulishuo.okdownload");
        // UrlTask runs on the test thread; its confirmation is the latest AlertDialog, whose
        // positive button starts the download.
        new UrlTask(activity, activity, url).run();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drained so posted UI changes land before the footer is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.footerView.getVisibility());
    }

    @Test
    public void downloadListenerShowsTheToastAndLoadsTheScriptUrl() throws Exception {
        BrowserActivity activity = StartTest.start(new Intent());
        String url = server.url("/file.txt");
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "text/plain", 4);
        // With downloads enabled, the last loaded URL must be the download URL written twice in a
        // row.
        waitFor(() -> (url + url).equals(StartTest.lastUrl(activity)));
        assertEquals(url + url, StartTest.lastUrl(activity));
        assertEquals(activity.getString(R.string.jsdownload), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsOffShowTheForbiddenAndFailureToastsAndLoadNothing() throws Exception {
        BaseRefreshHandler.downloadEnabled = false;
        BrowserActivity activity = StartTest.start(new Intent());
        String url = server.url("/file.txt");
        shadowOf(activity.webView).getDownloadListener().onDownloadStart(url, "", "", "text/plain", 4);
        new DownloadHandler(activity).onDownloadStart(url, "", "", "text/plain", 4); // the X5 view's
        // Both listeners report through toasts; the test waits for at least four before checking
        // that the forbidden toast appeared and that the latest is the resource it names by id.
        waitFor(() -> ShadowToast.shownToastCount() >= 4);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.download_forbidden)));
        assertEquals(activity.getString(0x7f0c004a), ShadowToast.getTextOfLatestToast());
        // String.valueOf turns a null last URL into the text "null", so contains never runs on
        // null.
        assertFalse(String.valueOf(StartTest.lastUrl(activity)).contains(url));
    }

    @Test
    public void downloadButtonWritesTheFileAndItsDialogOpensIt() throws Exception {
        byte[] body = "served bytes".getBytes();
        server.serve("/note.txt", "text/plain", body, "Content-Length", "" + body.length);
        BrowserActivity activity = StartTest.start(new Intent());
        download(activity, server.url("/note.txt"));
        // A ThemedDialog marks the finished download; the file must then sit in the public
        // Pictures directory with the served bytes, the footer hidden and the status at 100%.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ThemedDialog);

        Dialog done = ShadowDialog.getLatestDialog();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "note.txt");
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(View.GONE, activity.footerView.getVisibility());
        assertEquals("100%", activity.statusText.getText().toString());
        assertEquals(activity.getString(0x7f0c0043), ((TextView) done.findViewById(android.R.id.title)).getText().toString());
        assertEquals(activity.getString(0x7f0c0032, file), ((TextView) done.findViewById(android.R.id.message)).getText().toString());

        // button1 is the dialog's positive button; it must start an activity with the saved file's
        // content URI and the served MIME type.
        done.findViewById(android.R.id.button1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("", open.getAction());
        assertEquals(Uri.parse("content://app.browser/external/Pictures/note.txt"), open.getData());
        assertEquals("text/plain", open.getType());
    }

    @Test
    public void cancelButtonCancelsTheDownloadAndHidesTheFooter() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // The handler blocks up to ten seconds before answering, keeping the download in flight
        // while the test cancels it; HEAD requests get length -1, which sends headers with no
        // body.
        server.server.createContext("/slow.bin", exchange -> {
            exchange.getResponseHeaders().add("Content-Length", "4");
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : 4);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(head ? new byte[0] : new byte[4]);
            }
        });
        BrowserActivity activity = StartTest.start(new Intent());
        download(activity, server.url("/slow.bin"));
        // thirdButton cancels: the footer must hide at once and firstButton be enabled again.
        activity.thirdButton.performClick();
        assertEquals(View.GONE, activity.footerView.getVisibility());
        assertTrue(activity.firstButton.isEnabled());
        // Once the server is released, the test waits until the dispatcher holds the task neither
        // running nor pending, then checks that no completion dialog appeared.
        release.countDown();
        DownloadDispatcher tasks = OkDownload.with().downloadDispatcher();
        waitFor(() -> !tasks.isRunning(activity.downloadTask) && !tasks.isPending(activity.downloadTask));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ThemedDialog);
    }
}

/*
 * Covers the dialogs BrowserActivity can show on start and on back. Each is switched on by static
 * fields of BaseRefreshHandler that a test sets before StartTest.start and that @After restores.
 * latest returns the newest AlertDialog Robolectric recorded. click presses a button and idles 10
 * ms, so work the handler posts runs before the assertions. The flows are the start alert, the
 * update check, the notice and activation dialogs, a stored date, and the back press with its exit
 * dialog.
 */
package app.browser;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import app.base.BaseRefreshHandler;

@RunWith(RobolectricTestRunner.class)
public class StartDialogsTest {
    @After
    public void reset() {
        BaseRefreshHandler.alertEnabled = false;
        BaseRefreshHandler.alertMessage = "";
        BaseRefreshHandler.alertUrl = "";
        BaseRefreshHandler.alertCancelable = true;
        BaseRefreshHandler.updateEnabled = false;
        BaseRefreshHandler.updateUrl = "";
        BaseRefreshHandler.noticeEnabled = false;
        BaseRefreshHandler.noticeFirstText = "";
        BaseRefreshHandler.noticeSecondText = "";
        BaseRefreshHandler.exitDialogEnabled = false;
        BrowserActivity.lastBackPressTime = 0; // a later back press is a first one, never System.exit
    }

    static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        StartTest.idle(10);
    }

    @Test
    public void alertShowsItsMessageOkLoadsTheAlertUrlAndCancelMayCloseTheApp() {
        BaseRefreshHandler.alertEnabled = true;
        BaseRefreshHandler.alertMessage = "Read this";
        BaseRefreshHandler.alertUrl = "http://127.0.0.1:9/alert";
        BrowserActivity activity = StartTest.start(new Intent());
        AlertDialog alert = latest();
        // The alert shows alertMessage; OK dismisses it and loads alertUrl in the web view.
        assertEquals("Read this", shadowOf(alert).getMessage().toString());
        click(alert, BUTTON_POSITIVE);
        assertFalse(alert.isShowing());
        assertEquals("http://127.0.0.1:9/alert", StartTest.lastUrl(activity));

        // With alertCancelable true the negative button leaves the activity running; with it false
        // the same button finishes the activity.
        activity = StartTest.start(new Intent());
        click(latest(), BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        BaseRefreshHandler.alertCancelable = false;
        activity = StartTest.start(new Intent());
        click(latest(), BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateCheckFetchesTheDocumentAndFindsNoHiddenTag() throws Exception {
        // The update check's failure surfaces only as a stack trace on System.err, so stderr is
        // captured and the original stream is kept for restoring.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        try (LocalServer server = new LocalServer()) {
            server.serve("/update.xml", "text/xml",
                    "\n<update><version>99</version><close>false</close><link>x</link></update>".getBytes());
            BaseRefreshHandler.updateEnabled = true;
            BaseRefreshHandler.updateUrl = server.url("/update.xml");
            // Autoflush makes each printed line reach the buffer at once.
            System.setErr(new PrintStream(err, true));
            StartTest.start(new Intent());
            // startsWith("") drops the first character (the newline), the rest parses;
            // getElementsByTagName("").item(0) is null
            for (int i = 0; i < 100 && !err.toString().contains("NullPointerException"); i++) {
                Thread.sleep(50);
            }
        } finally {
            // Restored in finally, so a failure above still gives later tests the real stderr.
            System.setErr(stderr);
        }
        assertTrue(err.toString(), err.toString().contains("NullPointerException"));
        assertTrue(err.toString().contains("UpdateChecker.run"));
        StartTest.idle(100);
        // After the failed check no update dialog is shown.
        assertNull(latest());
    }

    @Test
    public void noticeShowsTheDeviceKeyAndActivateOpensTheActivationDialog() {
        BaseRefreshHandler.noticeEnabled = true;
        BaseRefreshHandler.noticeFirstText = "First";
        BaseRefreshHandler.noticeSecondText = "Second";
        BrowserActivity activity = StartTest.start(new Intent());
        AlertDialog notice = latest();
        // The notice cannot be cancelled and joins the two texts with a newline.
        assertFalse(shadowOf(notice).isCancelable());
        assertEquals("First\nSecond", shadowOf(notice).getMessage().toString());
        // MessageDigest.getInstance("") throws: the key is the unhashed id source, as loadHomePage's
        EditText key = notice.findViewById(R.id.notice_key);
        assertEquals("null" + activity.getPackageName() + Build.SERIAL, key.getText().toString());
        // getSystemService(decrypt("")) is null: the copy button throws
        assertThrows(NullPointerException.class, () -> notice.findViewById(R.id.notice_copy).performClick());

        // OK on the notice opens the activation dialog with name and code fields.
        click(notice, BUTTON_POSITIVE);
        AlertDialog activation = latest();
        assertEquals(activity.getString(R.string.notice_activate), shadowOf(activation).getTitle().toString());
        assertNotNull(activation.findViewById(R.id.activation_name));
        assertNotNull(activation.findViewById(R.id.activation_code));
    }

    @Test
    public void noEnteredCodeActivates() {
        BaseRefreshHandler.noticeEnabled = true;
        BrowserActivity activity = StartTest.start(new Intent());
        // up to 6 characters: MessageDigest.getInstance("") fails, correctCode stays null;
        // longer: new Date("") throws first
        String[] codes = {"123456", "12345600aa"};
        // Each code is paired with the exception class its OK click is expected to throw.
        Class<?>[] thrown = {NullPointerException.class, IllegalArgumentException.class};
        for (int i = 0; i < codes.length; i++) {
            click(latest(), BUTTON_POSITIVE);
            AlertDialog activation = latest();
            ((EditText) activation.findViewById(R.id.activation_name)).setText("name");
            ((EditText) activation.findViewById(R.id.activation_code)).setText(codes[i]);
            // The button listener runs synchronously inside performClick, so its exception reaches
            // this assertion.
            Throwable t = assertThrows(RuntimeException.class, () -> click(activation, BUTTON_POSITIVE));
            assertSame(codes[i], thrown[i], t.getClass());
            // Nothing is written to the activity's preferences, and the activation dialog stays
            // the newest one; the negative button closes it before the next round.
            assertTrue(activity.getPreferences(0).getAll().isEmpty());
            assertSame(activation, latest());
            click(activation, BUTTON_NEGATIVE);
        }
    }

    static void storeDate(String date) {
        // commit writes synchronously, so the date is stored before the next start reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("BrowserActivity", 0)
                .edit().putString("", date).commit();
    }

    @Test
    public void anExpiredDateBlocksAndAFutureOneToastsThenShowsTheNotice() {
        BaseRefreshHandler.noticeEnabled = true;
        // A past date gives one non-cancelable blocking dialog, with no notice and no toast; its
        // negative button then brings up the notice.
        storeDate("Jan 1 2000");
        StartTest.start(new Intent());
        AlertDialog blocking = latest();
        assertFalse(shadowOf(blocking).isCancelable());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size()); // no notice
        assertEquals(0, ShadowToast.shownToastCount());
        click(blocking, BUTTON_NEGATIVE);
        assertNotNull(latest().findViewById(R.id.notice_key));

        // A future date shows one toast and then the notice.
        storeDate("Jan 1 2099");
        StartTest.start(new Intent());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNotNull(latest().findViewById(R.id.notice_key));
    }

    @Test
    public void firstBackWarnsAndTheExitDialogOkFinishes() {
        BrowserActivity activity = StartTest.start(new Intent());
        // Zeroing the timestamp makes this press a first one: it shows the warning toast and
        // records the current time.
        BrowserActivity.lastBackPressTime = 0;
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(System.currentTimeMillis() - BrowserActivity.lastBackPressTime < 2000);
        // a second press within 2 s calls System.exit(0), which would end the test JVM: not tested

        BaseRefreshHandler.exitDialogEnabled = true;
        BrowserActivity.lastBackPressTime = 0;
        activity.onBackPressed();
        AlertDialog exit = latest();
        assertEquals(activity.getString(R.string.dt_warning), shadowOf(exit).getTitle().toString());
        assertEquals(activity.getString(R.string.exit_dialog), shadowOf(exit).getMessage().toString());
        click(exit, BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}

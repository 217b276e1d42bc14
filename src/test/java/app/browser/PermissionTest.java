/*
 * Checks the storage, page-camera and runtime permission paths of BrowserActivity, and the image
 * long-press menu. Before each test an external directory is registered and a fresh activity is
 * started. storageManager sets the AppOps mode for manage_external_storage so that
 * checkStoragePermission can be driven both ways within one test.
 */
package app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.alert.ThemedDialog;
import app.browser.web.X5WebContainer;
import app.callback.ActionRunnable;
import app.request.PermissionRequester;
import app.ui.ImageLongClickListener;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    BrowserActivity activity;

    @Before
    public void startWithExternalStorage() {
        ShadowEnvironment.addExternalDir("sdcard"); // Robolectric has none; isExternalStorageManager() reads the first
        activity = StartTest.start(new Intent());
    }

    void storageManager(int mode) {
        // The mode is keyed by this app's uid and package, the pair the AppOps check looks up.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                activity.getApplicationInfo().uid, activity.getPackageName(), mode);
    }

    @Test
    public void storageDialogWhenNotGrantedTrueWhenGranted() {
        storageManager(AppOpsManager.MODE_ERRORED);
        // When not granted, the check returns false and shows a ThemedDialog with the warning
        // title and the storage message.
        assertFalse(activity.checkStoragePermission());
        ThemedDialog dialog = (ThemedDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getText(R.string.dt_warning), dialog.controller.titleView.getText());
        assertEquals(activity.getText(R.string.need_storage_permission), dialog.controller.messageView.getText());
        // The positive button dismisses the dialog and starts an activity, which is checked by its
        // action.
        dialog.findViewById(android.R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", shadowOf(activity).getNextStartedActivity().getAction());

        storageManager(AppOpsManager.MODE_ALLOWED);
        // Once the mode is allowed, the check returns true and records the grant in
        // storageGranted.
        assertTrue(activity.checkStoragePermission());
        assertTrue(activity.storageGranted);
    }

    @Test
    public void pageCameraRequestIsGrantedWithoutADialog() {
        String[] asked = {PermissionRequest.RESOURCE_VIDEO_CAPTURE};
        // A one-element array lets the anonymous request record the argument passed to grant.
        String[][] granted = new String[1][];
        activity.webView.getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return null; }
            public String[] getResources() { return asked; }
            public void grant(String[] resources) { granted[0] = resources; }
            public void deny() { }
        });
        // The page's camera request is granted with exactly the asked resources.
        assertArrayEquals(asked, granted[0]);
        // hidden resource / permission names are "": permission "" shows no dialog
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void requestUsesCode1AndOnlyThatResultSetsStorageGranted() {
        String[] perms = {Manifest.permission.CAMERA};
        PermissionRequester.request(activity, perms);
        PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        // PermissionRequester asks with request code 1 and passes the permission array unchanged.
        assertEquals(1, last.requestCode);
        assertArrayEquals(perms, last.requestedPermissions);

        // INTERNET is granted at install, so the runnable sets storageGranted; CAMERA is not
        // granted here and clears it. A result under request code 2 then leaves the flag false.
        new ActionRunnable(activity, 5, new String[]{Manifest.permission.INTERNET}).run();
        assertTrue(activity.storageGranted);
        new ActionRunnable(activity, 5, perms).run();
        assertFalse(activity.storageGranted);
        activity.onRequestPermissionsResult(2, perms, new int[]{0});
        assertFalse(activity.storageGranted);
    }

    @Test
    public void imageLongPressMenuOpensTheImage() {
        // Robolectric's WebView drops long-click listeners: call it as the view would
        X5WebContainer x5 = new X5WebContainer(activity, null);
        // Inside X5WebContainer the inner view is a plain WebView, whose shadow can be given a
        // hit-test result.
        WebView inner = (WebView) x5.getView();
        ImageLongClickListener listener = new ImageLongClickListener(activity, x5);
        // With no hit-test result set, the listener returns false and shows no menu.
        assertFalse(listener.onLongClick(inner));
        assertNull(ShadowDialog.getLatestDialog());

        String url = "http://127.0.0.1:9/a.png";
        shadowOf(inner).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        // An image hit opens a four-item menu; its first item closes the menu and loads the image
        // URL in the activity's web view.
        assertTrue(listener.onLongClick(inner));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, menu.getListView().getCount());
        menu.getListView().performItemClick(null, 0, 0);
        assertFalse(menu.isShowing());
        assertEquals(url, StartTest.lastUrl(activity));
    }
}

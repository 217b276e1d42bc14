/*
 * Tests the scan path from the logo through CameraActivity. png paints a ZXing QR code, or
 * nothing, into a white 200×200 bitmap and saves it as a PNG in the cache folder. Native graphics
 * mode makes the pixels real, so the decoder reads back what was drawn. pick starts
 * CameraActivity, clicks pick-picture, answers its ACTION_GET_CONTENT request with a Uri and idles
 * so decoding runs. One test feeds a gallery content Uri; the other, with NoCamera in place, feeds
 * a blank PNG and a text file.
 */
package app.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import app.browser.page.activity.CameraActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    /** A device whose camera won't open. */
    @Implements(Camera.class)
    public static class NoCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    static File png(Activity activity, String name, String text) throws Exception {
        int size = 200;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            // Encoding at 200×200 gives a matrix of the bitmap's size, so each (x, y) maps to the
            // same pixel.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the black and white pixels survive
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static BrowserActivity startAndClickLogo() {
        BrowserActivity activity = StartTest.start(new Intent());
        StartTest.idle(3500);
        activity.logoView.performClick();
        // the camera permission, its name hidden: ""
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The logo click asks for one permission under request code 1.
        assertArrayEquals(new String[] {""}, asked.requestedPermissions);
        assertEquals(1, asked.requestCode);
        return activity;
    }

    static CameraActivity pick(Intent start, Uri picture) {
        // setup runs create, start and resume, so the pick button is live.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        camera.findViewById(R.id.pick_picture).performClick();
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // receiveResult delivers the picked Uri to the activity's result handler as RESULT_OK.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        StartTest.idle(100);
        return camera;
    }

    @Test
    public void logoOpensTheScanAndThePickedCodesUrlLoads() throws Exception {
        BrowserActivity activity = startAndClickLogo();
        Intent start = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), start.getComponent().getClassName());

        // the gallery hands back a content Uri: the screen copies the picture
        String url = "HTTP://127.0.0.1:8080/A";
        Uri picture = Uri.parse("content://gallery/images/1");
        File file = png(activity, "code.png", url);
        // The content resolver returns this file's bytes when the content Uri is opened.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new FileInputStream(file));
        CameraActivity camera = pick(start, picture);
        assertEquals(url, StartTest.lastUrl(activity));
        // A successful decode finishes the scan screen.
        assertTrue(camera.isFinishing());
    }

    @Test
    @Config(shadows = NoCamera.class)
    public void noCameraToastAndAPictureWithoutACodeLoadsNothing() throws Exception {
        BrowserActivity activity = startAndClickLogo();
        // only the permission request was started, not the scan screen
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
        // The toast text is compared with a string resource looked up by its raw id.
        assertEquals(activity.getString(0x7f0c002a), ShadowToast.getTextOfLatestToast());

        File blank = png(activity, "blank.png", null);
        // A file Uri is read directly; a picture with no code gives the not-found toast, leaves
        // the home address loaded and keeps the screen open.
        CameraActivity camera = pick(new Intent(), Uri.fromFile(blank));
        assertEquals(camera.getString(R.string.scan_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(StartTest.lastUrl(activity).startsWith("null" + activity.getPackageName()));
        assertFalse(camera.isFinishing());

        // a file that is no picture: not found either
        File text = new File(activity.getCacheDir(), "note.txt");
        java.nio.file.Files.write(text.toPath(), "no picture".getBytes());
        int toasts = ShadowToast.shownToastCount();
        pick(new Intent(), Uri.fromFile(text));
        // A file that is not a picture shows exactly one new toast, the same not-found text.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(camera.getString(R.string.scan_not_found), ShadowToast.getTextOfLatestToast());
    }
}

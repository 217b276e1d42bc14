package app.browser.page.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import app.browser.R;
import app.task.TaskRunnable;
import app.ui.UiEvent;
import app.web.browser.scan.activity.QrTask;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The QR scan screen: the user picks a picture, its code's text goes to the browser.
 */
public final class CameraActivity extends Activity implements View.OnClickListener, Handler.Callback {
    /**
     * Request code checked in onActivityResult, so that results of other requests are ignored.
     */
    public static final int REQUEST_PICK_PICTURE = 1;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.pick_picture).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PICTURE);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, returns without any message to the user.
        if (requestCode != REQUEST_PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The handler is tied to the main looper, so handleMessage runs on the UI thread whichever
        // thread QrTask replies from.
        Handler handler = new Handler(Looper.getMainLooper(), this);
        QrTask task = new QrTask(picturePath(data.getData()), handler);
        // A failed copy gives a null path, and that null is passed to QrTask unchanged.
        new TaskRunnable(1, task).run();
    }

    // A file:// Uri's path, or the content copied into the cache folder; null if it can't be read.
    private String picturePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The name is fixed, so each scan overwrites the copy made by the previous scan.
        File file = new File(getCacheDir(), "scan_picture");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null. The output file has already been opened, and so
            // created or emptied, by this point.
            if (in == null) {
                return null;
            }
            // The stream is copied in 8 KB chunks until read returns -1, and both streams are
            // closed by try-with-resources.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getPath();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // For code 101, msg.obj must be a String, since the cast fails otherwise.
        if (msg.what == 101) {
            EventBus.getDefault().post(new UiEvent(33221, (String) msg.obj));
            finish();
            return true;
        }
        if (msg.what == 102) {
            Toast.makeText(this, R.string.scan_not_found, Toast.LENGTH_SHORT).show();
            return true;
        }
        // Other codes return false, so the Handler handles them itself.
        return false;
    }
}

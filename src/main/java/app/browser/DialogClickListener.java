/*
 * Shared dialog click handler whose action code picks both the behaviour and the class that target
 * is cast to. Code 0 dismisses the dialog and starts an activity for an action decoded by
 * StringDecryptor. Code 1 asks for storage permissions, 2 turns the tapped row of an upload
 * chooser into a camera or file-picker intent, and 3 finishes the activity. Any other code treats
 * target as a UrlTask and starts a download in the footer. Upload results come back to
 * BrowserActivity under request codes 11 (camera) and 10000 (pickers).
 */
package app.browser;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.request.PermissionRequester;
import app.ui.UiUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int action;

    public DialogClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
        emptyString();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                BrowserActivity activity = (BrowserActivity) this.target;
                dialog.dismiss();
                emptyString();
                logTrace("", "");
                String action = StringDecryptor.decrypt("");
                Intent intent = new Intent(action);
                activity.startActivity(intent);
                emptyString();
                return;
            case 1:
                BrowserActivity requestActivity = (BrowserActivity) this.target;
                dialog.dismiss();
                // The permissions requested are BrowserActivity's static storagePermissions array.
                String[] strings = BrowserActivity.storagePermissions;
                PermissionRequester.request(requestActivity, strings);
                emptyString();
                return;
            case 2:
                BrowserActivity uploadActivity = (BrowserActivity) this.target;
                // which is the tapped row: 0 opens the camera, while 1 and 2 open pickers; any
                // other index does nothing.
                switch (which) {
                    case 0:
                        uploadActivity.getClass();
                        emptyString();
                        String captureAction = StringDecryptor.decrypt("");
                        Intent captureIntent = new Intent(captureAction);
                        File filesDir = uploadActivity.getFilesDir();
                        long timestamp = System.currentTimeMillis();
                        emptyString();
                        String suffix = StringDecryptor.decrypt("");
                        // The name is the current time in milliseconds plus a decoded suffix, for
                        // example 123456789 + suffix, inside getFilesDir().
                        File file = new File(filesDir, timestamp + suffix);
                        // If the file is missing, its parent directories are created; an existing
                        // file with the same name is deleted first.
                        if (!file.exists()) {
                            File parentFile = file.getParentFile();
                            parentFile.mkdirs();
                        } else if (file.exists()) {
                            boolean deleted = file.delete();
                        }
                        try {
                            Intent innerCaptureIntent = new Intent(captureAction);
                            String packageName = uploadActivity.getPackageName();
                            emptyString();
                            String authority = packageName + StringDecryptor.decrypt("");
                            // The authority is the package name plus a decoded suffix. The content
                            // URI is stored on the activity as cameraUri before the capture
                            // starts. getUriForFile throws if the file lies outside the provider's
                            // configured paths.
                            Uri cameraUri = uploadActivity.cameraUri = FileProvider.getUriForFile(uploadActivity, authority, file);
                            emptyString();
                            innerCaptureIntent.putExtra(StringDecryptor.decrypt(""), cameraUri);
                            uploadActivity.startActivityForResult(innerCaptureIntent, 11);
                        } catch (Exception e) {
                            String message = e.getMessage();
                            UiUtils.reportException(uploadActivity, message);
                            uploadActivity.cancelUploadCallbacks();
                        }
                        emptyString();
                        return;
                    case 1:
                        uploadActivity.getClass();
                        emptyString();
                        action = StringDecryptor.decrypt("");
                        intent = new Intent(action);
                        emptyString();
                        logTrace("", "");
                        String category = StringDecryptor.decrypt("");
                        intent.addCategory(category);
                        emptyString();
                        logTrace("", "");
                        String mime = StringDecryptor.decrypt("");
                        intent.setType(mime);
                        String chooserTitle = StringDecryptor.decrypt("");
                        // A chooser wraps the intent so the user picks the app; its result returns
                        // under request code 10000, the same code used by row 2.
                        Intent chooser = Intent.createChooser(intent, chooserTitle);
                        uploadActivity.startActivityForResult(chooser, 10000);
                        emptyString();
                        return;
                    case 2:
                        uploadActivity.getClass();
                        emptyString();
                        action = StringDecryptor.decrypt("");
                        intent = new Intent(action);
                        emptyString();
                        intent.setType("");
                        chooserTitle = StringDecryptor.decrypt("");
                        chooser = Intent.createChooser(intent, chooserTitle);
                        uploadActivity.startActivityForResult(chooser, 10000);
                        emptyString();
                        return;
                }
                emptyString();
                return;
            case 3:
                ((BrowserActivity) this.target).finish();
                emptyString();
                return;
            default:
                // target is a UrlTask that carries the URL and its activity. The footer is shown,
                // and the first button is wired to a DownloadClickListener. The third and second
                // buttons get WebNavClickListener codes 2 (cancel and hide footer) and 3 (cancel,
                // keep footer).
                UrlTask urlTask = (UrlTask) this.target;
                String url = urlTask.url;
                BrowserActivity downloadActivity = (BrowserActivity) urlTask.activity;
                downloadActivity.footerView.setVisibility(android.view.View.VISIBLE);
                android.view.View.OnClickListener downloadClickListener = new DownloadClickListener(downloadActivity, url);
                downloadActivity.firstButton.setOnClickListener(downloadClickListener);
                // performClick runs DownloadClickListener.onClick synchronously, so the download
                // starts before the dialog is dismissed.
                downloadActivity.firstButton.performClick();
                android.view.View.OnClickListener firstWebNavClickListener = new WebNavClickListener(downloadActivity, 2);
                downloadActivity.thirdButton.setOnClickListener(firstWebNavClickListener);
                android.view.View.OnClickListener secondWebNavClickListener = new WebNavClickListener(downloadActivity, 3);
                downloadActivity.secondButton.setOnClickListener(secondWebNavClickListener);
                dialog.dismiss();
                emptyString();
                return;
        }
    }

    public static void logTrace(String s, String x) {
    }

    public static String emptyString() {
        return "";
    }
}

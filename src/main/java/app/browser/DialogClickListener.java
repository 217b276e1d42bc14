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
                BrowserActivity activity2 = (BrowserActivity) this.target;
                dialog.dismiss();
                String[] strings = BrowserActivity.decodedStrings;
                PermissionRequester.request(activity2, strings);
                emptyString();
                return;
            case 2:
                BrowserActivity activity3 = (BrowserActivity) this.target;
                switch (which) {
                    case 0:
                        activity3.getClass();
                        emptyString();
                        String captureAction = StringDecryptor.decrypt("");
                        Intent captureIntent = new Intent(captureAction);
                        File filesDir = activity3.getFilesDir();
                        long timestamp = System.currentTimeMillis();
                        emptyString();
                        String suffix = StringDecryptor.decrypt("");
                        File file = new File(filesDir, timestamp + suffix);
                        if (!file.exists()) {
                            File parentFile = file.getParentFile();
                            parentFile.mkdirs();
                        } else if (file.exists()) {
                            boolean deleted = file.delete();
                        }
                        try {
                            Intent innerCaptureIntent = new Intent(captureAction);
                            String packageName = activity3.getPackageName();
                            emptyString();
                            String authority = packageName + StringDecryptor.decrypt("");
                            Uri cameraUri = activity3.cameraUri = FileProvider.getUriForFile(activity3, authority, file);
                            emptyString();
                            innerCaptureIntent.putExtra(StringDecryptor.decrypt(""), cameraUri);
                            activity3.startActivityForResult(innerCaptureIntent, 11);
                        } catch (Exception e) {
                            String message = e.getMessage();
                            UiUtils.reportException(activity3, message);
                            activity3.cancelUploadCallbacks();
                        }
                        emptyString();
                        return;
                    case 1:
                        activity3.getClass();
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
                        Intent chooser = Intent.createChooser(intent, chooserTitle);
                        activity3.startActivityForResult(chooser, 10000);
                        emptyString();
                        return;
                    case 2:
                        activity3.getClass();
                        emptyString();
                        action = StringDecryptor.decrypt("");
                        intent = new Intent(action);
                        emptyString();
                        intent.setType("");
                        chooserTitle = StringDecryptor.decrypt("");
                        chooser = Intent.createChooser(intent, chooserTitle);
                        activity3.startActivityForResult(chooser, 10000);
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
                UrlTask updateInfo = (UrlTask) this.target;
                String url = (String) updateInfo.third;
                BrowserActivity activity4 = (BrowserActivity) updateInfo.second;
                activity4.footerView.setVisibility(android.view.View.VISIBLE);
                android.view.View.OnClickListener downloadClickListener = new DownloadClickListener(activity4, url);
                activity4.firstButton.setOnClickListener(downloadClickListener);
                activity4.firstButton.performClick();
                android.view.View.OnClickListener firstWebNavClickListener = new WebNavClickListener(activity4, 2);
                activity4.thirdButton.setOnClickListener(firstWebNavClickListener);
                android.view.View.OnClickListener secondWebNavClickListener = new WebNavClickListener(activity4, 3);
                activity4.secondButton.setOnClickListener(secondWebNavClickListener);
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

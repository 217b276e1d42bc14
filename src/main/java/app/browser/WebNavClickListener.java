/*
 * One View click handler serves the browser's toolbar, error page and download footer. The action
 * code fixed at construction picks what a click does to the shared BrowserActivity. Navigation
 * codes check whether currentWebView is an X5BrowserView and then drive x5WebView or else webView.
 * Download codes toggle firstButton and secondButton and cancel activity.downloadTask. Other codes
 * set orientation, open the camera screen, show a tip dialog or reset a stored preference.
 */
package app.browser;

import android.view.View;

import java.util.Hashtable;

import app.browser.page.activity.CameraActivity;
import app.request.PermissionRequester;
import app.ui.DialogHelper;
import app.ui.UiUtils;

public final class WebNavClickListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final int action;

    public WebNavClickListener(BrowserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
        emptyString();
    }

    public static void logTrace(String className, String packageName) {
    }

    public static String emptyString() {
        return "";
    }

    @Override
    public final void onClick(View view) {
        boolean supported;
        BrowserActivity activity = this.activity;
        switch (this.action) {
            // Code 0 and any unlisted code both show the error container and load a decoded URL
            // into nativeWebView.
            case 0:
                activity.errorContainer.setVisibility(View.VISIBLE);
                android.webkit.WebView webView = activity.nativeWebView;
                emptyString();
                logTrace("", "");
                String url = StringDecryptor.decrypt("");
                webView.loadUrl(url);
                emptyString();
                return;
            case 1:
                activity.errorContainer.setVisibility(View.GONE);
                emptyString();
                return;
            // Code 2 re-enables the start button, disables cancel, stops the task and hides the
            // footer.
            case 2:
                activity.firstButton.setEnabled(true);
                activity.secondButton.setEnabled(false);
                com.liulishuo.okdownload.DownloadTask downloadTask = activity.downloadTask;
                if (downloadTask != null) {
                    downloadTask.cancel();
                }
                activity.footerView.setVisibility(View.GONE);
                emptyString();
                return;
            // Code 3 does the same as code 2 but leaves the footer visible.
            case 3:
                activity.firstButton.setEnabled(true);
                activity.secondButton.setEnabled(false);
                downloadTask = activity.downloadTask;
                if (downloadTask != null) {
                    downloadTask.cancel();
                }
                emptyString();
                return;
            case 4:
                android.view.ViewGroup currentWebView = activity.currentWebView;
                // instanceof is false for null, so a null currentWebView takes the else branch,
                // where the null check skips goBack.
                if (currentWebView instanceof app.browser.web.X5BrowserView) {
                    if (currentWebView != null && activity.x5WebView.canGoBack()) {
                        activity.x5WebView.goBack();
                    }
                } else {
                    if (currentWebView != null) {
                        if (activity.webView.canGoBack()) {
                            activity.webView.goBack();
                        }
                    }
                }
                emptyString();
                return;
            case 5:
                // Code 5 forces landscape and code 11 forces portrait.
                activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                emptyString();
                return;
            case 6:
                currentWebView = activity.currentWebView;
                if (currentWebView instanceof app.browser.web.X5BrowserView) {
                    if (currentWebView != null && activity.x5WebView.canGoForward()) {
                        activity.x5WebView.goForward();
                    }
                } else {
                    if (currentWebView != null) {
                        if (activity.webView.canGoForward()) {
                            activity.webView.goForward();
                        }
                    }
                }
                emptyString();
                return;
            case 7:
                currentWebView = activity.currentWebView;
                // Reload has no null check, so a null currentWebView takes the webView branch.
                if (currentWebView instanceof app.browser.web.X5BrowserView) {
                    activity.x5WebView.reload();
                } else {
                    activity.webView.reload();
                }
                emptyString();
                return;
            case 8:
                // Code 8 reloads by loading currentUrl again, only when a web view is present.
                if (activity.currentWebView != null) {
                    activity.loadUrl(activity.currentUrl);
                }
                emptyString();
                return;
            case 9:
                // Code 9 hands back-or-exit handling to the activity.
                activity.handleBackExit();
                emptyString();
                return;
            case 10:
                emptyString();
                logTrace("", "");
                String permission = StringDecryptor.decrypt("");
                String[] permissionsArray = new String[]{permission};
                int sdkInt = android.os.Build.VERSION.SDK_INT;
                // A missing permission is requested through PermissionRequester only on API 23 and
                // above; the camera probe below runs right after.
                if (sdkInt >= android.os.Build.VERSION_CODES.M) {
                    if (!UiUtils.hasPermissions(activity, permissionsArray)) {
                        if (activity != null && !UiUtils.hasPermissions(activity, permissionsArray)) {
                            PermissionRequester.request(activity, permissionsArray);
                        }
                    }
                }
                activity.getClass();
                android.hardware.Camera camera = null;
                supported = true;
                // Availability is probed by opening the default camera. Any exception marks it
                // unsupported and shows camera_unavailable. If open() returns null without
                // throwing, supported stays true and CameraActivity still starts.
                try {
                    camera = android.hardware.Camera.open();
                } catch (Exception e) {
                    supported = false;
                }
                if (supported && camera != null) {
                    // The camera is released at once, so the probe does not keep hold of the
                    // device.
                    camera.release();
                }
                if (supported) {
                    android.content.Intent intent = new android.content.Intent(activity, CameraActivity.class);
                    activity.startActivity(intent);
                } else {
                    String cameraUnavailable = activity.getString(R.string.camera_unavailable);
                    android.widget.Toast.makeText(activity, cameraUnavailable, android.widget.Toast.LENGTH_SHORT).show();
                }
                emptyString();
                return;
            case 11:
                activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                emptyString();
                return;
            case 12:
                // Code 12 shows the download_app_tip text in a dialog.
                String dialogText = activity.getString(R.string.download_app_tip);
                DialogHelper.showDialog(activity, dialogText);
                emptyString();
                return;
            case 13:
                // Code 13 hides the web container and writes the same value under one decoded key
                // to both the in-memory PreferenceCache and a private SharedPreferences file. It
                // then loads home and requests runtime permissions.
                activity.webContainer.setVisibility(View.GONE);
                Hashtable cache = app.ui.PreferenceCache.entries;
                emptyString();
                String key = StringDecryptor.decrypt("");
                emptyString();
                String emptyStr = "";
                cache.put(key, emptyStr);
                emptyString();
                String prefsName = StringDecryptor.decrypt("");
                android.content.SharedPreferences prefs = activity.getSharedPreferences(prefsName, android.content.Context.MODE_PRIVATE);
                android.content.SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, emptyStr);
                // commit() writes synchronously, so the value is stored before loadHomePage runs.
                editor.commit();
                activity.loadHomePage();
                activity.requestRuntimePermissions();
                emptyString();
                return;
            default:
                activity.errorContainer.setVisibility(View.VISIBLE);
                webView = activity.nativeWebView;
                emptyString();
                logTrace("", "");
                url = StringDecryptor.decrypt("");
                webView.loadUrl(url);
                emptyString();
                return;
        }
    }
}

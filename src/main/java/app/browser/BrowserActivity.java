/*
 * Hosts a browser screen whose pages show in either an X5 SDK web view (com.tencent.smtt) or a
 * system web view, chosen at each use by whether currentWebView is an X5BrowserView, so
 * currentWebView, x5WebView and webView must be kept in step. onCreate reads its settings from
 * static fields of BaseRefreshHandler, wires the toolbar views to listener objects that carry
 * small integer codes, and registers with EventBus. Later, message() loads URLs or starts
 * countdowns. Back handling, navigation, file-upload results and download interception each branch
 * on the web view type. Static helpers work out download file names from URLs and HTTP headers and
 * pass URLs to other apps.
 */
package app.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.liulishuo.okdownload.DownloadTask;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.ValueCallback;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import app.action.MimeTypes;
import app.alert.ThemedDialog;
import app.alert.AlertParams;
import app.base.BaseRefreshHandler;
import app.browser.web.SystemBrowserView;
import app.browser.web.X5BrowserView;
import app.browser.web.X5WebContainer;
import app.callback.ActionRunnable;
import app.dialog.AlertDialogFactory;
import app.listener.DismissListener;
import app.listener.ReloadListener;
import app.permission.PermissionChecker;
import app.request.PermissionRequester;
import app.ui.DialogHelper;
import app.ui.MessageHelper;
import app.ui.NegativeClickListener;
import app.ui.NoticeDialogClickListener;
import app.ui.PreferenceCache;
import app.ui.TouchListener;
import app.ui.UiEvent;
import app.ui.UiHandler;
import app.ui.UpdateChecker;
import app.util.DisplayCutoutHelper;

import host.PermissionResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrowserActivity extends Activity implements PermissionResultCallback {
    /**
     * Two permission names, each produced by StringDecryptor when the class is initialized.
     */
    public static final String[] storagePermissions = {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    /**
     * Compiled once and matched case-insensitively. parseContentDispositionName reads capture
     * group 1 as the raw file name, so any replacement pattern must keep at least one group.
     */
    public static final Pattern fileNamePattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);
    /**
     * Static, so all instances share it. It starts at class-load time, so a back press within 2000
     * ms of class loading exits at once, with no toast first.
     */
    public static long lastBackPressTime = System.currentTimeMillis();
    public TextView statusText;
    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public View footerView;
    public ThemedDialog permissionDialog;
    public DownloadTask downloadTask;
    /**
     * Set to this as the first step of onCreate. handleBackExit and setFullscreen call through it,
     * so they only work after onCreate has run.
     */
    public BrowserActivity activity;
    /**
     * Pending upload result for the X5 path that takes a single Uri. onActivityResult uses it only
     * when x5UploadCallback is null, and clears it after its one delivery.
     */
    public ValueCallback uploadCallback;
    /**
     * Pending X5 upload result that takes a Uri array. Each delivery, even a null one, is followed
     * by setting it back to null, so a callback is never called twice.
     */
    public ValueCallback x5UploadCallback;
    /**
     * Pending system web view upload result that takes a Uri array. It is used only when
     * currentWebView is not an X5BrowserView, and is nulled after each delivery.
     */
    public android.webkit.ValueCallback systemUploadCallback;
    public PopupWindow popupWindow;
    public TextView titleView;
    public FrameLayout webContainer;
    public WebView nativeWebView;
    public FrameLayout errorContainer;
    public ViewGroup bottomBar;
    public ViewGroup toolbarGroup;
    /**
     * Passed to the pending upload callback when an activity result comes back with request code
     * 11 and RESULT_OK.
     */
    public Uri cameraUri;
    /**
     * Its runtime type picks which of x5WebView and webView gets loads, back moves and destroy
     * calls. While it is null, loadUrl and onNewIntent do nothing.
     */
    public ViewGroup currentWebView;
    public X5WebContainer x5WebView;
    public SystemBrowserView webView;
    public ImageButton backButton;
    public ImageButton forwardButton;
    public ImageButton homeButton;
    public ImageButton refreshButton;
    public ImageButton searchButton;
    public ImageView logoView;
    public EditText urlInput;
    /**
     * Filled in by onCreate from the launching intent's data when that parses as a URL. When set,
     * loadHomePage loads it instead of the built home URL.
     */
    public URL startUrl;
    public final Handler mainHandler = RuntimeState.mainHandler;
    /**
     * Rebuilt by loadHomePage from the configured home URL plus an appended device-derived id. It
     * keeps that value even when startUrl is loaded instead.
     */
    public String currentUrl = "";
    public ProgressBar progressBar = null;
    /**
     * Written by checkStoragePermission each time it runs, and by onRequestPermissionsResult for
     * request code 1. While a prompt is still open it holds false.
     */
    public boolean storageGranted = false;
    /**
     * onCreate posts message 1 to it after 10 ms. onDestroy removes every pending message and
     * callback from it.
     */
    public final UiHandler handler = new UiHandler(this);

    /**
     * Returns true when url starts with any of four prefixes from StringDecryptor, checked in
     * order. The first match wins. A null url throws NullPointerException on the first startsWith.
     */
    public static boolean isLaunchableUrl(BrowserActivity activity, String url) {
        emptyString();
        logCall("", "");
        if (url.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }

        emptyString();
        logCall("", "");
        if (url.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }

        emptyString();
        logCall("", "");
        if (url.startsWith(StringDecryptor.decrypt(""))) {
            return true;
        }

        emptyString();
        logCall("", "");
        return url.startsWith(StringDecryptor.decrypt(""));
    }

    /**
     * Parses url as an intent: URI and starts it. If nothing resolves, it starts a fallback intent
     * whose action depends on whether url holds a marker string. Any exception, including a parse
     * error or a failed start, is caught and logged, so the caller never sees a failure.
     */
    public static void startExternalIntent(BrowserActivity activity, String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared, matching relies only on intent filters that
            // accept the browsable category. A component or selector named inside the URI string
            // cannot pick the target.
            intent.setComponent(null);
            intent.setSelector(null);
            // Flags 0 ask the package manager for any matching activity. When none exists, the
            // parsed intent is replaced outright, so its extras and category do not carry over to
            // the fallback.
            if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                emptyString();
                logCall("", "");
                if (url.contains(StringDecryptor.decrypt(""))) {
                    emptyString();
                    logCall("", "");
                    String action = StringDecryptor.decrypt("");
                    intent = new Intent(action);

                    Uri data = Uri.parse(url);
                    intent.setData(data);
                } else {
                    emptyString();
                    String action = StringDecryptor.decrypt("");
                    intent = new Intent(action, Uri.parse(url));
                }
            }
            // If even the fallback intent has no handler, startActivity throws
            // ActivityNotFoundException. The catch below absorbs it.
            activity.startActivity(intent);
        } catch (Exception e) {
            emptyString();
            logCall("", "");
            Log.e("", e.getMessage());
        }
        emptyString();
    }

    /**
     * Takes the name from the last path segment of the URL, or, if that fails, builds one from the
     * URL's hash code. It does no network I/O, so it is cheap enough to be the fallback in
     * resolveFileName.
     */
    public static String getFileNameFromUrl(String urlString) {
        emptyString();
        try {
            URL url = new URL(urlString);
            String path = url.getPath();
            emptyString();
            // When the path ends with the given suffix, its final character is dropped before the
            // last '/' is searched for.
            if (path.endsWith("")) {
                path = path.substring(0, path.length() - 1);
            }
            int lastIndex = path.lastIndexOf('/');
            // The second test makes sure at least one character follows the last slash. For
            // example, "/files/a%20b.pdf" has its last '/' at index 6, so "a%20b.pdf" is taken and
            // decodes to "a b.pdf". A path with no '/' falls through to the hash-based name.
            if (lastIndex >= 0 && lastIndex < path.length() - 1) {
                String encodedName = path.substring(lastIndex + 1);
                // URLDecoder also turns '+' into a space, so "x+y.txt" becomes "x y.txt". A
                // malformed escape such as "%G1" throws IllegalArgumentException, which is caught
                // below and leads to the hash-based name.
                String decodedName = URLDecoder.decode(encodedName, StandardCharsets.UTF_8.name());
                if (decodedName.contains("")) {
                    decodedName = decodedName.substring(0, decodedName.indexOf(""));
                }
                emptyString();
                return decodedName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emptyString();
        String prefix = StringDecryptor.decrypt("");
        // Math.abs keeps the number free of a sign in nearly every case. For example, a hash of
        // -42 gives "42". The one exception is a hash equal to Integer.MIN_VALUE: Math.abs returns
        // it unchanged, so the name then contains a minus sign.
        StringBuilder builder = new StringBuilder(prefix).append(Math.abs(urlString.hashCode()));
        emptyString();
        logCall("", "");
        String result = builder.append(StringDecryptor.decrypt("")).toString();
        emptyString();
        return result;
    }

    /**
     * Asks the server for a download's file name. It tries a header first, then falls back to
     * getFileNameFromUrl. The I/O blocks for up to 5 s on connect and 5 s on read. On the main
     * thread, Android's default policy throws NetworkOnMainThreadException, and the catch turns
     * that into the URL-based name.
     */
    public static String resolveFileName(String urlString) {
        HttpURLConnection conn = null;

        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            emptyString();
            logCall("", "");
            conn.setRequestMethod(StringDecryptor.decrypt(""));
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            emptyString();
            logCall("", "");
            String headerName = StringDecryptor.decrypt("");
            emptyString();
            conn.setRequestProperty(headerName, StringDecryptor.decrypt(""));

            int statusCode = conn.getResponseCode();
            // For 301, 302 and 303 the method calls itself with the redirect header value. That
            // result, including any fallback it picked, is returned unchanged. Each hop adds one
            // level of recursion and one connection, which the finally block closes.
            if (statusCode == HttpURLConnection.HTTP_MOVED_PERM ||
                    statusCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                    statusCode == HttpURLConnection.HTTP_SEE_OTHER) {
                emptyString();
                String newUrl = conn.getHeaderField(StringDecryptor.decrypt(""));
                String redirectResult = resolveFileName(newUrl);
                emptyString();
                return redirectResult;
            }

            emptyString();
            logCall("", "");
            String headerValue = conn.getHeaderField(StringDecryptor.decrypt(""));
            // A missing or empty header, or one from which parseContentDispositionName gets
            // nothing, moves on to the name taken from the original URL, not from the redirect
            // target.
            if (headerValue != null && !headerValue.isEmpty()) {
                String fileName = parseContentDispositionName(headerValue);
                if (fileName != null && !fileName.isEmpty()) {
                    emptyString();
                    return fileName;
                }
            }
            String urlFilename = getFileNameFromUrl(urlString);
            emptyString();
            return urlFilename;
        } catch (Exception e) {
            e.printStackTrace();
            String urlFilename = getFileNameFromUrl(urlString);
            return urlFilename;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Opens dataString in an installed app. It first looks for an app whose label contains one of
     * three markers. If none matches, it falls back to a system chooser. Nothing is started when
     * no app can handle the open action.
     */
    public static void openChooserApp(Activity activity, String dataString) {
        PackageManager packageManager = activity.getPackageManager();

        emptyString();
        logCall("", "");
        String queryAction = StringDecryptor.decrypt("");
        Intent intent = new Intent(queryAction, null);

        emptyString();
        logCall("", "");
        intent.addCategory(StringDecryptor.decrypt(""));

        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category. The
        // loop below follows the package manager's result order, so when several labels match, the
        // first one returned is used.
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        emptyString();
        String openAction = StringDecryptor.decrypt("");
        if (resInfo != null && resInfo.size() > 0) {
            for (ResolveInfo resolveInfo : resInfo) {
                // Labels are lower-cased with Locale.ROOT, so the matching does not depend on the
                // device language. For example, a Turkish locale would otherwise lower-case 'I'
                // differently.
                String appName = packageManager.getApplicationLabel(resolveInfo.activityInfo.applicationInfo).toString().toLowerCase(Locale.ROOT);

                emptyString();
                logCall("", "");
                if (appName.contains(StringDecryptor.decrypt("")) ||
                        appName.contains(StringDecryptor.decrypt("")) ||
                        appName.contains(StringDecryptor.decrypt(""))) {
                    Intent openIntent = new Intent();
                    openIntent.setAction(openAction);
                    openIntent.setData(Uri.parse(dataString));
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    // Naming the package and class makes the intent explicit, so the chosen app
                    // opens directly with no chooser.
                    openIntent.setClassName(activityInfo.packageName, activityInfo.name);
                    activity.startActivity(openIntent);

                    emptyString();
                    return;
                }
            }
        }

        Intent openIntent = new Intent();
        openIntent.setAction(openAction);
        openIntent.setData(Uri.parse(dataString));

        // resolveActivity returns null when no activity handles the open action. In that case no
        // chooser is shown and the call ends silently.
        if (openIntent.resolveActivity(activity.getPackageManager()) != null) {
            openIntent.resolveActivity(activity.getPackageManager());
            activity.startActivity(Intent.createChooser(openIntent, activity.getString(R.string.select_program)));
        }

        emptyString();
    }

    /**
     * Gets a file name from a Content-Disposition style header in two stages and returns null when
     * neither yields one. Any exception, such as a bad percent escape, is printed and also gives
     * null.
     */
    public static String parseContentDispositionName(String contentDisposition) {
        emptyString();
        logCall("", "");
        emptyString();
        logCall("", "");

        try {
            emptyString();
            if (contentDisposition.contains(StringDecryptor.decrypt(""))) {
                emptyString();
                logCall("", "");
                // Group 1 is used as the charset name and group 2 as the percent-encoded name. A
                // match without both groups would make the decode below fail.
                Pattern namePattern = Pattern.compile(StringDecryptor.decrypt(""), Pattern.CASE_INSENSITIVE);
                Matcher nameMatcher = namePattern.matcher(contentDisposition);
                if (nameMatcher.find()) {
                    String charset = nameMatcher.group(1);
                    String encodedName = nameMatcher.group(2);
                    try {
                        String decodedName = URLDecoder.decode(encodedName, charset);
                        emptyString();
                        return decodedName;
                    } catch (UnsupportedEncodingException e) {
                        // The URLDecoder.decode overload that takes a Charset exists only from API
                        // 33. Below that, an unknown charset skips to the plain filename pattern
                        // further down.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            String decodedName = URLDecoder.decode(encodedName, StandardCharsets.UTF_8);
                            emptyString();
                            return decodedName;
                        }
                    }
                }
            }

            Matcher matcher = fileNamePattern.matcher(contentDisposition);
            if (matcher.find()) {
                String rawName = matcher.group(1);
                // When the match is wrapped in either of the two marker pairs, one character is
                // removed from each end. For example, a 7-character wrapped value keeps its 5
                // middle characters.
                if ((rawName.startsWith("") && rawName.endsWith("")) ||
                        (rawName.startsWith("") && rawName.endsWith(""))) {
                    rawName = rawName.substring(1, rawName.length() - 1);
                }
                // The plain name is always decoded as UTF-8, whatever charset the header names. A
                // '+' becomes a space here too.
                String decodedName = URLDecoder.decode(rawName, StandardCharsets.UTF_8.name());
                emptyString();
                return decodedName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        emptyString();
        return null;
    }

    public static void logCall(String str, String str2) {
    }

    public static String emptyString() {
        return "";
    }

    /**
     * Sets each arrow's alpha on the 0–255 scale of ImageView.setAlpha(int). 255 is fully opaque,
     * and 120 is about 47 % opacity, which marks a direction with no history. It reads history
     * from whichever web view currentWebView's type selects.
     */
    public final void updateNavButtons() {
        if (currentWebView instanceof X5BrowserView) {
            if (x5WebView.canGoBack()) {
                backButton.setAlpha(255);
            } else {
                backButton.setAlpha(120);
            }
            if (x5WebView.canGoForward()) {
                forwardButton.setAlpha(255);
            } else {
                forwardButton.setAlpha(120);
            }
        } else {
            if (webView.canGoBack()) {
                backButton.setAlpha(255);
            } else {
                backButton.setAlpha(120);
            }
            if (webView.canGoForward()) {
                forwardButton.setAlpha(255);
            } else {
                forwardButton.setAlpha(120);
            }
        }

        emptyString();
    }

    /**
     * Returns whether storage access is granted right now. When it is not, it shows a prompt and
     * returns false at once, so the grant itself arrives later and callers must check again. API
     * 30 and up use all-files access. API 24 to 29 use a runtime permission check. API 23 and
     * below, including 23 itself because of the strict '>', count as granted.
     */
    public final boolean checkStoragePermission() {
        storageGranted = false;
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                // Dismissing and dropping the previous dialog keeps at most one storage prompt on
                // screen when this method is called repeatedly.
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                AlertDialogFactory dialogFactory = new AlertDialogFactory(this);
                AlertParams params = (AlertParams) dialogFactory.params;
                params.title = params.context.getText(R.string.dt_warning);
                params.message = params.context.getText(R.string.need_storage_permission);
                DismissListener dismissListener = new DismissListener(6);
                params.negativeText = params.context.getText(R.string.cancel);
                params.negativeListener = dismissListener;
                DialogClickListener okListener = new DialogClickListener(0, this);
                params.positiveText = params.context.getText(R.string.ok);
                params.positiveListener = okListener;
                permissionDialog = dialogFactory.create();
                permissionDialog.show();
            } else {
                storageGranted = true;
            }
        } else if (sdkVersion > Build.VERSION_CODES.M) {
            emptyString();
            int checkResult = PermissionChecker.check(this, StringDecryptor.decrypt(""));

            if (checkResult != PackageManager.PERMISSION_GRANTED) {
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                    permissionDialog = null;
                }
                AlertDialogFactory dialogFactory = new AlertDialogFactory(this);
                AlertParams params = (AlertParams) dialogFactory.params;
                params.title = params.context.getText(R.string.dt_warning);
                params.message = params.context.getText(R.string.need_storage_permission);
                DialogClickListener okListener = new DialogClickListener(1, this);
                params.positiveText = params.context.getText(R.string.ok);
                params.positiveListener = okListener;
                permissionDialog = dialogFactory.create();
                permissionDialog.show();
            } else {
                storageGranted = true;
            }
        } else {
            storageGranted = true;
        }

        return storageGranted;
    }

    /**
     * Gets the clipboard service by the name StringDecryptor returns and rewrites its contents.
     * Any exception thrown while setting the clip is swallowed, so the method never reports
     * failure.
     */
    public final void clearClipboard() {
        emptyString();
        logCall("", "");
        ClipboardManager clipboard = (ClipboardManager) getSystemService(StringDecryptor.decrypt(""));

        if (clipboard != null) {
            try {
                // The current primary clip is set back first, and the text is overwritten after
                // that. If the clipboard has no primary clip, the null passed here may throw, and
                // the catch then skips the overwrite as well.
                clipboard.setPrimaryClip(clipboard.getPrimaryClip());
                emptyString();
                logCall("", "");
                clipboard.setText("");
            } catch (Exception e) {
            }
        }

        emptyString();
    }

    /**
     * Sends one option bundle, holding two booleans and an int, to the X5 extension through
     * invokeMiscMethod. The assignment to a com.tencent.smtt.sdk.WebView variable relies on
     * X5WebContainer being that type.
     */
    public final void invokeX5Misc() {
        com.tencent.smtt.sdk.WebView x5View = x5WebView;
        // The extension is null when the X5 core is not available, so the call is skipped entirely
        // rather than throwing.
        if (x5View != null && x5View.getX5WebViewExtension() != null) {
            Bundle bundle = new Bundle();

            emptyString();
            bundle.putBoolean(StringDecryptor.decrypt(""), true);

            emptyString();
            bundle.putBoolean(StringDecryptor.decrypt(""), false);

            emptyString();
            bundle.putInt(StringDecryptor.decrypt(""), 2);

            IX5WebViewExtension extension = x5WebView.getX5WebViewExtension();
            emptyString();
            extension.invokeMiscMethod(StringDecryptor.decrypt(""), bundle);
        }

        emptyString();
    }

    /**
     * Handles a back press that has no page history left. With the exit dialog off, it uses a
     * double press: the first press shows a toast, and a second press within 2000 ms ends the app.
     * With the dialog on, it asks for confirmation instead.
     */
    public final void handleBackExit() {
        if (!BaseRefreshHandler.exitDialogEnabled) {
            // Worked case: lastBackPressTime 5000 and a press at 10000 give a gap of 5000, which
            // is over 2000, so the toast shows and 10000 is recorded. A press at 11500 then gives
            // 1500, so the app exits.
            if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_warning), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                // System.exit(0) ends the whole process right after finish, so other activities
                // and any background threads stop as well.
                System.exit(0);
            }

            emptyString();
            return;
        }

        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.title = activity.getString(R.string.dt_warning);
        confirmDialog.message = getString(R.string.exit_dialog);
        String okText = activity.getString(R.string.ok);
        DialogClickListener exitListener = new DialogClickListener(3, this);
        confirmDialog.confirmText = okText;
        confirmDialog.confirmListener = exitListener;
        String stayText = getString(R.string.continue_browsing);
        DismissListener dismissListener = new DismissListener(7);
        confirmDialog.cancelText = stayText;
        confirmDialog.cancelListener = dismissListener;
        confirmDialog.show();

        emptyString();
    }

    /**
     * Initializes UMConfigure unless the key matches the compared literal. It then requests
     * runtime permissions from a configured flag list. All flagged permissions are requested
     * together, including ones already granted, but only when at least one of them is missing.
     */
    public final void requestRuntimePermissions() {
        String umengKey = BaseRefreshHandler.umengKey;
        emptyString();
        logCall("", "");

        if (!umengKey.equals("")) {
            UMConfigure.init(this, 1, null);
        }

        // LOLLIPOP is 21, so this block runs from API 22 upward. It also runs only when permission
        // requests are enabled in the configuration.
        if (BaseRefreshHandler.permissionsEnabled && Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String permissionList = BaseRefreshHandler.permissionList;
            emptyString();
            logCall("", "");
            String[] permissionArray = permissionList.split("");

            List<String> permissions = new ArrayList<>();
            boolean shouldRequest;

            // The split must give exactly four flags. Any other count sets shouldRequest to false
            // and requests nothing. Boolean.parseBoolean treats only a case-insensitive "true" as
            // true, so a mistyped flag counts as off.
            if (permissionArray.length == 4) {
                boolean firstEnabled = Boolean.parseBoolean(permissionArray[0]);
                boolean secondEnabled = Boolean.parseBoolean(permissionArray[1]);
                boolean thirdEnabled = Boolean.parseBoolean(permissionArray[2]);
                boolean fourthEnabled = Boolean.parseBoolean(permissionArray[3]);

                if (firstEnabled) {
                    emptyString();
                    logCall("", "");
                    String firstPermission = StringDecryptor.decrypt("");
                    int firstCheck = PermissionChecker.check(this, firstPermission);
                    emptyString();
                    logCall("", "");
                    String secondPermission = StringDecryptor.decrypt("");

                    // shouldRequest becomes true as soon as either permission of this first pair
                    // is missing. Each later block ORs its own check into it, so one missing
                    // permission anywhere triggers the request.
                    shouldRequest = firstCheck != PackageManager.PERMISSION_GRANTED
                            || PermissionChecker.check(this, secondPermission) != PackageManager.PERMISSION_GRANTED;
                    permissions.add(firstPermission);
                    permissions.add(secondPermission);
                } else {
                    shouldRequest = false;
                }

                if (secondEnabled) {
                    emptyString();
                    logCall("", "");
                    String permission = StringDecryptor.decrypt("");
                    if (shouldRequest || PermissionChecker.check(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        shouldRequest = true;
                    }
                    permissions.add(permission);
                }

                if (thirdEnabled) {
                    emptyString();
                    String permission = StringDecryptor.decrypt("");
                    if (shouldRequest || PermissionChecker.check(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        shouldRequest = true;
                    }
                    permissions.add(permission);
                }

                if (fourthEnabled) {
                    emptyString();
                    logCall("", "");
                    String laterPermission = StringDecryptor.decrypt("");
                    emptyString();
                    String earlierPermission = StringDecryptor.decrypt("");

                    // The short-circuit OR skips the permission checks once a request is already
                    // due. This pair is appended earlierPermission first, so the order in the
                    // request array differs from the order the strings were fetched.
                    if (shouldRequest || PermissionChecker.check(this, earlierPermission) != PackageManager.PERMISSION_GRANTED || PermissionChecker.check(this, laterPermission) != PackageManager.PERMISSION_GRANTED) {
                        shouldRequest = true;
                    }
                    permissions.add(earlierPermission);
                    permissions.add(laterPermission);
                }
            } else {
                shouldRequest = false;
            }

            if (shouldRequest) {
                PermissionRequester.request(this, permissions.toArray(new String[0]));
            }
        }

        emptyString();
    }

    /**
     * Looks up the page-load bar. A maximum of 100 means progress values are percentages. If the
     * custom drawable fails to load, the exception is ignored and the default look stays.
     */
    public final void initProgressBar() {
        progressBar = findViewById(R.id.progressBar);
        progressBar.setMax(100);
        try {
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.shape_loading_progress));
        } catch (Exception e) {
        }
        emptyString();
    }

    /**
     * Decides how a download URL is handled. It returns true when the URL is dealt with here: a
     * script injected, an inline image saved, or the URL given to UrlTask. It returns false when
     * downloads are disabled, when a header check says the web view should take it, or when the
     * HTTP probe fails.
     */
    public final boolean handleSpecialUrl(Activity hostActivity, String url) {
        if (!BaseRefreshHandler.downloadEnabled) {
            MessageHelper.showToast(hostActivity, hostActivity.getString(R.string.download_forbidden));
            return false;
        }

        emptyString();
        logCall("", "");
        if (url.startsWith(StringDecryptor.decrypt(""))) {
            MessageHelper.showToast(this, hostActivity.getString(R.string.jsdownload));

            emptyString();
            logCall("", "");
            // The script joins fixed pieces with url, which appears twice. It then runs through
            // currentWebView.post, so ActionRunnable code 9 executes on the view's UI thread. A
            // URL matching only the outer prefix just shows the toast and still returns true.
            if (url.startsWith(StringDecryptor.decrypt(""))) {
                emptyString();
                String scriptStart = StringDecryptor.decrypt("");
                StringBuilder builder = new StringBuilder(scriptStart).append(url);
                emptyString();
                logCall("", "");
                builder.append(StringDecryptor.decrypt("")).append(url);
                emptyString();
                String script = builder.append(StringDecryptor.decrypt("")).toString();
                emptyString();
                String prefix = StringDecryptor.decrypt("");
                String scriptUrl = prefix + script;
                currentWebView.post(new ActionRunnable(this, 9, scriptUrl));
            }
            return true;
        }

        emptyString();
        boolean isImageData = url.startsWith(StringDecryptor.decrypt(""));
        if (isImageData) {
            MessageHelper.showToast(this, hostActivity.getString(R.string.jsdownload));

            // Builds a 10-character name. nextInt(9) yields 0 to 8, so only the first nine
            // characters of the StringDecryptor string are used. That gives 9^10, or
            // 3,486,784,401, possible names, and a clash overwrites nothing on API 29+ but reuses
            // the same path below that.
            Random random = new Random();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < 10; i++) {
                int index = random.nextInt(9);
                emptyString();
                logCall("", "");
                sb.append(StringDecryptor.decrypt("").charAt(index));
            }
            String imageName = sb.toString();

            Bitmap bitmap;
            if (url.isEmpty()) {
                bitmap = null;
            } else {
                emptyString();
                logCall("", "");
                // Decodes the part after the separator when there is one, otherwise the whole URL.
                // Invalid Base64 throws IllegalArgumentException, which nothing in this method
                // catches. Bytes that are not an image make decodeByteArray return null, which
                // leads to the message branch below.
                byte[] decodedBytes = Base64.decode(url.contains("") ? url.split("")[1] : url, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            }

            if (bitmap == null) {
                emptyString();
                logCall("", "");
                DialogHelper.showMessage(this, StringDecryptor.decrypt(""));
            } else {
                int buildVersion = Build.VERSION.SDK_INT;
                emptyString();
                String successMessage = StringDecryptor.decrypt("");
                emptyString();
                logCall("", "");
                String mimeType = StringDecryptor.decrypt("");
                emptyString();
                logCall("", "");
                String fileExtension = StringDecryptor.decrypt("");

                // On API 29 and up, the image goes into MediaStore with a name, a MIME type and a
                // relative path under Pictures. No storage permission check happens on this path.
                if (buildVersion >= Build.VERSION_CODES.Q) {
                    ContentValues contentValues = new ContentValues();
                    String fileName = imageName + fileExtension;
                    emptyString();
                    contentValues.put(StringDecryptor.decrypt(""), fileName);

                    emptyString();
                    logCall("", "");
                    contentValues.put(StringDecryptor.decrypt(""), mimeType);

                    String picturesDir = Environment.DIRECTORY_PICTURES;
                    emptyString();
                    String relativePath = picturesDir + StringDecryptor.decrypt("");
                    emptyString();
                    contentValues.put(StringDecryptor.decrypt(""), relativePath);

                    ContentResolver resolver = getContentResolver();
                    Uri insertedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    Uri savedImageUri = null;
                    if (insertedUri != null) {
                        try {
                            OutputStream outputStream = resolver.openOutputStream(insertedUri);
                            if (outputStream != null) {
                                // For PNG the quality argument is ignored because PNG is lossless.
                                // The success message shows only after the stream opened and the
                                // write finished without an IOException.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                                outputStream.close();
                                savedImageUri = insertedUri;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (savedImageUri != null) {
                        DialogHelper.showMessage(this, successMessage);
                    }
                } else {
                    File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

                    emptyString();
                    logCall("", "");
                    String folderName = StringDecryptor.decrypt("");

                    File folder = new File(picturesDir, folderName);
                    // Below API 29, the file is written straight into the public Pictures
                    // directory. A failed mkdirs is not checked here, so it surfaces as the
                    // FileNotFoundException caught below.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    String fileName = imageName + fileExtension;
                    File imageFile = new File(folder, fileName);
                    String savedPath = null;
                    try {
                        FileOutputStream outputStream = new FileOutputStream(imageFile);
                        boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();

                        if (compressed) {
                            savedPath = imageFile.getAbsolutePath();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (savedPath != null) {
                        // The media scan adds the new file to the media index so gallery apps can
                        // find it. It runs only when compress reported success.
                        MediaScannerConnection.scanFile(this, new String[]{savedPath}, new String[]{mimeType}, new MediaScanListener());
                        DialogHelper.showMessage(this, successMessage);
                    }
                }
            }
            return true;
        }

        // Makes a blocking GET, and getHeaderFields sends the request and waits for the reply. A
        // missing first header, or a value containing the marker, returns false. Any network error
        // also returns false, so the caller lets the web view handle the URL.
        try {
            URL urlObj = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlObj.openConnection();
            emptyString();

            if (url.startsWith(StringDecryptor.decrypt(""))) {
                connection = (HttpsURLConnection) urlObj.openConnection();
            } else {
                connection = (HttpURLConnection) urlObj.openConnection();
            }

            emptyString();
            logCall("GET", "GET");
            connection.setRequestMethod("GET");

            Map<String, List<String>> headerFields = connection.getHeaderFields();
            emptyString();
            List<String> headerValues = headerFields.get(StringDecryptor.decrypt(""));
            if (headerValues == null) {
                connection.disconnect();
                return false;
            }

            // List.toString renders the values as "[a, b]", so the marker check is a substring
            // search over all values of that header together.
            String headerText = headerValues.toString();
            emptyString();
            if (headerText.contains(StringDecryptor.decrypt(""))) {
                connection.disconnect();
                return false;
            }

            emptyString();
            logCall("", "");
            List<String> otherHeaderValues = headerFields.get(StringDecryptor.decrypt(""));
            if (otherHeaderValues != null) {
                // The second header's values are stored against this url before the download
                // starts. UrlTask can then reuse them.
                MessageHelper.saveHeaders(url, otherHeaderValues.toString());
            }

            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        UrlTask task = new UrlTask(this, hostActivity, url);
        // Compares the current thread id with the stored main-thread id. On the main thread
        // UrlTask runs right away; from any other thread it is posted to the main Handler, because
        // it works with UI objects.
        if (RuntimeState.mainThreadId == android.os.Process.myTid()) {
            task.run();
        } else {
            RuntimeState.mainHandler.post(task);
        }

        return true;
    }

    /**
     * Builds the home URL and loads it, or loads startUrl when the activity was opened with a
     * link. When the configured value holds several entries, one is picked at random. The URL then
     * gets a separator, a fixed parameter and a 10-character hex id derived from the device.
     */
    public final void loadHomePage() {
        String homeUrl = currentUrl = BaseRefreshHandler.homeUrl;

        emptyString();
        if (homeUrl.contains("")) {
            String[] urlArray = currentUrl.split("");
            // nextInt(length) gives each entry the same chance. For three entries it returns 0, 1
            // or 2.
            currentUrl = urlArray[new Random().nextInt(urlArray.length)];
        }

        StringBuilder builder = new StringBuilder().append(currentUrl);
        String selectedUrl = currentUrl;
        emptyString();
        String separator = "";
        // The separator depends on whether the chosen URL already contains the tested substring,
        // so the parameter is joined in the right way.
        if (selectedUrl.contains("")) {
            emptyString();
            separator = "";
        }
        builder.append(separator);

        emptyString();
        logCall("", "");
        builder.append(StringDecryptor.decrypt(""));

        ContentResolver contentResolver = getContentResolver();
        emptyString();
        logCall("", "");
        // The id source joins a Settings.Secure value, the package name and Build.SERIAL. The same
        // device and package therefore always give the same id.
        String idSource = Settings.Secure.getString(contentResolver, StringDecryptor.decrypt(""))
                + getPackageName() + Build.SERIAL;

        try {
            emptyString();
            logCall("", "");
            // If the algorithm named in the call is missing, NoSuchAlgorithmException is caught
            // and the raw unhashed source string is appended instead.
            byte[] hash = MessageDigest.getInstance("").digest(idSource.getBytes());

            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() < 2) {
                    // Pads single-digit bytes. For example, byte 0x0A gives "a", which becomes
                    // "0a", so every byte adds exactly two hex characters. The first 10 characters
                    // use the first 5 bytes of the digest.
                    hexString.append(0);
                }
                hexString.append(hex);
            }
            idSource = hexString.toString().substring(0, 10);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        currentUrl = builder.append(idSource).toString();

        bottomBar.setVisibility(View.VISIBLE);

        // The computed currentUrl is loaded only when no URL came in through the intent. Even
        // then, the shown toolbar group is hidden and the bottom bar is made visible.
        if (startUrl == null) {
            loadUrl(currentUrl);
        } else {
            loadUrl(startUrl.toString());
        }

        toolbarGroup.setVisibility(View.GONE);

        emptyString();
    }

    /**
     * Receives EventBus events on the main thread, so the handlers can touch views directly. Two
     * event kinds are recognized, each through its own if statement. Any other kind is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(UiEvent event) {
        int kind = event.kind;
        if (kind == 33221) {
            loadUrl(event.argument);
        }

        if (event.kind == 332341) {
            CountdownHandler countdownHandler = new CountdownHandler(this, 1);
            countdownHandler.start();
        }

        emptyString();
    }

    /**
     * Sends url to whichever web view currentWebView's type selects, then gives that view focus so
     * key presses reach the page. It does nothing while currentWebView is null, and any exception
     * from loading is swallowed.
     */
    public final void loadUrl(String url) {
        try {
            if (currentWebView == null) {
                emptyString();
                return;
            }
            if (currentWebView instanceof X5BrowserView) {
                x5WebView.loadUrl(url);
            } else {
                webView.loadUrl(url);
            }
            currentWebView.requestFocus();
        } catch (Exception e) {
        }
        emptyString();
    }

    /**
     * Turns a file-chooser result for request code 10000 into a Uri array for the pending
     * callback, then clears that callback. When the result carries both ClipData and a data
     * string, the single data string wins. For example, three clip items plus a data string
     * deliver an array of one.
     */
    public final void onFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (currentWebView instanceof X5BrowserView) {
            if (requestCode != 10000 || x5UploadCallback == null) {
                emptyString();
                return;
            }
            Uri[] results = null;
            // A cancelled result or missing data leaves results null. Delivering null still
            // completes the page's file request.
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            x5UploadCallback.onReceiveValue(results);
            x5UploadCallback = null;
        } else if (requestCode == 10000 && systemUploadCallback != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
            systemUploadCallback.onReceiveValue(results);
            systemUploadCallback = null;
        }
        emptyString();
    }

    /**
     * Logs the result first. RESULT_OK with request code 11 delivers cameraUri, and
     * RESULT_CANCELED cancels every pending callback. Request code 10000 then delivers the chosen
     * files. Because cancellation runs first, a cancelled 10000 result finds no callbacks and
     * returns early.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        emptyString();
        String logStart = StringDecryptor.decrypt("");
        StringBuilder logBuilder = new StringBuilder(logStart).append(requestCode);
        emptyString();
        logBuilder.append(StringDecryptor.decrypt("")).append(resultCode);
        emptyString();
        logCall("", "");
        String logMessage = logBuilder.append(StringDecryptor.decrypt("")).append(data).toString();
        emptyString();
        logCall("", "");
        Log.e("", logMessage);

        if (resultCode == RESULT_OK) {
            if (currentWebView instanceof X5BrowserView) {
                if (requestCode != 0) {
                    if (requestCode == 11) {
                        // The array callback takes priority. The single-Uri callback gets
                        // cameraUri only when no array callback is pending.
                        if (x5UploadCallback != null) {
                            x5UploadCallback.onReceiveValue(new Uri[]{cameraUri});
                            x5UploadCallback = null;
                        } else if (uploadCallback != null) {
                            uploadCallback.onReceiveValue(cameraUri);
                            uploadCallback = null;
                        }
                    }
                }
            } else {
                if (requestCode != 0) {
                    if (requestCode == 11) {
                        if (systemUploadCallback != null) {
                            systemUploadCallback.onReceiveValue(new Uri[]{cameraUri});
                            systemUploadCallback = null;
                        }
                    }
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            cancelUploadCallbacks();
        }

        if (requestCode == 10000) {
            if (currentWebView instanceof X5BrowserView) {
                if (uploadCallback == null && x5UploadCallback == null) {
                    emptyString();
                    return;
                }
                Uri resultUri = null;
                if (data != null && resultCode == RESULT_OK) {
                    resultUri = data.getData();
                }
                // The array callback goes through onFileChooserResult, which handles multiple
                // selection. The single-Uri callback gets only data.getData(), or null when there
                // is no data or the result is not OK.
                if (x5UploadCallback != null) {
                    onFileChooserResult(requestCode, resultCode, data);
                } else if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(resultUri);
                    uploadCallback = null;
                }
            } else {
                if (systemUploadCallback == null) {
                    emptyString();
                    return;
                }
                if (data != null && resultCode == RESULT_OK) {
                    data.getData();
                }
                if (systemUploadCallback != null) {
                    onFileChooserResult(requestCode, resultCode, data);
                }
            }
        }

        emptyString();
    }

    /**
     * Goes back in the active web view's history while it has any. Otherwise, or when
     * currentWebView is null, which fails the instanceof test and the null check, it falls back to
     * handleBackExit's exit logic.
     */
    @Override
    public final void onBackPressed() {
        if (currentWebView instanceof X5BrowserView) {
            if (currentWebView != null && x5WebView.canGoBack()) {
                x5WebView.goBack();
            } else {
                handleBackExit();
            }
        } else {
            if (currentWebView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                handleBackExit();
            }
        }

        emptyString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // Fullscreen mode lets the window extend past system bars and into the display cutout on
        // API 28 and up. It also keeps the screen on and hides the title bar.
        if (BaseRefreshHandler.fullscreen) {
            int androidVerCode = Build.VERSION.SDK_INT;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (androidVerCode >= Build.VERSION_CODES.P) {
                DisplayCutoutHelper.allowDisplayCutout(lp);
            }
            getWindow().setAttributes(lp);
            getWindow().getDecorView().setSystemUiVisibility(5894);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);

            if (androidVerCode > Build.VERSION_CODES.O) {
                // requestWindowFeature must stay before the setContentView call below, because the
                // platform throws once content has been set.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            }

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        emptyString();
        logCall("", "");
        if (!"".equals(BaseRefreshHandler.statusBarColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. This
            // call is not guarded, so a bad configured color stops onCreate.
            DialogHelper.setStatusBarColor(this, Color.parseColor(BaseRefreshHandler.statusBarColor));
        }

        emptyString();
        logCall("", "");
        if (!"".equals(BaseRefreshHandler.orientation)) {
            emptyString();
            setRequestedOrientation("".equals(BaseRefreshHandler.orientation) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // When the launch only brought an existing task to the front, this instance finishes at
        // once. It returns before any layout or EventBus registration, so onDestroy then runs on
        // an activity that never registered.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            emptyString();
            return;
        }

        Hashtable settings = PreferenceCache.entries;
        emptyString();
        String settingKey = StringDecryptor.decrypt("");
        String settingValue;
        if (settings.containsKey(settingKey)) {
            settingValue = (String) settings.get(settingKey);
        } else {
            emptyString();
            settingValue = "";
        }

        emptyString();
        // isRemoved is true when the cached setting equals the compared literal, or whenever X5 is
        // disabled. It decides whether permissions are requested now and which layout paths run
        // further down.
        boolean isRemoved = settingValue.equals("");
        if (!BaseRefreshHandler.x5Enabled) {
            isRemoved = true;
        }

        if (isRemoved) {
            requestRuntimePermissions();
        }
        setContentView(R.layout.browser_container);
        View webNavLayout = this.getLayoutInflater().inflate(R.layout.web_nav, null);
        popupWindow = new PopupWindow(webNavLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An outside-touchable popup also receives touch events outside its bounds.
        popupWindow.setOutsideTouchable(true);

        webNavLayout.findViewById(R.id.qq).setOnClickListener(new WebNavClickListener(this, 5));
        webNavLayout.findViewById(R.id.wx).setOnClickListener(new WebNavClickListener(this, 11));

        EventBus callbackBus = EventBus.getDefault();
        boolean registered;
        // The bus is registered only when it is not already. greenrobot EventBus throws when the
        // same subscriber registers twice.
        synchronized (callbackBus) {
            registered = callbackBus.isRegistered(this);
        }
        if (!registered) {
            EventBus.getDefault().register(this);
        }

        Intent intent = getIntent();
        if (intent != null) {
            try {
                // With no data, getData() returns null and the NullPointerException is caught. A
                // scheme that java.net.URL does not know throws MalformedURLException. In both
                // cases startUrl stays null.
                String externalUrl = intent.getData().toString();
                startUrl = new URL(externalUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }

        try {
            int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
            if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        toolbarGroup = findViewById(R.id.toolbarGroup);
        bottomBar = findViewById(R.id.bottomBar);

        if (!BaseRefreshHandler.allowScreenshots) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        backButton = findViewById(R.id.backButton);
        forwardButton = findViewById(R.id.forwardButton);
        homeButton = findViewById(R.id.homeButton);
        refreshButton = findViewById(R.id.refreshButton);
        urlInput = findViewById(R.id.urlInput);
        searchButton = findViewById(R.id.searchButton);
        logoView = findViewById(R.id.logoView);

        findViewById(R.id.divider3).setVisibility(BaseRefreshHandler.showHomeButton ? View.VISIBLE : View.GONE);

        findViewById(R.id.Layout_Refresh).setVisibility(BaseRefreshHandler.showRefreshButton ? View.VISIBLE : View.GONE);

        backButton.setOnClickListener(new WebNavClickListener(this, 4));
        forwardButton.setOnClickListener(new WebNavClickListener(this, 6));
        urlInput.setOnKeyListener(new UrlKeyListener(this));
        searchButton.setOnClickListener(new WebNavClickListener(this, 7));
        urlInput.setOnFocusChangeListener(new UrlFocusListener(this));
        urlInput.addTextChangedListener(new UrlTextWatcher(this));

        refreshButton.setOnClickListener(new WebNavClickListener(this, 8));
        homeButton.setOnClickListener(new WebNavClickListener(this, 9));
        logoView.setOnClickListener(new WebNavClickListener(this, 10));

        // The 10 ms delay puts the UiHandler work after onCreate returns, so it runs once the
        // views looked up here exist.
        handler.sendEmptyMessageDelayed(1, 10L);

        if (BaseRefreshHandler.alertEnabled) {
            String alertMsg = BaseRefreshHandler.alertMessage;
            String alertUrl = BaseRefreshHandler.alertUrl;
            boolean cancelable = BaseRefreshHandler.alertCancelable;

            // The builder already makes the dialog non-cancelable, so it closes only through its
            // two buttons. The cancelable setting reaches NegativeClickListener, which decides
            // what the negative button does.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dt_warning))
                    .setMessage(alertMsg)
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.cancel), new NegativeClickListener(cancelable))
                    .setPositiveButton(getString(R.string.ok), new ReloadListener(alertUrl, 2, this))
                    .create();

            if (!cancelable) {
                alertDialog.setCancelable(false);
            }
            alertDialog.show();
        }

        if (BaseRefreshHandler.updateEnabled) {
            String updateUrl = BaseRefreshHandler.updateUrl;
            boolean forceUpdate = BaseRefreshHandler.updateForce;

            // From API 22 up, a permission pair is requested when the first permission is missing.
            // The update check itself always starts, on its own thread, because it does network
            // work.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                emptyString();
                logCall("", "");
                String permission = StringDecryptor.decrypt("");
                if (PermissionChecker.check(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    emptyString();
                    PermissionRequester.request(this, new String[]{StringDecryptor.decrypt(""), permission});
                }
            }
            UpdateChecker updateChecker = new UpdateChecker(forceUpdate, this, updateUrl);
            new Thread(updateChecker).start();
        }

        if (BaseRefreshHandler.noticeEnabled) {
            String firstBtn = BaseRefreshHandler.noticeFirstText;
            String secondBtn = BaseRefreshHandler.noticeSecondText;

            emptyString();
            logCall("", "");
            String dateKey = StringDecryptor.decrypt("");

            emptyString();
            logCall("", "");
            int prefMode = MimeTypes.defaultCode;
            SharedPreferences preferences = getPreferences(0);
            emptyString();
            String markerKey = StringDecryptor.decrypt("");
            emptyString();
            logCall("", "");

            // an expired date shows a blocking dialog and skips the notice below
            boolean noticeDialogShown = false;
            if (!preferences.getString(markerKey, "").equals("")) {
                String dateValue = getPreferences(0).getString(dateKey, "");

                // Date(String) parses the stored value in the legacy format. A date on or before
                // now counts as expired.
                if (new Date(dateValue).compareTo(new Date()) <= 0) {
                    AlertDialog noticeDialog = new AlertDialog.Builder(this).create();
                    emptyString();
                    logCall("", "");
                    noticeDialog.setMessage(StringDecryptor.decrypt(""));

                    emptyString();
                    logCall("", "");
                    noticeDialog.setTitle(StringDecryptor.decrypt(""));
                    noticeDialog.setCancelable(false);

                    NoticeDialogClickListener noticeListener = new NoticeDialogClickListener(this, firstBtn, secondBtn);
                    emptyString();
                    logCall("", "");
                    noticeDialog.setButton(DialogInterface.BUTTON_NEGATIVE, StringDecryptor.decrypt(""), noticeListener);
                    noticeDialog.show();
                    noticeDialogShown = true;
                } else {
                    // When the stored date is still in the future, a long toast shows it,
                    // formatted with the SimpleDateFormat pattern from StringDecryptor.
                    emptyString();
                    logCall("", "");
                    String messageStart = StringDecryptor.decrypt("");
                    StringBuilder noticeMessage = new StringBuilder(messageStart);

                    emptyString();
                    logCall("", "");
                    String datePattern = StringDecryptor.decrypt("");
                    DateFormat df = new SimpleDateFormat(datePattern);

                    String storedDate = getPreferences(0).getString(dateKey, "");
                    noticeMessage.append(df.format(new Date(storedDate)));
                    emptyString();
                    logCall("", "");
                    noticeMessage.append(StringDecryptor.decrypt(""));
                    Toast.makeText(this, noticeMessage.toString(), Toast.LENGTH_LONG).show();
                }
            }

            if (!noticeDialogShown) {
                SharedPreferences preferences2 = getPreferences(0);
                emptyString();
                String storedValue = preferences2.getString(StringDecryptor.decrypt(""), "");

                emptyString();
                logCall("", "");
                // When the stored value equals the literal, the notice shows only if the saved key
                // differs from the current device key. Any other stored value always shows the
                // notice.
                if (storedValue.equals("")) {
                    SharedPreferences preferences3 = getPreferences(0);
                    emptyString();
                    logCall("", "");
                    if (!preferences3.getString(StringDecryptor.decrypt(""), "").equals(DialogHelper.getDeviceKey(this))) {
                        DialogHelper.showNotice(this, firstBtn, secondBtn);
                    }
                } else {
                    DialogHelper.showNotice(this, firstBtn, secondBtn);
                }
            }
        }

        toolbarGroup.setVisibility(BaseRefreshHandler.x5Enabled ? View.VISIBLE : View.GONE);

        new EditText(this).setOnTouchListener(new TouchListener(2));

        statusText = findViewById(R.id.status_text);
        firstButton = findViewById(R.id.first_button);
        secondButton = findViewById(R.id.second_button);
        thirdButton = findViewById(R.id.third_button);
        footerView = findViewById(R.id.bottom);
        if (!BaseRefreshHandler.allowScreenshots) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Without X5 the method ends here. The debug frame, error frame and title views below then
        // get no listeners, and the countdown is never started from here.
        if (!BaseRefreshHandler.x5Enabled) {
            emptyString();
            return;
        }

        RelativeLayout webDebugContainer = findViewById(R.id.web_debug_frame);

        ImageView qrCodeImage = findViewById(R.id.erweima);
        nativeWebView = findViewById(R.id.webView);
        webContainer = findViewById(R.id.web_frame);

        TextView downloadWeb = findViewById(R.id.download_web);
        TextView closeBtn = findViewById(R.id.close_web);

        errorContainer = findViewById(R.id.error_frame);
        TextView titleText = findViewById(R.id.title);
        titleView = titleText;

        // A kept setting plus homeRedirect shows the web container and hides the title. Every
        // other case hides the container.
        if (!isRemoved && BaseRefreshHandler.homeRedirect) {
            if (titleText != null) {
                titleText.setVisibility(View.GONE);
            }
            if (webContainer != null) {
                webContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (webContainer != null) {
                webContainer.setVisibility(View.GONE);
            }
            if (BaseRefreshHandler.homeRedirect) {
                Hashtable prefs = PreferenceCache.entries;
                emptyString();
                logCall("", "");
                String redirectKey = StringDecryptor.decrypt("");
                String redirectValue;
                if (prefs.containsKey(redirectKey)) {
                    redirectValue = (String) prefs.get(redirectKey);
                } else {
                    emptyString();
                    redirectValue = "";
                    logCall("", "");
                }
                emptyString();
                // A non-matching redirect value starts a fresh BrowserActivity with a new,
                // data-less intent and finishes this one. The listener wiring below still runs on
                // the finishing instance.
                if (!redirectValue.equals("")) {
                    startActivity(new Intent(this, BrowserActivity.class));
                    finish();
                }
            }
        }

        downloadWeb.setOnClickListener(new WebNavClickListener(this, 12));
        closeBtn.setOnClickListener(new WebNavClickListener(this, 13));
        qrCodeImage.setOnClickListener(new ActionClickListener(this, isRemoved, 0));
        titleView.setOnClickListener(new ActionClickListener(this, isRemoved, 1));
        findViewById(R.id.btn_reload).setOnClickListener(new WebNavClickListener(this, 14));
        findViewById(R.id.btn_back).setOnClickListener(new WebNavClickListener(this, 0));
        findViewById(R.id.btn_camera).setOnClickListener(new WebNavClickListener(this, 1));

        titleView.setVisibility(View.GONE);
        // The footer title's visibility follows showFooter. The countdown with code 0 starts only
        // when homeRedirect is off or isRemoved is true, which is the same case in which no web
        // container was shown above.
        if (!BaseRefreshHandler.homeRedirect || isRemoved) {
            titleView.setVisibility(BaseRefreshHandler.showFooter ? View.VISIBLE : View.GONE);
            CountdownHandler countdownHandler = new CountdownHandler(this, 0);
            countdownHandler.start();
        }

        emptyString();
    }

    @Override
    public final void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message and callback, so the delayed message from
            // onCreate cannot reach views after destroy.
            handler.removeCallbacksAndMessages(null);
        }

        if (currentWebView != null) {
            if (currentWebView instanceof X5BrowserView) {
                x5WebView.destroy();
            } else {
                webView.destroy();
            }
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
        emptyString();
    }

    /**
     * Acts only on a back key while RuntimeState.backPending is set, and clears the flag first so
     * it applies once. It restores the configured orientation and the fullscreen chrome. With back
     * navigation on, it steps back in page history and consumes the key. Every other key, or a
     * back key with the flag unset, gets default handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && RuntimeState.backPending) {
            RuntimeState.backPending = false;

            String orientation = BaseRefreshHandler.orientation;
            emptyString();
            if (!"".equals(orientation)) {
                String currentOrientation = BaseRefreshHandler.orientation;
                emptyString();
                logCall("", "");
                setRequestedOrientation("".equals(currentOrientation) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            setFullscreen(BaseRefreshHandler.fullscreen);

            if (BaseRefreshHandler.backNavigation) {
                if (currentWebView instanceof X5BrowserView) {
                    if (currentWebView != null && x5WebView.canGoBack()) {
                        x5WebView.goBack();
                        int androidVersion = Integer.parseInt(Build.VERSION.SDK);
                        // JELLY_BEAN is API 16. Below that the arrows are not refreshed after
                        // going back.
                        if (androidVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                            updateNavButtons();
                        }
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);
                } else {
                    if (currentWebView != null && webView.canGoBack()) {
                        webView.goBack();
                        int androidVersion = Integer.parseInt(Build.VERSION.SDK);
                        if (androidVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                            updateNavButtons();
                        }
                        return true;
                    }
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Loads the new intent's data in the existing web view. Intents that arrive before a web
        // view exists, or that have no data, are ignored.
        if (intent != null && currentWebView != null && intent.getData() != null) {
            loadUrl(intent.getData().toString());
        }
        emptyString();
    }

    @Override
    public final void onPause() {
        super.onPause();
        emptyString();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 updates storageGranted, and only the first result counts. An empty
        // grantResults array, which happens when the request is interrupted, sets it to false.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                storageGranted = true;
            } else {
                storageGranted = false;
            }
        }

        emptyString();
    }

    @Override
    public final void onResume() {
        super.onResume();
        emptyString();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the onCreate system UI flags whenever fullscreen mode is on and the window
        // regains focus, because the system can reset them while focus is elsewhere.
        if (BaseRefreshHandler.fullscreen && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
        emptyString();
    }

    /**
     * Puts keyword in the address field, then tests it against four markers in order. The first
     * match loads its own fixed URL, which does not contain the keyword. A keyword matching none
     * of the markers loads nothing.
     */
    public final void search(String keyword) {
        urlInput.setText(keyword);

        emptyString();
        logCall("", "");
        if (keyword.contains(StringDecryptor.decrypt(""))) {
            emptyString();
            logCall("", "");
            loadUrl(StringDecryptor.decrypt(""));
        } else {
            emptyString();
            logCall("", "");
            if (keyword.contains(StringDecryptor.decrypt(""))) {
                emptyString();
                logCall("", "");
                loadUrl(StringDecryptor.decrypt(""));
            } else {
                emptyString();
                if (keyword.contains(StringDecryptor.decrypt(""))) {
                    emptyString();
                    logCall("", "");
                    loadUrl(StringDecryptor.decrypt(""));
                } else {
                    emptyString();
                    if (keyword.contains(StringDecryptor.decrypt(""))) {
                        emptyString();
                        logCall("", "");
                        loadUrl(StringDecryptor.decrypt(""));
                    }
                }
            }
        }

        emptyString();
    }

    /**
     * Shows a three-item menu. DialogClickListener code 2 receives the tapped index: 0 for reopen,
     * 1 for refresh, 2 for exit. Reordering this array changes which action each index triggers.
     */
    public final void showShareDialog() {
        DialogHelper.prepareMenu(this);

        String[] menuItems = {getString(R.string.re_open), getString(R.string.refresh), getString(R.string.exit)};

        AlertDialogFactory dialogFactory = new AlertDialogFactory(this);
        DialogClickListener itemListener = new DialogClickListener(2, this);
        AlertParams params = (AlertParams) dialogFactory.params;
        params.items = menuItems;
        params.itemListener = itemListener;
        params.cancelListener = new CancelListener(this);
        dialogFactory.create().show();

        emptyString();
    }

    /**
     * Completes every pending upload callback for the active web view type with null, which
     * reports the file request as cancelled, and then clears each one so none is called twice.
     */
    public final void cancelUploadCallbacks() {
        if (currentWebView instanceof X5BrowserView) {
            if (x5UploadCallback != null) {
                x5UploadCallback.onReceiveValue(null);
                x5UploadCallback = null;
            }
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
        } else {
            if (systemUploadCallback != null) {
                systemUploadCallback.onReceiveValue(null);
                systemUploadCallback = null;
            }
        }
        emptyString();
    }

    /**
     * Hides the home divider, the refresh layout and the progress bar when applyFullscreen is
     * true, and shows them otherwise. The first two change only when the configuration shows them,
     * so views hidden by configuration stay hidden.
     */
    public final void setFullscreen(boolean applyFullscreen) {
        if (BaseRefreshHandler.showHomeButton) {
            int visibility = applyFullscreen ? View.GONE : View.VISIBLE;
            findViewById(R.id.divider3).setVisibility(visibility);
        }

        if (BaseRefreshHandler.showRefreshButton) {
            int visibility = applyFullscreen ? View.GONE : View.VISIBLE;
            findViewById(R.id.Layout_Refresh).setVisibility(visibility);
        }

        int progressVisibility = applyFullscreen ? View.GONE : View.VISIBLE;
        findViewById(R.id.progressBar).setVisibility(progressVisibility);

        int windowFlags = applyFullscreen ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
        // The mask limits the change to FLAG_FULLSCREEN. Passing 0 clears just that bit and leaves
        // FLAG_SECURE and the other window flags as they are.
        activity.getWindow().setFlags(windowFlags, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        emptyString();
    }
}

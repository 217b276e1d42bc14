package host;

/**
 * What answers a permission request: BrowserActivity.
 */
public interface PermissionResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

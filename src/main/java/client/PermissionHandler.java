package client;

import app.browser.web.SystemChromeClient;

/**
 * A system page's permission request, handled by ActionRunnable 1.
 */
public final class PermissionHandler {
    public final SystemChromeClient owner;

    public PermissionHandler(SystemChromeClient owner) {
        this.owner = owner;
    }
}

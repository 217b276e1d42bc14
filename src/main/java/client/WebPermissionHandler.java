package client;

import app.browser.web.X5ChromeClient;

/**
 * An X5 page's permission request, handled by ActionRunnable 2.
 */
public final class WebPermissionHandler {
    public final X5ChromeClient owner;

    public WebPermissionHandler(X5ChromeClient owner) {
        this.owner = owner;
    }
}

/*
 * Starts BrowserActivity against a one-page LocalServer through a VIEW intent and prints the title
 * and the last URL the web view loaded; it prints instead of asserting. homeUrl comes from the
 * system property "homeUrl", or an empty string when unset.
 */
package app.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import app.base.BaseRefreshHandler;

/** Starts the app as a user would (README): a page served on 127.0.0.1, opened with a VIEW intent. */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    @Test
    public void run() throws Exception {
        BaseRefreshHandler.homeUrl = System.getProperty("homeUrl", "");
        try (LocalServer server = new LocalServer()) {
            server.serve("/", "text/html", "<html><body>Hello</body></html>".getBytes(StandardCharsets.UTF_8));
            BrowserActivity activity = StartTest.start(new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/"))));
            // The title is read right after start, during the countdown; 3.5 s of idling then lets
            // the page load before the URL is printed.
            System.out.println("title: " + activity.titleView.getText());
            StartTest.idle(3500);
            System.out.println("loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
        }
    }
}

/*
 * HostnameVerifier that defers every check to the default verifier from HttpsURLConnection. The
 * default is looked up on each call, so a later change to it takes effect.
 */
package app.browser;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DelegatingHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

    public static void logTrace(String stack, String className) {
    }

    public static String emptyString() {
        return "";
    }
}

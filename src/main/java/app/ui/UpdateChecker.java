/*
 * Checks for a newer app version once per day, or every time when forced. On the calling thread it
 * downloads an XML document from the given URL and reads a version number, a message, a link and a
 * close flag. If the installed versionCode is lower, it shows a non-cancellable dialog: OK goes to
 * a ReloadListener with the link, and cancel passes the close flag to DialogClickHandler mode 1.
 * It calls Looper.prepare and Looper.loop so the dialog can be shown from the thread running it.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import app.action.DialogClickHandler;
import app.browser.BrowserActivity;
import app.browser.StringDecryptor;
import app.listener.ReloadListener;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Checks for application update
 */
public final class UpdateChecker implements Runnable {

    public final BrowserActivity context;
    /**
     * When true, the once-a-day check is skipped.
     */
    public final boolean force;
    public final String url;

    public UpdateChecker(final boolean forceUpdate, final BrowserActivity activity,
                  final String verCheckUrl) {
        force = forceUpdate;
        context = activity;
        url = verCheckUrl;
    }

    @Override
    public final void run() {
        // The download is skipped only when a stored string equals today's date in
        // DateFormat.getDateInstance form. A date from another day or in another locale's format
        // does not match.
        if (force || !context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).getString(
                StringDecryptor.decrypt(""), "")
                .equals(DateFormat.getDateInstance().format(new Date()))) {
            HttpURLConnection urlConnection = null;
            final ByteArrayOutputStream baos;
            {
                // The response stays empty if the download throws, because that exception is
                // swallowed; the tag check below then skips parsing.
                String response = "";
                try {
                    final URL updateURL = new URL(url);
                    urlConnection = (HttpURLConnection) updateURL.openConnection();
                    final InputStream in = urlConnection.getInputStream();
                    baos = new ByteArrayOutputStream();
                    final byte[] buffer = new byte[1024];
                    int len;

                    // The stream is read in 1 KB chunks until end of stream, and baos.toString
                    // decodes it with the platform default charset.
                    while(-1 != (len = in.read(buffer))) {
                        baos.write(buffer, 0, len);
                    }

                    response = baos.toString();
                    // If the response starts with the decrypted prefix, exactly one character is
                    // removed, whatever the prefix's length.
                    if(response.startsWith(StringDecryptor.decrypt(""))) {
                        response = response.substring(1);
                    }
                } catch (Exception ignored) {
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

                // the version tag marks a valid response and holds the latest version
                final String versionTag = StringDecryptor.decrypt("");
                // The response is parsed only if the raw text contains the tag. Any exception in
                // the block is printed and dropped, including a missing element, a non-numeric
                // version or a failure to show the dialog.
                if(response.contains(versionTag)) try {
                    final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Entity references are left unexpanded when the DOM is built.
                    factory.setExpandEntityReferences(false);
                    final DocumentBuilder db = factory.newDocumentBuilder();
                    final InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(response));
                    final Document updateInfo = db.parse(is);
                    // Each value is the text of the first element with its tag. item(0) is null
                    // when the tag is absent, and the resulting exception is caught below.
                    final String
                            latestVersion = updateInfo.getElementsByTagName(versionTag).item(0).getTextContent().trim(),
                            closeFlag = updateInfo.getElementsByTagName(StringDecryptor.decrypt("")).item(0).getTextContent().toLowerCase().trim(),
                            updateMessage = updateInfo.getElementsByTagName(StringDecryptor.decrypt("")).item(0).getTextContent().trim(),
                            updateLink = updateInfo.getElementsByTagName(StringDecryptor.decrypt("")).item(0).getTextContent().trim();
                    // Stays 0 if the package lookup fails, so any positive latest version then
                    // counts as newer.
                    long installedVersion = 0L;
                    try {
                        installedVersion = context.getApplicationContext().getPackageManager().getPackageInfo(
                                context.getPackageName(), 0).versionCode;
                    } catch (Exception ignored) {
                    }
                    // The versions are compared as numbers. For example, installed 41 against
                    // latest "42" shows the dialog, but 42 against "42" does not.
                    if (installedVersion < Long.parseLong(latestVersion)) {
                        // Looper.prepare throws if this thread already has a looper, so run must
                        // execute on a thread without one.
                        Looper.prepare();
                        final AlertDialog dialog =
                                new AlertDialog.Builder(context).create();
                        dialog.setTitle(StringDecryptor.decrypt(""));
                        dialog.setMessage(StringDecryptor.decrypt("") + updateMessage);
                        dialog.setButton(
                                DialogInterface.BUTTON_POSITIVE,
                                context.getString(R.string.ok),
                                new ReloadListener(this, updateLink, 1));
                        dialog.setButton(
                                DialogInterface.BUTTON_NEGATIVE,
                                context.getString(R.string.cancel),
                                new DialogClickHandler(1, closeFlag));
                        dialog.setCancelable(false);
                        // Because the dialog cannot be cancelled, key events go to
                        // DismissKeyListener mode 0.
                        dialog.setOnKeyListener(new DismissKeyListener(0));
                        dialog.show();
                        // loop blocks this thread while it dispatches messages for the dialog;
                        // nothing in this method quits it.
                        Looper.loop();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

// OK of the start alert (kind 2: load the alert URL) and of the update dialog (kind 1: open the update link).
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.browser.BrowserActivity;
import app.ui.UpdateChecker;

/**
 * Every kind other than 1 loads the URL in the browser, not only kind 2. The dialog is dismissed
 * before either action runs.
 */
public final class ReloadListener implements DialogInterface.OnClickListener {
    public final String url;
    public final int kind;
    public final BrowserActivity activity;

    public ReloadListener(String url, int kind, BrowserActivity activity) {
        this.url = url;
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Used by the update checker; here the activity comes from checker.context, and the link comes
     * before the kind, unlike the other constructor.
     */
    public ReloadListener(UpdateChecker checker, String link, int kind) {
        this.url = link;
        this.kind = kind;
        this.activity = checker.context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind == 1) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // If no installed app handles ACTION_VIEW for this Uri, startActivity throws
            // ActivityNotFoundException.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            activity.loadUrl(url);
        }
    }
}

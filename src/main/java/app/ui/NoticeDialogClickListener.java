// The expired-date dialog's button: back to the notice, so the app stays locked until activated.
package app.ui;

import android.content.DialogInterface;

import app.browser.BrowserActivity;

public final class NoticeDialogClickListener implements DialogInterface.OnClickListener {
    public final BrowserActivity activity;
    public final String firstText;
    public final String secondText;

    public NoticeDialogClickListener(BrowserActivity activity, String firstText, String secondText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        DialogHelper.showNotice(activity, firstText, secondText);
    }
}

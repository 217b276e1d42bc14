package app.listener;

import android.app.Activity;
import android.content.DialogInterface;

import app.base.BaseRefreshHandler;
import app.browser.BrowserActivity;
import app.ui.DialogHelper;

/**
 * Closes the dialog whose button was pressed; after a failed activation (2 expired code, 4 wrong code)
 * the notice comes back, so the app stays locked.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (kind != 2 && kind != 4) {
            return;
        }
        Activity context = DialogHelper.ownerOf(dialog);
        if (context instanceof BrowserActivity) {
            DialogHelper.showNotice((BrowserActivity) context,
                    BaseRefreshHandler.noticeFirstText, BaseRefreshHandler.noticeSecondText);
        }
    }
}

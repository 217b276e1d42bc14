/*
 * Runnable whose kind decides what it does with owner when it runs. Kind 0 hides the download
 * footer, reached through a DownloadProgressListener. Kinds 1 and 2 end the pull-to-refresh
 * animation on a RefreshListener's frame layout. Kind 3 and any other kind show download_failed
 * for the activity of a DownloadHandler or a SystemDownloadHandler held by an ActionRunnable.
 * owner must match kind, or the cast throws ClassCastException.
 */
package app.browser;

import android.content.Context;
import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import app.callback.ActionRunnable;
import app.ui.UiUtils;

public final class PtrRefreshRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public PtrRefreshRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        emptyString();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DownloadClickListener clickListener = ((DownloadProgressListener) this.owner).clickListener;
                clickListener.activity.footerView.setVisibility(View.GONE);
                emptyString();
                return;
            case 1:
                RefreshListener refreshListener = (RefreshListener) this.owner;
                refreshListener.frameLayout.refreshComplete();
                emptyString();
                return;
            case 2:
                refreshListener = (RefreshListener) this.owner;
                refreshListener.frameLayout.refreshComplete();
                emptyString();
                return;
            case 3:
                // The ActionRunnable's target is the handler whose activity supplies both the
                // Context for the string resource and the place the error is reported.
                Context context = ((DownloadHandler) ((ActionRunnable) this.owner).target).activity;
                String errorTitle = context.getString(R.string.download_failed);
                UiUtils.reportException(context, errorTitle);
                emptyString();
                return;
            default:
                Context systemContext = ((SystemDownloadHandler) ((ActionRunnable) this.owner).target).activity;
                String systemErrorTitle = systemContext.getString(R.string.download_failed);
                UiUtils.reportException(systemContext, systemErrorTitle);
                emptyString();
                return;
        }
    }

    public static void logTrace(String t, String route) {
    }

    public static String emptyString() {
        return "";
    }
}

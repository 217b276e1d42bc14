/*
 * Pull-to-refresh handler for the browser's PtrClassicFrameLayout. A pull is allowed only when the
 * current web view can't scroll further up. Starting a refresh runs WebNavClickListener with kind
 * 7 on the frame, and the view clients' onPageFinished later post PtrRefreshRunnable to end it.
 */
package app.browser;

import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull to refresh: reloads the page when the web view is at its top.
 */
public final class RefreshListener implements PtrHandler {
    public final BrowserActivity activity;
    public final PtrClassicFrameLayout frameLayout;

    public RefreshListener(BrowserActivity activity, PtrClassicFrameLayout frameLayout) {
        this.activity = activity;
        this.frameLayout = frameLayout;
    }

    @Override
    public final boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The activity's current web view is checked instead of the content argument, so the test
        // follows whichever web view is in use.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.currentWebView, header);
    }

    @Override
    public final void onRefreshBegin(PtrFrameLayout frame) {
        new WebNavClickListener(activity, 7).onClick(frame);
    }
}

package app.browser;

import android.view.View;

/**
 * The landing frame's picture opens the web_nav popup for a while; the countdown title hides when touched.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final boolean removed;
    public final int kind;

    public ActionClickListener(BrowserActivity activity, boolean removed, int kind) {
        this.activity = activity;
        this.removed = removed;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            activity.popupWindow.showAsDropDown(view);
            new CountdownHandler(activity.popupWindow).start();
        } else {
            activity.titleView.setVisibility(View.GONE);
        }
    }
}

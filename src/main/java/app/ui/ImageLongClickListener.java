/*
 * Handles long presses on the web view. When storage permission is granted, the press hit an
 * image, and BaseRefreshHandler.enabled is set, it shows a single-choice dialog of open actions
 * handled by ImageActionClickListener.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.browser.BrowserActivity;
import app.browser.web.X5WebContainer;
import app.base.BaseRefreshHandler;

/**
 * 图片长按的监听类
 */
public final class ImageLongClickListener implements View.OnLongClickListener {
    /**
     * onLongClick casts this to BrowserActivity, so it must be one.
     */
    public final Activity activity;
    public final X5WebContainer webView;
    public ImageLongClickListener(Activity activity, X5WebContainer webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final boolean onLongClick(View v) {
        if(!((BrowserActivity) activity).checkStoragePermission()){
            // Returning false leaves the long press unconsumed, so default handling runs for
            // non-image hits or without permission.
            return false;
        }
        final WebView.HitTestResult result = webView.getHitTestResult();
        if (result.getType() != WebView.HitTestResult.IMAGE_TYPE &&
                result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        if(!BaseRefreshHandler.enabled){
            // With the flag off, image presses are consumed but nothing is shown.
            return true;
        }
        DialogHelper.prepareMenu(activity);
        String[] strings = {activity.getString(R.string.open), activity.getString(R.string.openWithX5)
                , activity.getString(R.string.openWithSystemBrower), activity.getString(R.string.cancel)};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(strings, 0, new ImageActionClickListener(this, result)).create();
        dialog.setCancelable(true);
        dialog.setTitle(activity.getString(R.string.chooseaction));
        dialog.show();
        return true;
    }
}

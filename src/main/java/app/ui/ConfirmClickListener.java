/*
 * Forwards a dialog button click to DialogHelper.handleConfirm with the stored activity and two
 * strings, whichever button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

import app.browser.BrowserActivity;

/**
 * Confirm the given information
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  public final BrowserActivity host;
  public final String firstText;
  public final String secondText;

  /**
   * Both strings are passed on unchanged, in the same order.
   */
  public ConfirmClickListener(final BrowserActivity b, final String registrarName, final String regEmail) {
    host = b;
    firstText = registrarName;
    secondText = regEmail;
  }

  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    DialogHelper.handleConfirm(host, firstText, secondText);
  }
}

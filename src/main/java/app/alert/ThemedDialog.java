/*
 * A Dialog that gives its content to a DialogController, built in the constructor and bound in
 * onCreate.
 */
package app.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Alert dialog whose title, message, buttons and list are set up through its controller.
 */
public final class ThemedDialog extends Dialog {
    public final DialogController controller;

    public ThemedDialog(Context context, int themeRes) {
        super(context, resolveTheme(context, themeRes));
        this.controller = new DialogController(this);
    }

    /**
     * A theme of 0 means no theme was chosen and selects the device default light alert theme. Any
     * other id is passed through.
     */
    public static int resolveTheme(Context context, int themeRes) {
        return themeRes != 0 ? themeRes : android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound only after super.onCreate, so the controller's fields must be filled
        // before the dialog is first shown.
        controller.installContent();
    }
}

package app.browser.page.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.item.ListItem;

/**
 * A view holding a list of items.
 */
public final class HostView extends View {
    public final List<ListItem> items = new ArrayList<>();

    public HostView(Context context) {
        super(context);
    }
}

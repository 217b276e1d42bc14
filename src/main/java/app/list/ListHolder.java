/*
 * Keeps a HostView and appends ListItem objects to that view's items collection through addItem,
 * with no checks on the item.
 */
package app.list;

import app.browser.page.view.HostView;
import app.item.ListItem;

public final class ListHolder {
    public final HostView view;

    public ListHolder(HostView view) {
        this.view = view;
        emptyString();
    }

    public final void addItem(ListItem item) {
        view.items.add(item);
        emptyString();
    }

    public static void logTrace(String d, String endpoint) {
    }

    public static String emptyString() {
        return "";
    }
}

package app.item;

/**
 * An item of a HostView.
 */
public final class ListItem {
}

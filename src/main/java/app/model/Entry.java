package app.model;

/**
 * An entry that AlertDialogFactory can hold.
 */
public final class Entry {
}

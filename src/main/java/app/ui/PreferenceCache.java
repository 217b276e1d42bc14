package app.ui;

import java.util.Hashtable;

/**
 * Values kept for the running session.
 */
public final class PreferenceCache {
    public static final Hashtable entries = new Hashtable();
}

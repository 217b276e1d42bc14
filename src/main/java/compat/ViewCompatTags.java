package compat;

import java.util.WeakHashMap;

/**
 * Tags kept per view.
 */
public final class ViewCompatTags {
    public static final WeakHashMap<Object, Object> tags = new WeakHashMap<>();

    private ViewCompatTags() {
    }
}

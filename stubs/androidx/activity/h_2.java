// Stand-in for an obfuscated androidx.activity class (not served, NOTES.md): only the member TaskRunnable calls.
package androidx.activity;

import alert.AlertCallback;

public final class h_2 {
    private h_2() {
    }

    public static void d(AlertCallback callback) {
    }
}

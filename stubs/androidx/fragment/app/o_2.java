// Stand-in for an obfuscated androidx.fragment.app class (not served, NOTES.md): only the member TaskRunnable calls.
package androidx.fragment.app;

public class o_2 {
    public void e(boolean value) {
    }
}

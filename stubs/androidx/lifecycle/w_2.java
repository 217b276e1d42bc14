// Stand-in for an obfuscated androidx.lifecycle process lifecycle owner (not served, NOTES.md): the fields TaskRunnable uses.
package androidx.lifecycle;

public class w_2 {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final Registry f = new Registry();

    /** Stand-in for the registry that receives the owner's lifecycle events. */
    public static class Registry {
        public j_2 event;

        public void d(j_2 event) {
            this.event = event;
        }
    }
}

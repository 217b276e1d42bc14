// Stand-in for an obfuscated androidx.lifecycle process lifecycle owner (not served, NOTES.md): the fields TaskRunnable uses.
package androidx.lifecycle;

public class w_2 implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c;
    public boolean d;
    public final LifecycleRegistry f = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }
}

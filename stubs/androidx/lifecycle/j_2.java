// Stand-in for an obfuscated androidx.lifecycle lifecycle-event enum (not served, NOTES.md): the events TaskRunnable uses.
package androidx.lifecycle;

public enum j_2 {
    ON_PAUSE,
    ON_STOP
}

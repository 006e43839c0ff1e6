package androidx.appcompat.widget;

/**
 * Synthetic type R8 left behind as a cast target; only its {@link #a()} call survives in the
 * grouped runnables.
 */
public interface x0_2 {
    void a();
}

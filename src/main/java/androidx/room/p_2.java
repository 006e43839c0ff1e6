package androidx.room;

/**
 * Synthetic type R8 left behind; it survives only as a cast target in the grouped runnables.
 */
public class p_2 {
}

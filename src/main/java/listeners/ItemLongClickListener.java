package listeners;

/** Marks the holder of a list's long-click handling; the adapter reads the implementer's own fields. */
public interface ItemLongClickListener {
}

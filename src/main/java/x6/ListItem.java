package x6;

/** A row model of the multi-type list adapters: its layout, its view type and its binding hooks. */
public interface ListItem {
    int getLayoutRes();

    int getViewType();

    /** Called before the row is bound (MultiTypeAdapter.onBindViewHolder). */
    default void prepare() {
    }

    default void bind() {
    }

    default void bindItem() {
    }

    /** Binds the row's empty state. */
    default void bindPlaceholder() {
    }

    void release();

    /** Items per grid row; 0 lets the item take one span. */
    int getColumnCount();
}

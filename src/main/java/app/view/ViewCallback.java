package app.view;

/** Told when a scrolling view's scroll range or position changes. */
public interface ViewCallback {
    void onScrollRangeChanged(int scrollRange, int scrollY);
}

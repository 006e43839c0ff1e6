package app.list.model;

import app.list.adapter.BaseViewItem;

/**
 * A list row that carries one value of the day list (a day, a calendar bean or an event); the
 * adapters read it back through data.
 */
public abstract class CalendarItemModel<T> extends BaseViewItem {
    public final T data;

    public CalendarItemModel(T data) {
        this.data = data;
    }
}

/*
 * Holds one extended-property row (owning event id, name and value). It is read from a cursor by
 * fromCursor or copied field by field by the copy constructor, which EventInfo2 uses when copying
 * an event.
 */
package app.calendar3;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.transsion.calendar.events.columns.ExtendedPropertiesColumns;

public final class ExtendedProperty {
    public long eventId;
    public String name;
    public String value;

    public ExtendedProperty() {
    }

    @NonNull
    public static ExtendedProperty fromCursor(@NonNull Cursor cursor) {
        ExtendedProperty extendedProperty = new ExtendedProperty();
        extendedProperty.eventId = ExtendedPropertiesColumns.EVENT_ID.getLong(cursor);
        extendedProperty.name = ExtendedPropertiesColumns.NAME.getString(cursor);
        extendedProperty.value = ExtendedPropertiesColumns.VALUE.getString(cursor);
        return extendedProperty;
    }

    /**
     * Sharing the strings is enough here, since Java strings are immutable.
     */
    public ExtendedProperty(ExtendedProperty e) {
        eventId = e.eventId;
        name = e.name;
        value = e.value;
    }
}

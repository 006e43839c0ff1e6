// Stands in for the shared part of the other apps' providers the host offers with nothing stored: reads give an empty cursor, writes change nothing.
package host.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** A provider with no rows: query answers a cursor of the asked (or the subclass's) columns and no row. */
public abstract class EmptyHostProvider extends ContentProvider {

    /** The column the cursor has when the caller names none. */
    protected abstract String defaultColumn(Uri uri);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return new MatrixCursor(projection != null ? projection : new String[] {defaultColumn(uri)});
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

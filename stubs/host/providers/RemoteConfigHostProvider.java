// Stands in for the phone vendor's remote config provider (com.hoffnung.cloudControl.RemoteConfigProvider) with no value set.
package host.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** content://…/config/&lt;key&gt; answers a cursor with a column named after the key and no row: no value. */
public class RemoteConfigHostProvider extends ContentProvider {
    public static final String AUTHORITY = "com.hoffnung.cloudControl.RemoteConfigProvider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String key = uri.getLastPathSegment();
        return new MatrixCursor(projection != null ? projection : new String[] {key == null ? "value" : key});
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

// Stands in for the PalmID app's account provider (com.palm.id.account.AccountProvider, and its old app's) with no one signed in.
package host.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** "logged" and "hash_info" answer a cursor with no row: not signed in, no account hash. Writes change nothing. */
public class PalmAccountHostProvider extends ContentProvider {
    public static final String AUTHORITY = "com.palm.id.account.AccountProvider";
    public static final String OLD_AUTHORITY = "com.palm.id.old.account.AccountProvider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return new MatrixCursor(projection != null ? projection : new String[] {"value"});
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

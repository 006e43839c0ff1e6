// Stands in for the PalmID app's account provider (com.palm.id.account.AccountProvider, and its old app's) with no one signed in.
package host.providers;

import android.net.Uri;

/** "logged" and "hash_info" answer a cursor with no row: not signed in, no account hash. Writes change nothing. */
public class PalmAccountHostProvider extends EmptyHostProvider {
    public static final String AUTHORITY = "com.palm.id.account.AccountProvider";
    public static final String OLD_AUTHORITY = "com.palm.id.old.account.AccountProvider";

    @Override
    protected String defaultColumn(Uri uri) {
        return "value";
    }
}

// Stands in for the phone vendor's remote config provider (com.hoffnung.cloudControl.RemoteConfigProvider) with no value set.
package host.providers;

import android.net.Uri;

/** content://…/config/&lt;key&gt; answers a cursor with a column named after the key and no row: no value. */
public class RemoteConfigHostProvider extends EmptyHostProvider {
    public static final String AUTHORITY = "com.hoffnung.cloudControl.RemoteConfigProvider";

    @Override
    protected String defaultColumn(Uri uri) {
        String key = uri.getLastPathSegment();
        return key == null ? "value" : key;
    }
}

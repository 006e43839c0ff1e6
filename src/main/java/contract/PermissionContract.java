/*
 * Wraps androidx RequestMultiplePermissions, forwarding each of the three contract steps to one
 * shared delegate.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Map;

/**
 * Asks for several runtime permissions at once; the result maps each to whether it was granted.
 */
public final class PermissionContract extends ActivityResultContract<String[], Map<String, Boolean>> {
    private final ActivityResultContracts.RequestMultiplePermissions delegate =
            new ActivityResultContracts.RequestMultiplePermissions();

    @Override
    public Intent createIntent(Context context, String[] input) {
        return delegate.createIntent(context, input);
    }

    @Override
    public SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context, String[] input) {
        // Returns a result without launching when the input is empty or every permission is
        // already granted. Otherwise it returns null, and the request is launched.
        return delegate.getSynchronousResult(context, input);
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // A result code other than OK, or no data, yields an empty map.
        return delegate.parseResult(resultCode, intent);
    }
}

/*
 * A thin wrapper over androidx StartActivityForResult: the given intent is launched as it is, and
 * the raw result comes back.
 */
package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Starts an activity and hands back its result code and data.
 */
public final class StartForResultContract extends ActivityResultContract<Intent, ActivityResult> {
    private final ActivityResultContracts.StartActivityForResult delegate =
            new ActivityResultContracts.StartActivityForResult();

    @Override
    public Intent createIntent(Context context, Intent input) {
        return delegate.createIntent(context, input);
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        // Wraps the result code and the returned intent, which may be null, in one ActivityResult.
        return delegate.parseResult(resultCode, intent);
    }
}

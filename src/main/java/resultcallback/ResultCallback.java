package resultcallback;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Result of a page started from the home calendar; the page refreshes itself on resume, so it is only logged. */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    @Override
    public void onActivityResult(ActivityResult result) {
        Log.d("CalendarFragment", "activity result: " + (result != null ? result.getResultCode() : null));
    }
}

package utils;

import android.app.Activity;

import java.util.LinkedList;

/**
 * The app's open activities, oldest first: BaseActivity adds itself in onCreate and removes itself
 * in onDestroy; the main screen finishes the others when it starts.
 */
public final class AppManager {
    public final LinkedList<Activity> activities = new LinkedList<>();

    private AppManager() {
    }

    public static final class Holder {
        public static final AppManager INSTANCE = new AppManager();

        private Holder() {
        }
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.getLast();
    }

    public void finishAll() {
        for (Activity activity : new LinkedList<>(activities)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}

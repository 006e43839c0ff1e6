package app.account;

import android.text.TextUtils;

/**
 * The user id the app sends with its requests. Sign-in is refused on this build, so the id is the
 * stored PalmID openid if one was ever saved, else the local temporary id.
 */
public final class UserAccountManager {
    private static volatile UserAccountManager instance;

    private UserAccountManager() {
    }

    public static UserAccountManager getInstance() {
        if (instance == null) {
            synchronized (UserAccountManager.class) {
                if (instance == null) {
                    instance = new UserAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * The signed-in user's id, falling back to the local id.
     */
    public static String getUserId() {
        String id = PalmAccountManager.Companion.getPalmId();
        return TextUtils.isEmpty(id) ? getLocalUserId() : id;
    }

    /**
     * The same id, for callers that hold a context (the id is kept in the app's own preferences).
     */
    public static String getUserId(android.content.Context context) {
        return getUserId();
    }

    /**
     * The id made on this phone ("u" + OS digit + SDK + random + seconds), kept in preferences.
     */
    public static String getLocalUserId() {
        return TempUserIdStore.userId;
    }
}

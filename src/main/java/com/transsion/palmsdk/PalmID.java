/*
 * Public entry point of the SDK as an abstract class. getInstance returns the shared PalmIDImpl
 * held in a static volatile field, or a NoOpBackend when no context is given or none is stored.
 * Subclasses implement init, login, token and profile access. Nested interfaces carry auth
 * results, login-state and profile callbacks, and Profile is the serializable user record.
 * appContext is a static field that InitTask reads.
 */
package com.transsion.palmsdk;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import login.PalmLoginHelper.PalmIdCallback;
import com.transsion.palmsdk.data.VelbeLorResult;
import fallback.NoOpBackend;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class PalmID {

    /**
     * Declared volatile, so a thread calling getInstance sees an instance stored by another thread
     * without taking the lock.
     */
    public static volatile PalmIDImpl instance;
    public static Context appContext;
    /**
     * Copy-on-write lists: notifying callbacks iterates a snapshot, so callbacks can be added or
     * removed meanwhile without ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<ProfileCallback> authListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<BooleanCallback> stateCallbacks = new CopyOnWriteArrayList<>();

    /**
     * This method never assigns instance. While none is stored, each call returns a new
     * NoOpBackend, and the same object is returned only once instance is non-null.
     */
    public static PalmID getInstance(Context context) {
        // callers may pass a null context; fall back to a no-op implementation
        if (context == null) {
            return new NoOpBackend();
        }
        if (instance == null) {
            synchronized (PalmID.class) {
                if (instance == null) {
                    return new NoOpBackend();
                }
            }
        }
        return instance;
    }

    public abstract void init(Context context, PalmIdCallback callback);
    public abstract boolean isLoggedIn();
    public abstract String getToken();
    public abstract Profile getProfile();
    public abstract void login(FragmentActivity activity);

    public interface AuthListener {

        void onSuccess(VelbeLorResult result);

        void onFailure(int code, String msg);

        void onCancel();
    }
    public interface BooleanCallback {
        void onResult(boolean isLogged);
    }
    public interface ProfileCallback {
        void onProfile(Profile profile);
    }
    public interface Callback {
    }
    public static class Profile implements Serializable {

        public String openId;
        public String uniqueId;
        public int gender;
        public String signature;
        public String phone;
        public String email;
        /**
         * Gson writes the key nickname but reads either nickname or nickName. username below works
         * the same way with userName.
         */
        @SerializedName(alternate = "nickName", value = "nickname")
        public String nickname;
        @SerializedName(alternate = "userName", value = "username")
        public String username;
        public String birthday;
        public String fullName;
        public String countryName;
        public String countryCode;
        public String country;
        public String city;
        public String avatarUrl;
        public String base64Avatar;
    }
}

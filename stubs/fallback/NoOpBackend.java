// Stand-in for the vendor PalmID SDK's fallback before set-up: never signed in, every sign-in refused.
package fallback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.transsion.palmsdk.PalmID;

import login.PalmLoginHelper;

public final class NoOpBackend extends PalmID {
    @Override
    public void init(Context context, PalmLoginHelper.PalmIdCallback callback) {
        if (callback != null) {
            callback.onFailure(40102, "palm id not initialized");
        }
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public Profile getProfile() {
        return null;
    }

    @Override
    public void login(FragmentActivity activity) {
    }
}

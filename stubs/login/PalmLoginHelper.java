// Stand-in for the vendor PalmID SDK's login helper: only its sign-in callback type is used.
package login;

import com.transsion.palmsdk.PalmID;

public final class PalmLoginHelper {
    private PalmLoginHelper() {
    }

    public interface PalmIdCallback extends PalmID.AuthListener {
    }
}

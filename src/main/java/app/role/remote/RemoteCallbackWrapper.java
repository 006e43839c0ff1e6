/*
 * Adapts a role-manager remote callback to the extension layer's remote-callback interface,
 * keeping the wrapped callback in a final field and adding no methods.
 */
package app.role.remote;

import com.transsion.hubsdk.aosp.os.TranAospRemoteCallbackExt;
import com.transsion.hubsdk.api.app.role.TranRoleManager;

public final class RemoteCallbackWrapper implements TranAospRemoteCallbackExt.ITranRemoteCallback {
    public final TranRoleManager.ITranRemoteCallback callback;

    public RemoteCallbackWrapper(TranRoleManager.ITranRemoteCallback iTranRemoteCallback) {
        this.callback = iTranRemoteCallback;
    }
}

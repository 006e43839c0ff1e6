// Stand-in for the vendor HubSDK's ConfigLookupTask: the deferred trancare default-config lookup the tree's trancare manager hands to the executor.
package config;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

/** Kind 14 (the only kind the code builds) reads the default config under key; other kinds give no result. */
public final class ConfigLookupTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final int kind;
    private final String key;

    public ConfigLookupTask(int kind, String key) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public Object run() {
        if (kind == 14) {
            return TranThubTrancareManager.invokeGetDefaultConfig(key);
        }
        return null;
    }
}

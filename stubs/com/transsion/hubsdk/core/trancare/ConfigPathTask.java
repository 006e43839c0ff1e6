// Stand-in for the vendor HubSDK's ConfigPathTask: the deferred trancare config / file-path lookup the trancare manager hands to the executor.
package com.transsion.hubsdk.core.trancare;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;

/**
 * Kind 0 looks up the config of key, kind 1 its file path; other kinds give no result.
 */
public final class ConfigPathTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final String key;
    private final int kind;

    public ConfigPathTask(String key, int kind) {
        this.key = key;
        this.kind = kind;
    }

    @Override
    public Object run() {
        switch (kind) {
            case 0:
                return TranThubTrancareManager.invokeGetConfig(key);
            case 1:
                return TranThubTrancareManager.invokeGetFilePath(key);
            default:
                return null;
        }
    }
}

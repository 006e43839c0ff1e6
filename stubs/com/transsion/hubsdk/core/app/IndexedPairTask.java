// Stand-in for the vendor HubSDK's IndexedPairTask: the deferred trancare file-content lookup the tree's trancare manager hands to the executor.
package com.transsion.hubsdk.core.app;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

/**
 * Kind 5 (the only kind the code builds) reads the content of file name under key; other kinds
 * give no result.
 */
public final class IndexedPairTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final String key;
    private final int kind;
    private final String name;

    public IndexedPairTask(String key, int kind, String name) {
        this.key = key;
        this.kind = kind;
        this.name = name;
    }

    @Override
    public Object run() {
        if (kind == 5) {
            return TranThubTrancareManager.invokeGetFileContent(key, name);
        }
        return null;
    }
}

// Stand-in for the vendor HubSDK's StringArrayTask: the deferred trancare putAsStringArray call the tree's trancare manager hands to the executor.
package store;

import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute;
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager;

public final class StringArrayTask implements TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {
    private final String group;
    private final String key;
    private final String[] values;

    public StringArrayTask(String group, String key, String[] values) {
        this.group = group;
        this.key = key;
        this.values = values;
    }

    @Override
    public Object run() {
        return TranThubTrancareManager.invokePutAsStringArray(group, key, values);
    }
}

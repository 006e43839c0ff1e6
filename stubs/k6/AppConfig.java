// Stand-in for the vendor Athena SDK's per-app config (R8 package k6): the app's tid configs and refresh state.
package k6;

import java.util.concurrent.CopyOnWriteArrayList;

public class AppConfig {
    public int id;
    public long version;
    public String url;
    public final CopyOnWriteArrayList<TidConfig> tidConfigs = new CopyOnWriteArrayList<>();
    public int refreshInterval;
    public int failCount;
    public long expiryTime;

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public TidConfig findTidConfig(long tid) {
        for (TidConfig tidConfig : tidConfigs) {
            if (tidConfig.tid == tid) {
                return tidConfig;
            }
        }
        return null;
    }
}

// Stand-in for the vendor Athena SDK's global config values (R8 package k6): the static defaults and the fields a global-config response sets.
package k6;

import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GlobalConfig {
    public static String tag = "Athena";
    public static long interval;

    public String endpoint;
    public long refreshInterval;
    public long threshold;
    public boolean once;
    public String url;
    public JSONObject tids;
    public JSONArray p;
    public long version;
    public Pair<Integer, Integer> delays;
    public String timeZone;
    public int geoPrecision = 6;
    public long nextRequestTime;
    public int failureCount;

    public GlobalConfig() {
    }

    public void setP(JSONArray p) {
        this.p = p;
    }
}

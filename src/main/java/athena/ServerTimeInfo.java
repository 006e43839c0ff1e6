/*
 * A serializable snapshot of a server time, the elapsed-realtime value paired with it, and a boot
 * id. It can be built from the values directly or parsed from a JSON object with the same three
 * keys.
 */
package athena;

import java.io.Serializable;

import org.json.JSONObject;

public class ServerTimeInfo implements Serializable {
    public String bootId;
    public long serverTime;
    public long elapsedRealtime;

    public ServerTimeInfo(long serverTime, long elapsedRealtime, String bootId) {
        this.serverTime = serverTime;
        this.elapsedRealtime = elapsedRealtime;
        this.bootId = bootId;
    }

    /**
     * Every one of "serverTime", "elapsedRealtime" and "bootId" must be present; malformed JSON or
     * a missing key makes org.json throw, and the constructor declares Exception.
     */
    public ServerTimeInfo(String serverTimeInfoJson) throws Exception{
        JSONObject jsonObject = new JSONObject(serverTimeInfoJson);
        this.serverTime = jsonObject.getLong("serverTime");
        this.elapsedRealtime = jsonObject.getLong("elapsedRealtime");
        this.bootId = jsonObject.getString("bootId");
    }

}

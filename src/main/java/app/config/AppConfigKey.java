/*
 * Builds a config request for one config id and sends it through RequestSender under the stored
 * name and timestamp. Equality, hash and key depend only on configId, so two instances with the
 * same id but different names or timestamps count as the same task.
 */
package app.config;

import android.util.Log;

import athena.AthenaUtils;
import athena.RequestSender;

import k6.ConfigUtils;

import java.util.Objects;

import org.json.JSONObject;

public class AppConfigKey extends RequestTask {
    public final int configId;
    public final String name;
    public final long timestamp;

    public AppConfigKey(String name, long timestamp, int configId) {
        this.configId = configId;
        this.name = name;
        this.timestamp = timestamp;
        type = 2;
    }

    @Override
    public Object execute() {
        return loadConfig();
    }

    @Override
    public final String getKey() {
        // For configId 7 the key is "AppConfig-7", so the key agrees with equals and hashCode.
        return "AppConfig-" + configId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof AppConfigKey) {
            return configId == ((AppConfigKey) obj).configId;
        } else {
            return false;
        }
    }

    public RequestResult loadConfig() {
        String ret;
        try {
            JSONObject sendData = ConfigUtils.newRequestJson();
            // The numeric id is sent as a string, so id 7 goes out as "sname":"7".
            sendData.put("sname", String.valueOf(configId));
            ret = sendData.toString();
        }
        catch (Exception e) {
            AthenaUtils.logger.error(Log.getStackTraceString(e));
            // If the request JSON cannot be built, the error is logged and an empty body is still
            // sent rather than aborting the request.
            ret = "";
        }
        return RequestSender.send(name, ret, timestamp);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(configId);
    }
}

/*
 * Holds one transfer scene record (state, reason, size and source) that is filled through setters
 * and rendered by toString as a JSON object string. The fields have no getters, so outside this
 * package the JSON text is the only way to read the values back.
 */
package com.transsion.secondaryhome.traffic.client.bean;

import android.util.Log;

import com.transsion.secondaryhome.common.KolunKeep;

import org.json.JSONException;

import org.json.JSONObject;

@KolunKeep
public class AlgTransmissionSceneBean {
    public static final int DATA_VER = 1;

    /**
     * Intended values for setState, but setState stores any int without checking it against them.
     */
    public static final int STATE_IN = 0;
    public static final int STATE_OUT = 1;

    int state;
    String reason;
    long size;
    String from;

    public AlgTransmissionSceneBean() {
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        JSONObject ret = new JSONObject();
        // Android's JSONObject.put drops the key when the value is null, so an unset reason or
        // from is missing from the output. On a JSONException, the keys already put are kept and
        // returned.
        try {
            ret.put("state", state);
            ret.put("reason", reason);
            ret.put("from", from);
            ret.put("size", size);
        } catch (JSONException e) {
            Log.e("ATSB", "error " + e.getMessage());
        }
        return ret.toString();
    }


}

/*
 * Holds a token set: access and refresh tokens, open id, a lifetime in seconds and an update
 * timestamp. It is built from either of two JSON shapes or copied from another instance. It is
 * written back out as JSON or as a Parcel, and both outputs carry only the two tokens and the open
 * id.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import util.AppLogger;

import org.json.JSONObject;

public class PalmTokenInfo extends VelbeLorInfo
    implements Parcelable
{
    public static final Parcelable.Creator<PalmTokenInfo> CREATOR = new Parcelable.Creator<PalmTokenInfo>()
    {
        @Override
        public final PalmTokenInfo createFromParcel(Parcel parcel)
        {
            return new PalmTokenInfo(parcel);
        }

        @Override
        public final PalmTokenInfo[] newArray(int i)
        {
            return new PalmTokenInfo[i];
        }
    };
    public String access_token;
    public int expires_in;
    public String openid;
    public String refresh_token;
    private long update_time;

    /**
     * Reads only the three values writeToParcel writes, in the same order, so expires_in and
     * update_time stay 0 on the rebuilt object.
     */
    public PalmTokenInfo(Parcel parcel)
    {
        access_token = parcel.readString();
        refresh_token = parcel.readString();
        openid = parcel.readString();
    }

    public PalmTokenInfo(PalmTokenInfo palmtokeninfo)
    {
        access_token = palmtokeninfo.access_token;
        expires_in = palmtokeninfo.expires_in;
        refresh_token = palmtokeninfo.refresh_token;
        openid = palmtokeninfo.openid;
        update_time = palmtokeninfo.update_time;
    }

    public PalmTokenInfo(String s)
    {
        try
        {
            JSONObject json = new JSONObject(s);
            // A "token" key selects the short shape with only token and refreshToken, leaving
            // expires_in at 0 and openid null.
            if(json.has("token"))
            {
                access_token = json.optString("token");
                refresh_token = json.optString("refreshToken");
            } else
            {
                access_token = json.optString("access_token");
                refresh_token = json.optString("refresh_token");
                // Without an "expires_in" key the lifetime defaults to 7199 seconds.
                expires_in = json.optInt("expires_in", 7199);
                openid = json.optString("open_id");
                // optLong returns 0 when the key is missing or not numeric, so update_time ends up
                // 0 in those cases.
                Number number = json.optLong("update_time");
                long l = 0L;
                if(number != null)
                    l = number.longValue();
                update_time = l;
            }
        }
        catch (Exception exception)
        {
            AppLogger.instance.error(Log.getStackTraceString(exception));
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public long getExpireTime()
    {
        // Converts seconds to milliseconds in long arithmetic; for example, 7199 becomes
        // 7,199,000.
        return (long)expires_in * 1000L;
    }

    public long getLastUpdateTime()
    {
        return update_time;
    }

    /**
     * Uses the snake_case keys of the second parsing shape, so the string can be fed back into the
     * String constructor. Reparsing yields expires_in 7199 and update_time 0. Returns null if
     * building the JSON fails.
     */
    public String toJson()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("access_token", access_token);
            json.put("refresh_token", refresh_token);
            json.put("open_id", openid);
            return json.toString();
        }
        catch (Exception exception)
        {
            AppLogger.instance.error(Log.getStackTraceString(exception));
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(access_token);
        parcel.writeString(refresh_token);
        parcel.writeString(openid);
    }
}

/*
 * Carries an authorization code and its open id, parsed from the JSON keys "auth_code" and
 * "open_id" and parcelled as those two strings in that order.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class VelbeLorCodeInfo extends VelbeLorInfo
    implements Parcelable
{
    public static final Parcelable.Creator<VelbeLorCodeInfo> CREATOR = new Parcelable.Creator<VelbeLorCodeInfo>()
    {
        @Override
        public final VelbeLorCodeInfo createFromParcel(Parcel parcel)
        {
            return new VelbeLorCodeInfo(parcel);
        }

        @Override
        public final VelbeLorCodeInfo[] newArray(int i)
        {
            return new VelbeLorCodeInfo[i];
        }
    };
    public String authCode;
    public String openid;

    /**
     * Reads authCode then openid, the order writeToParcel uses.
     */
    public VelbeLorCodeInfo(Parcel parcel)
    {
        authCode = parcel.readString();
        openid = parcel.readString();
    }

    public VelbeLorCodeInfo(String s)
    {
        try
        {
            JSONObject json = new JSONObject(s);
            authCode = json.optString("auth_code");
            openid = json.optString("open_id");
        }
        catch (Exception e)
        {
            // An unparseable string leaves both fields null, and the trace goes to standard error
            // rather than to AppLogger.
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(authCode);
        parcel.writeString(openid);
    }
}

/*
 * Holds the basic public profile (nickname, username and avatar URL) and is the base of
 * PalmAccountInfo. It parses camel-case JSON keys and parcels the three strings in a fixed order,
 * which subclasses repeat at the start of their own layout.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import util.AppLogger;

import org.json.JSONObject;

public class PalmUserInfo
    implements Parcelable
{
    public static final Parcelable.Creator<PalmUserInfo> CREATOR = new Parcelable.Creator<PalmUserInfo>()
    {
        @Override
        public final PalmUserInfo createFromParcel(Parcel parcel)
        {
            return new PalmUserInfo(parcel);
        }

        @Override
        public final PalmUserInfo[] newArray(int i)
        {
            return new PalmUserInfo[i];
        }
    };
    public String avatarUrl;
    public String nickName;
    public String userName;

    public PalmUserInfo()
    {
    }

    /**
     * The order nickName, userName, avatarUrl must match writeToParcel.
     */
    public PalmUserInfo(Parcel parcel)
    {
        nickName = parcel.readString();
        userName = parcel.readString();
        avatarUrl = parcel.readString();
    }

    public PalmUserInfo(String s)
    {
        try
        {
            JSONObject json = new JSONObject(s);
            // Missing keys give empty strings, while an unparseable string leaves all three fields
            // null after the error is logged.
            nickName = json.optString("nickName");
            userName = json.optString("userName");
            avatarUrl = json.optString("avatarUrl");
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

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(nickName);
        parcel.writeString(userName);
        parcel.writeString(avatarUrl);
    }
}

/*
 * Holds a full account profile: the three base user fields plus contact, location, demographic and
 * account-state values. Instances come from a JSON string or from a Parcel. writeToParcel emits
 * the fields in exactly the order the Parcel constructor reads them, so the two lists must change
 * together. CREATOR is what Android uses to rebuild the object on the receiving side.
 */
package com.transsion.palmsdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import util.AppLogger;

import org.json.JSONObject;

public class PalmAccountInfo extends PalmUserInfo
{
    /**
     * Hides the base class's CREATOR. Android looks the creator up on the concrete class being
     * unparcelled, so this one makes unparcelling yield a PalmAccountInfo rather than a
     * PalmUserInfo.
     */
    public static final Parcelable.Creator<PalmAccountInfo> CREATOR = new Parcelable.Creator<PalmAccountInfo>()
    {
        @Override
        public final PalmAccountInfo createFromParcel(Parcel parcel)
        {
            return new PalmAccountInfo(parcel);
        }

        @Override
        public final PalmAccountInfo[] newArray(int i)
        {
            return new PalmAccountInfo[i];
        }
    };
    public String birthday;
    public String city;
    public String country;
    public String email;
    public boolean existPassword;
    public String fullName;
    public int gender;
    public boolean haveAddress;
    public String openId;
    public String phone;
    public String profession;
    public String signature;
    public String state;
    public boolean states;
    public int usernameModifyRemainTimes;
    public String xuanniaoId;

    public PalmAccountInfo()
    {
    }

    /**
     * Reads the inherited nickName, userName and avatarUrl first, then this class's fields,
     * mirroring writeToParcel slot for slot. A change in order or type shifts every later read.
     */
    public PalmAccountInfo(Parcel parcel)
    {
        nickName = parcel.readString();
        userName = parcel.readString();
        avatarUrl = parcel.readString();
        phone = parcel.readString();
        birthday = parcel.readString();
        gender = parcel.readInt();
        state = parcel.readString();
        city = parcel.readString();
        country = parcel.readString();
        profession = parcel.readString();
        email = parcel.readString();
        // Booleans travel as one byte: any nonzero byte reads as true, and writeToParcel only ever
        // writes 1 or 0.
        states = parcel.readByte() != 0;
        existPassword = parcel.readByte() != 0;
        fullName = parcel.readString();
        signature = parcel.readString();
        usernameModifyRemainTimes = parcel.readInt();
        xuanniaoId = parcel.readString();
        haveAddress = parcel.readByte() != 0;
    }

    public PalmAccountInfo(String s)
    {
        try
        {
            JSONObject json = new JSONObject(s);
            // Name keys here are all lowercase ("nickname", "username"), unlike the camel-case
            // keys that PalmUserInfo's own JSON constructor reads.
            nickName = json.optString("nickname");
            userName = json.optString("username");
            avatarUrl = json.optString("avatarUrl");
            phone = json.optString("phone");
            birthday = json.optString("birthday");
            // Absent numbers and booleans fall back to 0 or false, and absent string keys become
            // empty strings through optString, not null.
            gender = json.optInt("gender", 0);
            state = json.optString("state");
            city = json.optString("city");
            country = json.optString("country");
            profession = json.optString("profession");
            email = json.optString("email");
            states = json.optBoolean("states", false);
            existPassword = json.optBoolean("existPassword", false);
            fullName = json.optString("fullName");
            signature = json.optString("signature");
            usernameModifyRemainTimes = json.optInt("usernameModifyRemainTimes", 0);
            xuanniaoId = json.optString("xuanniaoId");
            haveAddress = json.optBoolean("haveAddress", false);
            openId = json.optString("openId");
        }
        catch (Exception exception)
        {
            // Only an unparseable string reaches here, because the opt calls do not throw. The
            // error is logged and every field keeps its Java default: null, 0 or false.
            AppLogger.instance.error(Log.getStackTraceString(exception));
        }
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    /**
     * Writes the three inherited fields itself instead of calling super, so the layout stays one
     * flat sequence that matches the Parcel constructor.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(nickName);
        parcel.writeString(userName);
        parcel.writeString(avatarUrl);
        parcel.writeString(phone);
        parcel.writeString(birthday);
        parcel.writeInt(gender);
        parcel.writeString(state);
        parcel.writeString(city);
        parcel.writeString(country);
        parcel.writeString(profession);
        parcel.writeString(email);
        parcel.writeByte((byte)(states ? 1 : 0));
        parcel.writeByte((byte)(existPassword ? 1 : 0));
        parcel.writeString(fullName);
        parcel.writeString(signature);
        parcel.writeInt(usernameModifyRemainTimes);
        parcel.writeString(xuanniaoId);
        parcel.writeByte((byte)(haveAddress ? 1 : 0));
    }
}

/*
 * Carries the options of one authorization request and moves them between processes as a Parcel.
 * The Builder-based constructor derives the scope, redirect URL and device id and sets fixed
 * defaults, and copy makes a forced-login variant. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, with three options packed into one trailing JSON
 * string. mode and autoLogin are not parceled, so a value read from a Parcel has mode 0 and
 * autoLogin false.
 */
package com.transsion.palmsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;
import util.AppLogger;

public class VelbeLorParam implements Parcelable {
    /**
     * Uses the raw Creator type, so the methods return Object, but the objects created are still a
     * VelbeLorParam and a VelbeLorParam[].
     */
    public static final Creator<VelbeLorParam> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new VelbeLorParam(parcel);
        }

        @Override
        public final Object[] newArray(int size) {
            return new VelbeLorParam[size];
        }
    };

    public String signature;
    public String scope;
    public String redirectUrl;
    public String packageName;
    public String appId;
    public String deviceId;
    public int mode;
    public boolean forceLogin;
    public boolean enabled;
    public boolean onlyPhone;
    public boolean showPrevLogin;
    public String intentActivity;
    public boolean autoLogin;

    public VelbeLorParam() {
        super();
    }

    /**
     * Copies every field except mode, which stays 0. forceLogin is always true and redirectUrl is
     * reset to the fixed callback URL, whatever the source holds.
     */
    public final VelbeLorParam copy() {
        VelbeLorParam param = new VelbeLorParam();
        param.appId = this.appId;
        param.scope = this.scope;
        param.deviceId = this.deviceId;
        param.signature = this.signature;
        param.packageName = this.packageName;
        param.forceLogin = true;
        param.enabled = this.enabled;
        param.redirectUrl = "https://account.vendor.example/client/callback";
        param.onlyPhone = this.onlyPhone;
        param.showPrevLogin = this.showPrevLogin;
        param.intentActivity = this.intentActivity;
        param.autoLogin = this.autoLogin;
        return param;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return this.appId + "," + this.scope + "," + this.redirectUrl;
    }

    /**
     * Write order must match the read order in the Parcel constructor: appId, scope, redirectUrl,
     * deviceId, forceLogin, enabled, packageName, signature, then the options JSON. Booleans are
     * written as 1 or 0.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.appId);
        parcel.writeString(this.scope);
        parcel.writeString(this.redirectUrl);
        parcel.writeString(this.deviceId);
        parcel.writeInt(this.forceLogin ? 1 : 0);
        parcel.writeInt(this.enabled ? 1 : 0);
        parcel.writeString(this.packageName);
        parcel.writeString(this.signature);
        try {
            // extra options travel as one JSON string
            JSONObject options = new JSONObject();
            options.put("onlyPhoneNum", this.onlyPhone);
            options.put("showPrevLogin", this.showPrevLogin);
            // putOpt omits a null intentActivity, and the reader's optString then returns "", so
            // null becomes "" after a round trip.
            options.putOpt("intentActivity", this.intentActivity);
            parcel.writeString(options.toString());
        }
        catch(Exception ignored) {
        }
    }

    public VelbeLorParam(Builder builder) {
        super();
        this.appId = builder.appId;
        String[] scopes = builder.scopes;
        // Joins scopes with single spaces and then adds the basic prefix if needed. For example,
        // {"email", "phone"} becomes "email phone", and then "id.info.basic email phone".
        if(scopes != null && scopes.length != 0) {
            StringBuilder scopeBuilder = new StringBuilder();
            for (String scopeItem : builder.scopes) {
                // An empty first item leaves the builder empty, so the next item is appended
                // without a leading space.
                if(scopeBuilder.length() == 0) {
                    scopeBuilder.append(scopeItem);
                }
                else {
                    scopeBuilder.append(" ").append(scopeItem);
                }
            }

            // the basic scope is always requested
            if(scopeBuilder.indexOf("id.info.basic") < 0) {
                scopeBuilder.insert(0, "id.info.basic ");
            }
            this.scope = scopeBuilder.toString();
        }
        else {
            // A null or empty scopes array gives just the basic scope.
            this.scope = "id.info.basic";
        }

        if(TextUtils.isEmpty(null)) {
            this.redirectUrl = "https://account.vendor.example/client/callback";
        }
        else {
            this.redirectUrl = null;
        }

        // The builder supplies only appId, scopes, forceLogin and authEnabled. packageName and
        // signature stay null here.
        this.deviceId = AppLogger.getDeviceId();
        this.forceLogin = builder.forceLogin;
        this.enabled = builder.authEnabled;
        // Fixed at 4 for every Builder-made param. InitTask copies it into CursorUtils.authMode.
        this.mode = 4;
        this.onlyPhone = false;
        this.showPrevLogin = true;
        this.intentActivity = null;
        this.autoLogin = true;
    }

    public VelbeLorParam(Parcel parcel) {
        super();
        this.appId = parcel.readString();
        this.scope = parcel.readString();
        this.redirectUrl = parcel.readString();
        this.deviceId = parcel.readString();
        // Any int other than 1 reads as false.
        this.forceLogin = parcel.readInt() == 1;
        this.enabled = parcel.readInt() == 1;
        this.packageName = parcel.readString();
        this.signature = parcel.readString();
        try {
            String optionJson = parcel.readString();
            AppLogger.logger.debug("option = " + optionJson);
            // If the string cannot be parsed, the catch leaves onlyPhone false and intentActivity
            // null and sets showPrevLogin to true.
            JSONObject options = new JSONObject(optionJson);
            this.onlyPhone = options.optBoolean("onlyPhoneNum", false);
            this.showPrevLogin = options.optBoolean("showPrevLogin", true);
            this.intentActivity = options.optString("intentActivity", "");
        }
        catch(Exception e) {
            this.showPrevLogin = true;
        }
    }

    public static final class Builder {
        public String appId;
        public String[] scopes;
        /**
         * forceLogin is copied into forceLogin and authEnabled into enabled. Both default to
         * false.
         */
        public boolean forceLogin = false;
        /** Whether the app asks for authorization through the account app at all. */
        public boolean authEnabled = false;
    }
}

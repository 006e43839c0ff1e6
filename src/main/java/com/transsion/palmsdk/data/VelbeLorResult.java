/*
 * Wraps what an authorization returns: optional user info, plus optional auth info that is either
 * a code or a token set. One constructor reads the "user_info" and "token_info" JSON strings from
 * a result Bundle and picks the concrete types by text matching. The other builds both parts from
 * an access token and an account JSON. The getters hide which type was chosen, returning null or 0
 * when a part is absent or of the other kind.
 */
package com.transsion.palmsdk.data;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VelbeLorResult
    implements Serializable
{
    private VelbeLorInfo authInfo;

    private PalmUserInfo userInfo;

    public VelbeLorResult(Bundle bundle)
    {
        String s = bundle.getString("user_info");
        // This is a plain substring test on the raw JSON: "phone" or "email" anywhere, in a key or
        // a value, selects PalmAccountInfo, and anything else gets the basic PalmUserInfo.
        if(!TextUtils.isEmpty(s))
            if(s.contains("phone") || s.contains("email"))
                userInfo = new PalmAccountInfo(s);
            else
                userInfo = new PalmUserInfo(s);
        s = bundle.getString("token_info");
        // Likewise, "auth_code" anywhere in the text selects VelbeLorCodeInfo. Everything else,
        // including a payload keyed by "token", goes to PalmTokenInfo.
        if(!TextUtils.isEmpty(s))
            if(s.contains("auth_code"))
                authInfo = new VelbeLorCodeInfo(s);
            else
                authInfo = new PalmTokenInfo(s);
    }

    /**
     * Builds a token set whose open id comes from the account JSON. With no account JSON the open
     * id is null, put leaves that key out, and openid parses as an empty string. The built JSON
     * has no expires_in, so getExpiresIn reports 7199 and the refresh token is empty.
     */
    public VelbeLorResult(String accessToken, String accountJson)
    {
        String openId = null;
        if(!TextUtils.isEmpty(accountJson))
        {
            userInfo = new PalmAccountInfo(accountJson);
            openId = ((PalmAccountInfo)userInfo).openId;
        }
        try
        {
            JSONObject json = new JSONObject();
            json.put("access_token", accessToken);
            json.put("open_id", openId);
            authInfo = new PalmTokenInfo(json.toString());
        }
        catch(Exception e)
        {
            // token info stays unset when it cannot be built
        }
    }

    public String getAccessToken()
    {
        String s;
        if(authInfo instanceof PalmTokenInfo)
            s = ((PalmTokenInfo)authInfo).access_token;
        else
            s = null;
        return s;
    }

    public String getAuthCode()
    {
        String s;
        if(authInfo instanceof VelbeLorCodeInfo)
            s = ((VelbeLorCodeInfo)authInfo).authCode;
        else
            s = null;
        return s;
    }

    public String getAvatarUrl()
    {
        String s;
        if(userInfo != null)
            s = userInfo.avatarUrl;
        else
            s = null;
        return s;
    }

    /**
     * Returns 0 both when no token set exists and when the token set was parsed from the short
     * "token" shape.
     */
    public int getExpiresIn()
    {
        int i;
        if(authInfo instanceof PalmTokenInfo)
            i = ((PalmTokenInfo)authInfo).expires_in;
        else
            i = 0;
        return i;
    }

    public String getNickName()
    {
        String s;
        if(userInfo != null)
            s = userInfo.nickName;
        else
            s = null;
        return s;
    }

    public String getOpenid()
    {
        String s = null;
        // This is the only getter that reads both auth types, since each of them carries an open
        // id.
        if(authInfo instanceof VelbeLorCodeInfo)
            s = ((VelbeLorCodeInfo)authInfo).openid;
        else
        if(authInfo instanceof PalmTokenInfo)
            s = ((PalmTokenInfo)authInfo).openid;
        return s;
    }

    public String getRefreshToken()
    {
        String s;
        if(authInfo instanceof PalmTokenInfo)
            s = ((PalmTokenInfo)authInfo).refresh_token;
        else
            s = null;
        return s;
    }

    public String getUserName()
    {
        String s;
        if(userInfo != null)
            s = userInfo.userName;
        else
            s = null;
        return s;
    }

    /**
     * Produces text such as "userName = a;nickName = b;access_token = t;", leaving out each part
     * whose object is missing.
     */
    @Override
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        if(userInfo != null)
        {
            stringbuilder.append("userName = ");
            stringbuilder.append(userInfo.userName);
            stringbuilder.append(";nickName = ");
            stringbuilder.append(userInfo.nickName);
            stringbuilder.append(";");
        }
        // The constructors only ever assign VelbeLorCodeInfo or PalmTokenInfo, so any value that
        // is not a code is treated as a token.
        if(authInfo != null)
            if(authInfo instanceof VelbeLorCodeInfo)
            {
                VelbeLorCodeInfo palmauthcodeinfo = (VelbeLorCodeInfo)authInfo;
                stringbuilder.append("auth_code = ");
                stringbuilder.append(palmauthcodeinfo.authCode);
                stringbuilder.append(";");
            } else
            {
                PalmTokenInfo palmtokeninfo = (PalmTokenInfo)authInfo;
                stringbuilder.append("access_token = ");
                stringbuilder.append(palmtokeninfo.access_token);
                stringbuilder.append(";");
            }
        return stringbuilder.toString();
    }
}

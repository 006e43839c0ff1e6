/*
 * Handles the HTTP reply to an auth-code request and reports the outcome to the waiting
 * VelbeLorRequest. Errors are logged and passed straight through. On success, the JSON body must
 * carry a non-empty "code". When forceLogin is set and the fixed callback URL is used, the code
 * and grant type are added to the kept HTTP params, and a token request runs on the shared
 * executor with a TokenCallback that wraps this object. Otherwise the code and open_id are
 * returned in a Bundle.
 */
package palm.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import util.AppLogger;
import util.ExecutorHolder;
import app.store.TokenCallback;

import com.transsion.palmsdk.VelbeLorParam;
import com.transsion.palmsdk.data.VelbeLorRequest;

import palm.http.Callback;
import palm.http.HttpClient;
import palm.http.HttpRequestTask;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Auth code 回调
 */
public final class AuthCodeCallback implements Callback<String> {

    /**
     * 授权请求回调
     */
    public final VelbeLorRequest request;

    /**
     * 授权参数
     */
    public final VelbeLorParam param;

    /**
     * HTTP 请求参数
     */
    public final Map params;

    /**
     * 构造方法
     *
     * @param request 授权请求回调
     * @param param   授权参数
     * @param params  HTTP 请求参数
     */
    public AuthCodeCallback(VelbeLorRequest request, VelbeLorParam param, HashMap params) {
        this.request = request;
        this.param = param;
        // The map is kept by reference, so the later puts of code and grant_type also change the
        // caller's map.
        this.params = params;
    }

    /**
     * 获取 Auth code 失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        AppLogger.logger.log("getAuthCode errorCode = " + errorCode + ", errorMessage = " + errorMsg);
        request.notifyError(errorCode, errorMsg);
    }

    /**
     * 获取 Auth code 成功
     *
     * @param response 服务器响应
     */
    @Override
    public void onSuccess(String response) {
        final Map params = this.params;
        final VelbeLorRequest request = this.request;
        AppLogger.logger.log("getAuthCode onSuccess");
        try {
            final JSONObject json = new JSONObject(response);
            final String code = json.getString("code");
            // A missing "code" key throws and lands in the catch with 40104; an empty value is
            // reported here with the same code.
            if (TextUtils.isEmpty(code)) {
                request.notifyError(40104, "authCode data error");
                return;
            }
            final VelbeLorParam param = this.param;
            // 使用默认回调地址时，直接用 auth code 换取 access token
            if (param.forceLogin && TextUtils.equals(param.redirectUrl, "https://account.example/client/callback")) {
                params.put("code", code);
                params.put("grant_type", "authorization_code");
                HttpClient client = HttpClient.getInstance();
                TokenCallback callback = new TokenCallback(this);
                // The token request runs on another thread, and on this path nothing is sent to
                // request from here; TokenCallback receives this object.
                ExecutorHolder.getInstance().executor.execute(new HttpRequestTask(client, params, callback));
                return;
            }
            final Bundle bundle = new Bundle();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("auth_code", code);
            // opt returns null when open_id is absent, and JSONObject.put with a null value
            // removes the key, so token_info then holds only auth_code.
            jsonObject.put("open_id", json.opt("open_id"));
            bundle.putString("token_info", jsonObject.toString());
            request.notifyResult(bundle);
        } catch (Exception e) {
            AppLogger.logger.log(Log.getStackTraceString(e));
            request.notifyError(40104, e.getMessage());
        }
    }


}

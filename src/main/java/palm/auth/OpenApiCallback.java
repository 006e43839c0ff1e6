/*
 * Receives the result of an open API call. On success, the raw response text is saved under the
 * key "account" through the account manager's storage, if that storage exists. On failure, only
 * the error code and message are logged.
 */
package palm.auth;

import util.AppLogger;
import j9.Logger2;
import app.store.StoreManagerHolder;

import com.transsion.palmsdk.account.AccountSession;

import palm.http.Callback;

/**
 * 开放 Api 回调
 */
public final class OpenApiCallback implements Callback<String> {

    /**
     * 账号实例
     */
    public final AccountSession account;

    /**
     * 构造方法
     *
     * @param account 账号实例
     */
    public OpenApiCallback(AccountSession account) {
        this.account = account;
    }

    /**
     * 请求成功
     *
     * @param response 服务器响应
     */
    @Override
    public void onSuccess(String response) {
        Logger2 logger = AppLogger.logger;
        logger.log("callOpenApi onSuccess");
        StoreManagerHolder storage = account.manager.storage;
        // Storage may be null, and the response is then dropped without being saved.
        if (storage != null) {
            storage.storeManager.saveString("account", response);
        }
    }

    /**
     * 请求失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        AppLogger.logger.log("callOpenApi errorCode = " + errorCode + ", errorMessage = " + errorMsg);
    }
}

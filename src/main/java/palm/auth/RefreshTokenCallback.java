package palm.auth;

import android.content.Context;
import android.content.Intent;

import broadcast.LocalBroadcastHelper;
import util.AppLogger;
import app.store.StoreManagerHolder;

import com.transsion.palmsdk.account.XNManager;
import com.transsion.palmsdk.account.AccountSession;
import com.transsion.palmsdk.data.PalmTokenInfo;

import palm.http.Callback;

/**
 * 刷新 token 回调
 * <p>
 * 主要用于处理刷新 token 的成功或失败回调。
 * <p>
 * 主要方法：
 * <ul>
 *     <li>
 *         onSuccess(PalmTokenInfo data)：当刷新 token 成功时，保存新的 token，并记录刷新时间
 *     </li>
 *     <br>
 *     <li>
 *         onError(int errorCode, String errorMsg)：当刷新 token 失败时，记录错误信息。
 *         <br>
 *         特别的，当错误码为 40055 时，静默登出：清空保存的配置与账号信息、标记为未登录，并发送广播
 *     </li>
 * </ul>
 */
public final class RefreshTokenCallback implements Callback<PalmTokenInfo> {

    /**
     * 账户实例
     */
    public final AccountSession account;

    /**
     * 上下文
     */
    public final Context context;

    /**
     * 构造方法
     *
     * @param account               账号实例
     * @param context               上下文
     */
    public RefreshTokenCallback(AccountSession account, Context context) {
        this.account = account;
        this.context = context;
    }

    /**
     * 刷新 token 失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        AppLogger.logger.log("refreshToken errorCode = " + errorCode + ", errorMessage = " + errorMsg);
        // Only 40055 triggers a silent logout. Any other error is just logged, and the stored
        // config and account are left in place.
        if (errorCode == 40055) {
            // 静默登出
            AppLogger.logger.log("silentLogout");
            XNManager manager = account.manager;
            StoreManagerHolder storage = manager.storage;
            // The store may be absent. The logged-in flag is still cleared and the broadcast still
            // sent.
            if (storage != null) {
                storage.storeManager.saveString("config", "");
                manager.storage.storeManager.saveString("account", "");
            }
            manager.prefs.edit().putBoolean("is_logged_in", false).apply();
            // Sent after the flag is cleared. apply() updates memory at once, so receivers reading
            // is_logged_in already see false.
            LocalBroadcastHelper.getInstance(context).sendBroadcast(new Intent("intent.action.PALM_ID_CHANGE")); // 发送广播
        }
    }

    /**
     * 刷新 token 成功
     *
     * @param data 刷新成功后的 token 对象
     */
    @Override
    public void onSuccess(PalmTokenInfo data) {
        AppLogger.logger.log("refreshToken onSuccess");
        account.saveTokens(context, data.access_token, data.refresh_token);
        // Epoch milliseconds, written after the new tokens are saved.
        account.manager.prefs.edit().putLong("key_refresh_time", System.currentTimeMillis()).apply(); // 记录刷新时间
    }
}

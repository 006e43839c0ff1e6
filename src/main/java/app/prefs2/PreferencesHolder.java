package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import app.util2.AppHolder;

/**
 * 偏好设置持有者（单例）
 * <p>
 * 提供统一的 SharedPreferences 访问入口。
 * <p>
 * 实现说明：
 * - 持有偏好设置文件名（包名 + ".preferences"）和实际的 SharedPreferences 实例
 */
public final class PreferencesHolder{

    /**
     * 偏好设置文件名（包名 + ".preferences"），须在单例创建之前初始化
     */
    public static final String PREFERENCES_NAME = AppHolder.getApplication().getPackageName() + ".preferences";

    /**
     * 单例实例
     */
    public static final PreferencesHolder instance = new PreferencesHolder();

    /**
     * 实际的 SharedPreferences 实例
     */
    public final SharedPreferences preferences;

    /**
     * 构造函数
     */
    public PreferencesHolder() {
        // The application must already be set on AppHolder when this class loads. PREFERENCES_NAME
        // is declared above instance, so it is initialised first: static initialisers run in
        // textual order.
        preferences = AppHolder.getApplication().getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}

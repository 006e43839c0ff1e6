/*
 * Supplies TLS settings for HTTPS connections. These are an SSLContext built with the platform's
 * default key and trust managers, and a hostname verifier that forwards every check to the
 * HttpsURLConnection default. The shared verifier instance is created once, when the class loads.
 */
package util.net;

import android.annotation.TargetApi;
import android.os.Build;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * 自定义 https 认证类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public final class TrustAllSslHelper {

    /**
     * HostnameVerifier
     */
    public static final DefaultHostnameVerifier hostnameVerifier = new DefaultHostnameVerifier();

    /**
     * Gets SSLContext.
     *
     * @return the SSLContext
     */
    public static SSLContext createTrustAllSslContext() {
        SSLContext mContext = null;
        try {
            mContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书信任管理
            mContext.init(null, null, new SecureRandom());
        } catch (Exception ignored) {
        }
        // If getInstance or init throws, the exception is dropped and null is returned, so callers
        // must handle a null context.
        return mContext;
    }

    /**
     * 认证检查
     */
    public static final class DefaultHostnameVerifier implements HostnameVerifier {

        /**
         * 默认 HostnameVerifier
         */
        public final HostnameVerifier defaultVerifier;

        /**
         * 构造函数
         */
        public DefaultHostnameVerifier() {
            // The default is read only once, here, so a later change to HttpsURLConnection's
            // default verifier does not affect this instance.
            defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        }

        /**
         * 验证
         *
         * @param host    对象
         * @param session 实例
         * @return boolean, 是否适用
         */
        @Override
        public boolean verify(final String host, final SSLSession session) {
            return defaultVerifier.verify(host, session);
        }
    }
}

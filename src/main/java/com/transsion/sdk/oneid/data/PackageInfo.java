/*
 * Records facts about the calling app when constructed: package name, installer, version, install
 * and update times, a hash of its signing certificate and the Android ID. Each lookup sits in a
 * try block that discards failures, which leaves the affected fields at their empty defaults. The
 * inherited toString writes every field, including the fixed sdkv, as JSON.
 */
package com.transsion.sdk.oneid.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import java.io.Serializable;
import java.security.MessageDigest;

public class PackageInfo extends OneBaseInfo implements Serializable {
    /**
     * 应用包名
     */
    public String pkg = "";
    /**
     * 版本号
     */
    public String vn = "";
    /**
     * 版本标识
     */
    public String vc = "";
    /**
     * 安装包来源
     */
    public String ins = "";
    /**
     * 首次安装时间
     */
    public String ins_f = "";
    /**
     * 最近一次更新时间
     */
    public String ins_u = "";
    /**
     * 应用签名
     */
    public String signatures = "";
    /**
     * 应用DRM级别
     */
    public String drm = "";
    /**
     * ANDROID ID
     */
    public String ssaid = "";

    public String sdkv = "2.0.1.0";

    @SuppressLint("PackageManagerGetSignatures")
    public PackageInfo(Context context) {
        pkg = context.getPackageName();

        // ins
        try {
            PackageManager packageManager = context.getPackageManager();
            // Picks the installer API by platform level, because getInstallerPackageName is
            // deprecated from API 30.
            if (Build.VERSION.SDK_INT >= 30) {
                ins = packageManager.getInstallSourceInfo(pkg).getInstallingPackageName();
            } else {
                ins = packageManager.getInstallerPackageName(pkg);
            }
            if (ins == null) {
                ins = "";
            }
            // Fully qualified because this class's own name shadows the platform PackageInfo. It
            // shares a try block with the installer lookup, so an installer failure also leaves
            // vn, vc, ins_f and ins_u empty.
            android.content.pm.PackageInfo info = packageManager.getPackageInfo(pkg, 0);
            if (info != null) {
                vn = info.versionName;
                vc = info.versionCode + "";
                // Both times are epoch milliseconds written as decimal text.
                ins_f = info.firstInstallTime + "";
                ins_u = info.lastUpdateTime + "";
            }
        } catch (Exception err) {
        }

        try {
            PackageManager pmgr = context.getPackageManager();
            android.content.pm.PackageInfo pinfo = pmgr.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            Signature[] signatures = pinfo.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first signature is hashed. SHA-256 gives 32 bytes, so the result is 64
                // hex characters.
                byte[] bytes = md.digest(signatures[0].toByteArray());
                StringBuilder sb = new StringBuilder();
                for (final byte aByte : bytes) {
                    // Or-ing in 0x100 forces three hex digits, and substring keeps the last two,
                    // which pads with a zero: byte 0x0A becomes "10a" and then "0a".
                    sb.append(Integer.toHexString(aByte & 0xFF | 0x100).substring(1, 3));
                }
                this.signatures = sb.toString().toLowerCase();
            }
        } catch (Exception err) {
        }

        // ssaid
        try {
            ssaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception err) {
        }

        // getString can return null, and this check keeps ssaid a non-null string after
        // construction.
        if (null == this.ssaid) {
            this.ssaid = "";
        }
    }
}

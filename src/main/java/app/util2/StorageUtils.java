/*
 * Checks free space on the data partition against system thresholds, and shows a toast with any
 * trailing full stop removed.
 */
package app.util2;

import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;

import androidx.fragment.app.FragmentActivity;

public final class StorageUtils {

    public static boolean isStorageLow(FragmentActivity fragmentActivity) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long availableBlocks = statFs.getAvailableBlocksLong();
        long availableSize = statFs.getBlockSizeLong() * availableBlocks;
        long totalBlocks = statFs.getBlockCountLong();
        long totalSize = totalBlocks * statFs.getBlockSizeLong();
        // Both thresholds come from global settings, defaulting to 10 percent of total space and
        // 524288000 bytes.
        int thrPercent = Settings.Global.getInt(fragmentActivity.getContentResolver(), "sys_storage_threshold_percentage", 10);
        // Percentage of total in bytes, multiplied before dividing so small percentages are not
        // lost. With 64 GB total and the defaults this is 6.4 GB, larger than the byte limit, so
        // storage counts as low only below 524288000 bytes free.
        long value = (thrPercent * totalSize) / 100;
        int maxValue = Settings.Global.getInt(fragmentActivity.getContentResolver(), "sys_storage_threshold_max_bytes", 524288000);
        String availableStr = Formatter.formatFileSize(fragmentActivity, availableSize);
        String message = "Available " + availableStr + " size:" + availableSize + " value:" + value + " maxValue:" + maxValue;
        LogUtils.debugWithTag("MTKUtils",  message);
        // Low when free space is below the smaller of the percentage and byte thresholds
        if(availableSize < (value >= ((long) maxValue) ? (long) maxValue : value)) {
            return true;
        } else {
            return false;
        }
    }

    public static void showStrippedMessage(FragmentActivity context) {
        String message = context.getString(2131952187);
        // Drops one trailing ideographic or ASCII full stop before the toast; an empty string is
        // left as is.
        if ((message.endsWith("。") || message.endsWith(".")) && message.length() >= 1) {
            message = message.substring(0, message.length() - 1);
        }
        ToastUtils.showToastText(message);
    }
}

/*
 * Tests event flag bits: the bit with value 8 marks private and the bit with value 2 marks synced.
 */
package app.calendar2;

import android.text.TextUtils;

public final class EventFlags {

    public static boolean isPrivateFlag(long flag) {
        return (flag & 8) == 8;
    }

    /**
     * Empty or non-numeric text gives false; "10" parses to 10, and 10 & 8 = 8 gives true.
     */
    public static boolean isPrivateFlagString(String flag) {
        boolean ret = false;
        if (!TextUtils.isEmpty(flag)) {
            try {
                ret = isPrivateFlag(Long.parseLong(flag));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static boolean isSyncedFlag(long flag) {
        return (flag & 2) == 2;
    }


}

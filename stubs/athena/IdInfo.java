// Stand-in for the vendor Athena analytics SDK's device id record: no OneID service runs on an ordinary phone, so no id is known.
package athena;

import android.content.Context;

public final class IdInfo {
    public String id;

    public static IdInfo get(Context context) {
        return new IdInfo();
    }
}

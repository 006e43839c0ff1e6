// Stand-in for the vendor OneID SDK's OAID reader: an ordinary phone has no vendor OAID service, so the OAID stays empty.
package util.net;

import android.content.Context;

public final class OaidProvider {
    private static volatile OaidProvider instance;

    public String oaid = "";

    private OaidProvider() {
    }

    public static OaidProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidProvider.class) {
                if (instance == null) {
                    instance = new OaidProvider();
                }
            }
        }
        return instance;
    }
}

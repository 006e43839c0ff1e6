// Stand-in for the vendor Athena analytics SDK's reader of the data-service provider's values: no such provider exists, so a lookup gives no value.
package config;

import android.content.Context;

public final class ConfigProvider {
    public static ConfigProvider instance;

    public final Context context;

    public ConfigProvider(Context context) {
        this.context = context;
    }

    public String get(String key) {
        return null;
    }
}

/*
 * A feature-query manager whose factory, constructor, cache invalidation and both lookups throw
 * RuntimeException when run. The constants name the system service and the query permission
 * string.
 */
package com.transsion.content;

import android.content.Context;
import android.os.IBinder;

public class ParticularFeatureManager {
    public static final String TAG = "ParticularFeatureManager";
    public static final String SERVICE_NAME = "particular_feature";
    public static final String PERMISSION_QUERY_FEATURE = "com.transsion.os.feature_query";

    public static ParticularFeatureManager get(Context context) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Being private, it leaves get as the only declared way to obtain an instance.
     */
    private ParticularFeatureManager() {
        throw new RuntimeException("Stub!");
    }

    public static void invalidateHasFeatureCache() {
        throw new RuntimeException("Stub!");
    }

    public boolean hasFeature(String feature) {
        throw new RuntimeException("Stub!");
    }

    public IBinder getFeature(String feature) {
        throw new RuntimeException("Stub!");
    }
}

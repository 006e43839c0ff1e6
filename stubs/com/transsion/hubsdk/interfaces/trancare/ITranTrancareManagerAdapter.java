// Stand-in for the vendor HubSDK's ITranTrancareManagerAdapter: the trancare (vendor log/config) adapter contract the tree's manager implements.
package com.transsion.hubsdk.interfaces.trancare;

import android.content.Context;
import android.os.Bundle;

import com.transsion.hubsdk.api.trancare.ITranCloudEngineCallback;
import com.transsion.hubsdk.api.trancare.TranTrancareCallback;

import java.util.ArrayList;

public interface ITranTrancareManagerAdapter {
    void serverLogInternal(int id, String name, int type, Bundle bundle);

    void serverLogInternal(long id, String name, int type, Bundle bundle);

    void serverLogInternal(long id, String name, int type, ArrayList<Bundle> list, Bundle bundle);

    void serverLogInternal(int id, String name, int type, ArrayList<Bundle> list, Bundle bundle);

    void serverLogInternal(int id, String name);

    void serverLogInternal(long id, String name);

    void appRequestInternal(int type);

    void feedBackInternal(String name, boolean value);

    void putConfigInternal(String key, String value);

    String getConfigStaticInternal(Context context, String key);

    String getConfigInternal(String key);

    void regTranLogCallbackInternal(TranTrancareCallback callback);

    void unregTranLogCallbackInternal(TranTrancareCallback callback);

    void regCloudEngineCallbackInternal(String key, String value, ITranCloudEngineCallback callback);

    void unregCloudEngineCallbackInternal(String key, ITranCloudEngineCallback callback);

    boolean getEnabledInternal(String name, boolean def);

    boolean isEnabledInternal(long id);

    String getFilePathInternal(String name);

    String getFileContentInternal(String name, String file);

    String getDefaultFilePathInternal(String name);

    String getDefaultFileContentInternal(String name, String file);

    String getDefaultConfigInternal(String name);

    long[] getAsLongArrayInternal(String name, String key, boolean isDefault);

    long getAsLongInternal(String name, String key, boolean isDefault);

    boolean getAsBooleanInternal(String name, String key, boolean isDefault);

    String[] getAsStringArrayInternal(String name, String key, boolean isDefault);

    String getAsStringInternal(String name, String key, boolean isDefault);

    long getAsLongDefInternal(String name, String key, boolean isDefault, long def);

    boolean getAsBooleanDefInternal(String name, String key, boolean isDefault, boolean def);

    String getAsStringDefInternal(String name, String key, boolean isDefault, String def);

    boolean[] getAsBooleanArrayInternal(String name, String key, boolean isDefault);

    void putAsLongArrayInternal(String name, String key, long[] value);

    void putAsLongInternal(String name, String key, long value);

    void putAsBooleanInternal(String name, String key, boolean value);

    void putAsStringArrayInternal(String name, String key, String[] value);

    void putAsStringInternal(String name, String key, String value);

    boolean getEnabledAsNameInternal(String name, String key, boolean def);

    void putAsBooleanArrayInternal(String name, String key, boolean[] value);
}

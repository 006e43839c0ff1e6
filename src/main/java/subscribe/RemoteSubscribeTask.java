/*
 * Fetches the subscription list from the server, stores it and schedules a sync with the subscribe
 * ids stored for key. The request uses country code, language and device brand, and nothing is
 * sent if any of them is empty. On success the converted entries go into the manager's store, and
 * a null data list stores an empty list. Afterwards the stored ids are read whatever happened, and
 * a RemoteSyncRunnable is posted only when both the fetched list and those ids are non-null;
 * invoke() returns whether it was posted.
 */
package subscribe;

import android.text.TextUtils;

import entity.Subscribe2;
import kotlin.jvm.functions.Function0;
import app.network.ApiClient;
import app.subscribe.query.SubscribeStore;
import app.util2.CountryCodeUtils;
import app.util2.DeviceInfo;
import app.util2.LogUtils;

import com.transsion.calendar.core.bean.BaseResult;
import com.transsion.calendar.core.subscribe.model.Subscribe;
import com.transsion.calendar.core.subscribe.service.bean.SubscribeRequestOption;
import com.transsion.calendar.core.subscribe.service.common.SubscribeResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class RemoteSubscribeTask implements Function0 {
    public final SubscribeManager2 manager;
    public final String key;

    public RemoteSubscribeTask(SubscribeManager2 subscribeManager, String str) {
        this.manager = subscribeManager;
        this.key = str;
    }

    @Override
    public final Object invoke() {
        Boolean valueOf;
        // Stays null on every error path, which later keeps the sync from being posted.
        List list = null;
        String countryCode = CountryCodeUtils.getCountryCode();
        String lang = androidx.datastore.preferences.core.c_2.E();
        String brand = DeviceInfo.BRAND;
        SubscribeStore subscribeStore = this.manager.cache;
        // TextUtils.isEmpty treats null and "" alike, so either skips the request.
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(lang) || TextUtils.isEmpty(brand)) {
            SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_PARAM_NULL.getErrorCode());
        } else {
            SubscribeRequestOption createBaseRequestOption = SubscribeRequestOption.createBaseRequestOption();
            createBaseRequestOption.country = countryCode;
            createBaseRequestOption.lang = lang;
            createBaseRequestOption.brand = brand;
            try {
                // execute() blocks the calling thread until the response arrives; any exception,
                // network or cast, ends in the catch below.
                Response q = ApiClient.ClientHolder.INSTANCE.getSecondService().getEmptySubscribeList(createBaseRequestOption).execute();
                boolean successful = q.isSuccessful();
                Object body = q.body();
                if (successful) {
                    LogUtils.debugWithTag("SubscribeServiceImpl", "querySubscribeInfo: response = " + body);
                    BaseResult baseResult = (BaseResult) body;
                    if (baseResult == null) {
                        SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_RESPONSE_BODY_NULL.getErrorCode());
                    } else {
                        List list3 = (List) baseResult.data;
                        // A null data list still yields an empty, non-null list, so the sync is
                        // posted for that case.
                        if (list3 == null) {
                            subscribeStore.insertSubscribes(new ArrayList());
                            list = new ArrayList<>();
                        } else {
                            ArrayList arrayList = new ArrayList();
                            for (Subscribe subscribe : (List<Subscribe>) list3) {
                                // Items the converter maps to null are left out of the store but
                                // remain in list, which keeps the raw server items.
                                Subscribe2 entity = androidx.datastore.preferences.core.c_2.q(subscribe);
                                if (entity != null) {
                                    arrayList.add(entity);
                                }
                            }
                            subscribeStore.insertSubscribes(arrayList);
                            list = list3;
                        }
                    }
                } else {
                    SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_UNSUCCESSFUL.getErrorCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
                SubscribeResponse.printError(SubscribeResponse.ErrorCode.ERROR_EXCEPTION.getErrorCode());
            }
        }
        String str = this.key;
        // Read even when the fetch failed; list is then null, so no sync is posted.
        List<Integer> query_subscribeIdList = subscribeStore.fetchRemoteSubscribeIds(str);
        LogUtils.debugWithTag("SubscribeManager", "requestRemoteSubscribeList:" + list);
        LogUtils.debugWithTag("SubscribeManager", "requestRemoteUserSubscribeList:" + query_subscribeIdList);
        if (list != null && query_subscribeIdList != null) {
            // Posting to syncHandler runs the sync on that handler's thread rather than the
            // caller's.
            this.manager.syncHandler.post(new RemoteSyncRunnable(this.manager, query_subscribeIdList, list, str));
            valueOf = Boolean.TRUE;
        } else {
            valueOf = Boolean.FALSE;
        }
        return valueOf;
    }
}

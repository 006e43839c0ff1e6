/*
 * Reconciles subscriptions between key and remoteKey, then marks key as initialised. It reads the
 * remote ids for key, returning false when none are recorded, and the user ids for remoteKey, then
 * builds a cancel set and a request set. Each id is looked up under the store lock and, if found,
 * cancelled under remoteKey or requested under key through the manager, before a download by a
 * filtered id list and the init mark in prefs.
 */
package subscribe;

import com.android.calendar.main.ComparePredicate;
import com.android.calendar.main.ExcludePredicate;
import com.android.calendar.main.FilterPredicate;
import com.transsion.calendar.core.subscribe.model.Subscribe;

import functions.Invokable;
import app.subscribe.query.SubscribeStore;
import app.util2.CollectionUtils;

import java.util.HashSet;
import java.util.List;

public final class SyncSubscribeTask implements Invokable {
    public final String key;
    public final SubscribeManager2 manager;
    public final boolean merge;
    public final String remoteKey;

    public SyncSubscribeTask(SubscribeManager2 subscribeManager, String str, String str2, boolean z) {
        this.manager = subscribeManager;
        this.key = str;
        this.remoteKey = str2;
        this.merge = z;
    }

    @Override
    public final Boolean invoke() {
        HashSet<Integer> hashSet = new HashSet<>();
        SubscribeStore subscribeStore = this.manager.cache;
        String str = this.key;
        List<Integer> query_subscribeIdList = subscribeStore.fetchRemoteSubscribeIds(str);
        // A null remote list stops the task before anything is cancelled, requested or marked.
        if (query_subscribeIdList == null) {
            return Boolean.FALSE;
        }
        String str2 = this.remoteKey;
        List<Integer> query_userSubscribeIdList = subscribeStore.getUserSubscribeIds(str2);
        HashSet<Integer> hashSet2 = new HashSet<>();
        // In merge mode both sets come from filterList with predicates built from the other list;
        // without merge nothing is cancelled and every id from both lists is requested, duplicates
        // collapsing in the set.
        if (this.merge) {
            hashSet2.addAll(CollectionUtils.filterList((List) query_userSubscribeIdList,
                    new FilterPredicate(1, query_subscribeIdList)));
            hashSet.addAll(CollectionUtils.filterList((List) query_subscribeIdList,
                    new ExcludePredicate(1, query_userSubscribeIdList)));
        } else {
            // A null user list adds nothing to the request set.
            if (query_userSubscribeIdList != null) {
                hashSet2.addAll(query_userSubscribeIdList);
            }
            hashSet2.addAll(query_subscribeIdList);
        }

        // cancel subscribe
        for (int id : hashSet) {
            Subscribe subscribe;
            // The lock covers only the DAO read and conversion, not the manager call that follows.
            synchronized (SubscribeStore.subscribeLock) {
                subscribe = androidx.datastore.preferences.core.c_2.r(subscribeStore.dao.getSubscribeById(id));
            }
            // Ids whose lookup yields null are skipped.
            if (subscribe != null) {
                // Cancellation is keyed by remoteKey, while requests below use key.
                this.manager.cancelUserSubscribe(str2, subscribe);
            }
        }

        // request subscribe
        for (int id : hashSet2) {
            Subscribe subscribe;
            synchronized (SubscribeStore.subscribeLock) {
                subscribe = androidx.datastore.preferences.core.c_2.r(subscribeStore.dao.getSubscribeById(id));
            }
            if (subscribe != null) {
                this.manager.requestSetUserSubscribe(str, subscribe);
            }
        }

        this.manager.downloadBySubscribeTypes(str,
                CollectionUtils.filterList((List) query_userSubscribeIdList,
                        new ComparePredicate(1, query_subscribeIdList)),
                this.manager.getSubscribes());

        // Marked only after all cancel and request calls are issued; the early false return leaves
        // key unmarked.
        this.manager.prefs.markInitSubscribe(str);
        return Boolean.TRUE;
    }
}

/*
 * Loads subscription data either from the server or from the local store, chosen by remote. The
 * remote path hands a RemoteSubscribeTask to TaskWork under one fixed task name and returns at
 * once. The local path reads all stored subscribes and the subscribe ids stored for key and passes
 * both to setSubscribeInfo.
 */
package subscribe;

import app.subscribe.query.SubscribeStore;
import app.taskwork.TaskWork;
import app.util2.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class LoadSubscribeTask implements java.lang.Runnable {
    public final SubscribeManager2 manager;
    public final boolean remote;
    public final String key;

    public LoadSubscribeTask(SubscribeManager2 subscribeManager, boolean z, String str) {
        this.manager = subscribeManager;
        this.remote = z;
        this.key = str;
    }

    @Override
    public final void run() {
        if (this.remote) {
            TaskWork.INSTANCE.runSingleTask("requestRemoteSubscribeInfo", new RemoteSubscribeTask(this.manager, this.key));
            return;
        }
        SubscribeStore subscribeStore = this.manager.cache;
        ArrayList list = subscribeStore.listSubscribes();
        subscribeStore.listSubscribes();
        // key selects whose subscribe ids are read; list and ids come from the same store.
        List<Integer> query_userSubscribeIdList = subscribeStore.getUserSubscribeIds(this.key);
        LogUtils.debugWithTag("SubscribeManager", "requestLocalSubscribeList:" + list);
        this.manager.setSubscribeInfo(list, query_userSubscribeIdList);
    }
}

package subscribe;

import java.util.List;

/**
 * Runs on the sync thread after a remote fetch: hands the fetched catalogue and the user's
 * subscription ids to the manager, as the local load does.
 */
public final class RemoteSyncRunnable implements Runnable {
    public final SubscribeManager2 manager;
    public final List<Integer> subscribeIds;
    public final List subscribes;
    public final String key;

    public RemoteSyncRunnable(SubscribeManager2 manager, List<Integer> subscribeIds, List subscribes, String key) {
        this.manager = manager;
        this.subscribeIds = subscribeIds;
        this.subscribes = subscribes;
        this.key = key;
    }

    @Override
    public final void run() {
        manager.setSubscribeInfo(subscribes, subscribeIds);
    }
}

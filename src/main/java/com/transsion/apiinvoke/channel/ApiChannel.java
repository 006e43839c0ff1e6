/*
 * Resolves InvokeChannel instances by channel name or by API name for one process-wide instance,
 * drawing on two creator lists. Local creators are always asked before other creators, each list
 * in registration order. Channels that creators build are cached by channel name, local ones in
 * localChannelMap and the rest in channelMap, so later lookups reuse them. A lookup by API name
 * first asks each creator which channel serves the API, then looks that channel up by name. Public
 * lookups lock the creator list they walk, and the private helpers also lock the instance.
 */
package com.transsion.apiinvoke.channel;

import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

public class ApiChannel {
    private static final String TAG = "ApiChannel";
    /**
     * Cache for channels built by local creators, keyed by channel name; an entry is reused only
     * when it is a LocalChannel.
     */
    private Map<String, InvokeChannel> localChannelMap;
    /**
     * Cache for channels built by other creators, keyed by channel name; a cached LocalChannel
     * here is rebuilt rather than reused.
     */
    private Map<String, InvokeChannel> channelMap;
    /**
     * Holds at most one creator per equal ChannelEntity, because addLocalChannelCreator replaces
     * matches.
     */
    private List<LocalChannelCreator> localChannelCreator;
    private List<ChannelCreator> channelCreator;

    /**
     * findServiceChannel maps an API name to a channel name, and null or "" means none.
     * shouldHandle gates a channel name, and getChannel builds the channel for it.
     */
    public interface ChannelCreator {
        String findServiceChannel(String str);

        InvokeChannel getChannel(String str);

        boolean shouldHandle(String str);
    }

    /**
     * Serves exactly one ChannelEntity and handles only a name equal to its channelName.
     * getChannel builds a new LocalChannel on every call, so callers depend on localChannelMap for
     * reuse.
     */
    public static class LocalChannelCreator implements ChannelCreator {
        private ChannelEntity mChannel;

        public LocalChannelCreator(ChannelEntity channel) {
            this.mChannel = channel;
        }

        @Override
        public boolean shouldHandle(String channel) {
            return this.mChannel != null && this.mChannel.channelName.equals(channel);
        }

        @Override
        public InvokeChannel getChannel(String channel) {
            return new LocalChannel(this.mChannel);
        }

        @Override
        public String findServiceChannel(String api) {
            // An empty result tells the ...ByService helpers that this creator has no channel for
            // the API.
            if (this.mChannel == null || !this.mChannel.isInChannel(api)) {
                return "";
            }
            return this.mChannel.channelName;
        }

        public ChannelEntity getChannel() {
            return this.mChannel;
        }
    }

    /**
     * sHolder is built when this holder is first initialized, i.e. on the first getInstance call.
     */
    public static class ApiChannelHolder {
        private static ApiChannel sHolder = new ApiChannel();

        private ApiChannelHolder() {
        }
    }

    private ApiChannel() {
        this.localChannelMap = new ConcurrentHashMap();
        this.channelMap = new ConcurrentHashMap();
        this.localChannelCreator = new CopyOnWriteArrayList();
        this.channelCreator = new CopyOnWriteArrayList();
    }

    public static ApiChannel getInstance() {
        return ApiChannelHolder.sHolder;
    }

    /**
     * Locks the instance and ignores a creator already present by equals, so registering twice has
     * no extra effect.
     */
    public synchronized void addChannelCreator(ChannelCreator creator) {
        if (!this.channelCreator.contains(creator)) {
            this.channelCreator.add(creator);
        }
    }

    /**
     * Locks the list itself, the same lock the lookups hold while iterating, so a lookup never
     * sees the old and the new creator together.
     */
    public void addLocalChannelCreator(final LocalChannelCreator creator) {
        synchronized (this.localChannelCreator) {
            // replace any creator registered for the same channel
            this.localChannelCreator.removeIf(new Predicate<LocalChannelCreator>() {
                @Override
                public boolean test(LocalChannelCreator localChannelCreator) {
                    return ApiChannel.isSameChannel(creator, localChannelCreator);
                }
            });
            // Appended last, so a re-registered entity moves to the end of the local lookup order.
            this.localChannelCreator.add(creator);
        }
    }

    /**
     * Leaves any channel this creator already cached in channelMap; removeChannel drops that
     * separately.
     */
    public void removeChannelCreator(ChannelCreator creator) {
        this.channelCreator.remove(creator);
    }

    /**
     * Returns null when ApiRouterManager knows no channel for apiName. Otherwise it does a name
     * lookup, so local creators still win over others.
     */
    public InvokeChannel findChannel(String apiName) {
        ChannelEntity channel = ApiRouterManager.findChannel(apiName);
        if (channel == null) {
            return null;
        }
        return getChannel(channel.channelName);
    }

    /**
     * A null or "" channel means resolve by API: the first creator whose findServiceChannel gives
     * a name that yields a channel wins. Example: channel "" and api "X", with a local creator
     * whose entity "A" contains "X", returns the cached or new LocalChannel "A".
     */
    public InvokeChannel getChannel(String channel, String api) {
        if (channel == null || "".equals(channel)) {
            synchronized (this.localChannelCreator) {
                for (LocalChannelCreator creator : this.localChannelCreator) {
                    // The name a local creator gives is then matched against all local creators,
                    // not only the one that produced it.
                    InvokeChannel channels = findLocalChannelByService(creator, api);
                    if (channels != null) {
                        return channels;
                    }
                }
            }
            synchronized (this.channelCreator) {
                for (ChannelCreator creator2 : this.channelCreator) {
                    InvokeChannel channels2 = findOtherChannelByService(creator2, api);
                    if (channels2 != null) {
                        return channels2;
                    }
                }
            }
            return null;
        }
        return getChannel(channel);
    }

    /**
     * Collects one result per creator that resolves the API. If two creators map the API to the
     * same channel name, the same cached channel appears twice in the list.
     */
    public List<InvokeChannel> getAllChannel(String channel, String api) {
        if (channel != null && !"".equals(channel)) {
            return getAllChannel(channel);
        }
        List<InvokeChannel> channels = new ArrayList();
        synchronized (this.localChannelCreator) {
            for (LocalChannelCreator creator : this.localChannelCreator) {
                InvokeChannel channelz = findLocalChannelByService(creator, api);
                if (channelz != null) {
                    channels.add(channelz);
                }
            }
        }
        synchronized (this.channelCreator) {
            for (ChannelCreator creator2 : this.channelCreator) {
                InvokeChannel channelz2 = findOtherChannelByService(creator2, api);
                if (channelz2 != null) {
                    channels.add(channelz2);
                }
            }
        }
        return channels;
    }

    /**
     * Returns null when the creator gives null or ""; otherwise searches every local creator for
     * that name.
     */
    private synchronized InvokeChannel findLocalChannelByService(LocalChannelCreator creator, String api) {
        InvokeChannel channel = null;
        String service = creator.findServiceChannel(api);
        if (!(service == null || "".equals(service))) {
            channel = findLocalChannel(service);
        }
        return channel;
    }

    /**
     * Unlike the local variant, only the creator that named the channel is asked to supply it.
     */
    private synchronized InvokeChannel findOtherChannelByService(ChannelCreator creator, String api) {
        InvokeChannel channel = null;
        String service = creator.findServiceChannel(api);
        if (!(service == null || "".equals(service))) {
            channel = findOtherChannel(creator, service);
        }
        return channel;
    }

    /**
     * Returns null unless the creator handles this name. It reuses a cached LocalChannel or else
     * asks the creator for one and caches it when non-null. The log line is written whenever
     * shouldHandle passes, even if the result is null.
     */
    private synchronized InvokeChannel findLocalChannel(LocalChannelCreator creator, String channel) {
        if (!creator.shouldHandle(channel)) {
            return null;
        }
        InvokeChannel channelz = (InvokeChannel) this.localChannelMap.get(channel);
        // A missing entry is null and so fails instanceof, which sends both "not cached" and
        // "wrong type" to the creator.
        if (!(channelz instanceof LocalChannel)) {
            channelz = creator.getChannel(channel);
            if (channelz != null) {
                this.localChannelMap.put(channel, channelz);
            }
        }
        ApiInvokeLog.logInfo(TAG, "found local channel " + channel);
        return channelz;
    }

    /**
     * Reuses the cached channel unless it is missing or a LocalChannel, so channelMap never hands
     * a LocalChannel back from cache.
     */
    private synchronized InvokeChannel findOtherChannel(ChannelCreator creator, String channel) {
        if (!creator.shouldHandle(channel)) {
            return null;
        }
        InvokeChannel channelz = (InvokeChannel) this.channelMap.get(channel);
        if (channelz == null || (channelz instanceof LocalChannel)) {
            channelz = creator.getChannel(channel);
            if (channelz != null) {
                this.channelMap.put(channel, channelz);
            }
        }
        ApiInvokeLog.logInfo(TAG, "found remote channel " + channel);
        return channelz;
    }

    /**
     * Uses the first local creator that yields a channel. The result is null when none does, or
     * when that channel is not a LocalChannel.
     */
    public LocalChannel findLocalChannel(String channel) {
        InvokeChannel channelz = null;
        synchronized (this.localChannelCreator) {
            for (LocalChannelCreator creator : this.localChannelCreator) {
                channelz = findLocalChannel(creator, channel);
                if (channelz != null) {
                    break;
                }
            }
        }
        if (channelz instanceof LocalChannel) {
            return (LocalChannel) channelz;
        }
        return null;
    }

    /**
     * The first non-null channel wins: all local creators are asked first, then the other
     * creators.
     */
    public InvokeChannel getChannel(String channel) {
        synchronized (this.localChannelCreator) {
            for (LocalChannelCreator creator : this.localChannelCreator) {
                InvokeChannel channelz = findLocalChannel(creator, channel);
                if (channelz != null) {
                    return channelz;
                }
            }
        }
        synchronized (this.channelCreator) {
            for (ChannelCreator creator2 : this.channelCreator) {
                InvokeChannel channelz2 = findOtherChannel(creator2, channel);
                if (channelz2 != null) {
                    return channelz2;
                }
            }
            return null;
        }
    }

    /**
     * Asks every creator for the name and returns all non-null results, with local ones first; the
     * list is empty when none match.
     */
    public List<InvokeChannel> getAllChannel(String channel) {
        List<InvokeChannel> channels = new ArrayList();
        synchronized (this.localChannelCreator) {
            for (LocalChannelCreator creator : this.localChannelCreator) {
                InvokeChannel channelz = findLocalChannel(creator, channel);
                if (channelz != null) {
                    channels.add(channelz);
                }
            }
        }
        synchronized (this.channelCreator) {
            for (ChannelCreator creator2 : this.channelCreator) {
                InvokeChannel channelz2 = findOtherChannel(creator2, channel);
                if (channelz2 != null) {
                    channels.add(channelz2);
                }
            }
        }
        return channels;
    }

    /**
     * Returns true only when channelMap held an entry for the name; localChannelMap is not
     * touched.
     */
    public boolean removeChannel(String channel) {
        boolean z = false;
        synchronized (this.channelMap) {
            if (((InvokeChannel) this.channelMap.remove(channel)) != null) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Channels count as the same when the existing creator's ChannelEntity equals the new one's.
     */
    private static boolean isSameChannel(LocalChannelCreator ChannelCreator, LocalChannelCreator creator) {
        return creator.getChannel().equals(ChannelCreator.getChannel());
    }
}

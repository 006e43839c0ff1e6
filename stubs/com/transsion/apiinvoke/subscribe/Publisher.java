// Stand-in for the vendor ApiInvoke SDK's Publisher: a topic key published by a host (channel and api).
package com.transsion.apiinvoke.subscribe;

public class Publisher {
    public final Host host;
    public final String key;

    private Publisher(Host host, String key) {
        this.host = host;
        this.key = key;
    }

    public static Publisher create(Host host, String key) {
        return new Publisher(host, key);
    }

    public static class Host {
        public final String channel;
        public final String apiName;

        public Host(String channel, String apiName) {
            this.channel = channel;
            this.apiName = apiName;
        }
    }
}

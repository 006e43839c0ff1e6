// Stand-in for the vendor ApiInvoke SDK's SubscribeManager: no subscriber can register, so published data reaches no one here.
package com.transsion.apiinvoke.subscribe;

import com.transsion.apiinvoke.invoke.api.ApiPublisher;

import java.io.Serializable;

public class SubscribeManager implements ApiPublisher {
    private final Publisher.Host host;

    private SubscribeManager(Publisher.Host host) {
        this.host = host;
    }

    public static SubscribeManager getInstance(Publisher.Host host) {
        return new SubscribeManager(host);
    }

    @Override
    public void publishData(Publisher publisher, Serializable data) {
    }

    public void publishToChannel(ApiPublisher publisher, String key, Serializable data) {
        publisher.publishData(Publisher.create(host, key), data);
    }
}

// Stand-in for the vendor ApiInvoke SDK's ApiPublisher: takes data published on a topic.
package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.subscribe.Publisher;

import java.io.Serializable;

public interface ApiPublisher {
    void publishData(Publisher publisher, Serializable data);
}

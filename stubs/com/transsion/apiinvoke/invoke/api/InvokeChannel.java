// Stand-in for the vendor ApiInvoke SDK's InvokeChannel: a channel that carries API calls and published data.
package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.subscribe.Publisher;

public interface InvokeChannel {
    void connectChannel();

    void disconnectChannel();

    ApiInterface getApiInterface();

    ApiPublisher getApiPublisher(Publisher.Host host);

    ApiResponse invokeApi(ApiRequest request);

    void invokeApiAsync(ApiRequest request, ApiCallback callback);

    boolean isInChannel(String api);
}

/*
 * Serves API requests through one LocalInvokeHandle that resolves each API name to an IApiService.
 * The service is either one its ChannelServiceManager already holds or the class registered with
 * ApiRouterManager, which it connects. Plain services are adapted through APIServiceImplProxy,
 * then called synchronously or with a callback. An ApiInvokeException raised during invocation
 * comes back as an error ApiResponse rather than being thrown. connectChannel and
 * disconnectChannel do nothing here.
 */
package com.transsion.apiinvoke.channel;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.common.router.APIClassEntity;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.invoke.ApiInvokeException;
import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;
import com.transsion.apiinvoke.invoke.SimpleApiInterface;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.invoke.api.ApiInterface;
import com.transsion.apiinvoke.invoke.api.ApiPublisher;
import com.transsion.apiinvoke.invoke.api.IApiServiceImpl;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;
import com.transsion.apiinvoke.invoke.connect.ChannelServiceManager;
import com.transsion.apiinvoke.subscribe.Publisher;
import com.transsion.apiinvoke.subscribe.SubscribeManager;

import java.io.Serializable;

public class LocalChannel implements InvokeChannel {
    /**
     * Built once in the constructor and used both as the ApiInterface and as the ApiPublisher of
     * this channel.
     */
    private final LocalInvokeHandle mApiInterface;
    private ChannelEntity mChannel;
    /**
     * A separate manager from the one inside mApiInterface; invocations go through the handle's
     * own manager, not this one.
     */
    private final ChannelServiceManager serviceManager;

    /**
     * Keeps the request but only forwards the response; with a null callback the response is
     * dropped.
     */
    public static class ApiCallbackWrapper implements ApiCallback {
        private ApiCallback mCallback;
        private ApiRequest mRequest;

        public ApiCallbackWrapper(ApiRequest request, ApiCallback callback) {
            this.mRequest = request;
            this.mCallback = callback;
        }

        @Override
        public void response(final ApiResponse response) {
            if (this.mCallback != null) {
                this.mCallback.response(response);
            }
        }
    }

    public static class LocalInvokeHandle implements ApiInterface, ApiPublisher {
        private String channel;
        private ChannelServiceManager serviceManager;

        private LocalInvokeHandle(String channel) {
            this.serviceManager = new ChannelServiceManager();
            this.channel = channel;
        }

        /**
         * Order: a service already connected for the name, else connect the registered class.
         * Still null gives 408. An IApiServiceImpl with no ApiInterface gives 404. Exceptions from
         * connectToApiService (404, 405, 406) are caught here too and returned as error responses.
         */
        @Override
        public ApiResponse apiInvoke(ApiRequest request) {
            try {
                String name = request.getApiName();
                IApiService service = this.serviceManager.getConnectApi(name);
                if (service == null) {
                    service = connectToApiService(name);
                }
                if (service == null) {
                    throw new ApiInvokeException(408, "service is NULL" + name);
                }
                // A service that is not an IApiServiceImpl gets a new proxy on every call.
                ApiInterface apiInterface = getApiServiceImpl(service).getApiInterface();
                if (apiInterface != null) {
                    return apiInterface.apiInvoke(request);
                }
                throw new ApiInvokeException(404, "service is NULL" + name);
            } catch (ApiInvokeException exception) {
                return ApiResponse.onException(exception);
            }
        }

        /**
         * Failures before the call is dispatched are reported through the same wrapper,
         * synchronously on the caller's thread.
         */
        @Override
        public void apiInvokeAsync(ApiRequest request, ApiCallback callback) {
            final ApiCallback finalCallback = new ApiCallbackWrapper(request, callback);
            try {
                String name = request.getApiName();
                IApiService service = this.serviceManager.getConnectApi(name);
                if (service == null) {
                    service = connectToApiService(name);
                }
                if (service == null) {
                    throw new ApiInvokeException(408, "service is NULL" + name);
                }
                ApiInterface apiInterface = getApiServiceImpl(service).getApiInterface();
                if (apiInterface != null) {
                    apiInterface.apiInvokeAsync(request, finalCallback);
                } else {
                    throw new ApiInvokeException(404, "service is NULL" + name);
                }
            } catch (ApiInvokeException exception) {
                finalCallback.response(ApiResponse.onException(exception));
            }
        }

        /**
         * Either returns serviceManager.connect(...) or throws. Examples: an unregistered name
         * gives 404, a registered entry with no serviceClass gives 406, and a class not
         * implementing IApiService gives 405.
         */
        public IApiService connectToApiService(String name) {
            APIClassEntity clazz = ApiRouterManager.getApiEntity(name);
            if (clazz != null) {
                Class serviceClass = clazz.serviceClass;
                if (serviceClass == null) {
                    throw new ApiInvokeException(406, "not found entity.apiHandle");
                }
                if (IApiService.class.isAssignableFrom(serviceClass)) {
                    return this.serviceManager.connect(serviceClass);
                }
                throw new ApiInvokeException(405, "not a valid IApiService");
            }
            throw new ApiInvokeException(404, "api not registered " + name);
        }

        /**
         * Does nothing when publisher.host is null. Otherwise it resolves the host's service as an
         * invocation would and passes the data to that service's publisher for the host.
         * Exceptions from connectToApiService are not caught here and reach the caller.
         */
        @Override
        public void publishData(Publisher publisher, Serializable data) {
            boolean localPublisher = true;
            if (publisher.host != null) {
                if ("CommonChannel".equals(publisher.host.channel) && "SubscribeService".equals(publisher.host.apiName)) {
                    localPublisher = false;
                }

                IApiService service = this.serviceManager.getConnectApi(publisher.host.apiName);
                if (service == null) {
                    service = connectToApiService(publisher.host.apiName);
                }
                if (service != null) {
                    ApiPublisher apiPublisher = getApiServiceImpl(service).getApiPublisher(publisher.host);
                    if (apiPublisher != null) {
                        apiPublisher.publishData(publisher, data);
                    }
                }
            }
        }

        private IApiServiceImpl getApiServiceImpl(IApiService apiService) {
            if (apiService instanceof IApiServiceImpl) {
                return (IApiServiceImpl) apiService;
            }
            return new APIServiceImplProxy(apiService);
        }
    }

    /**
     * Adapts a plain IApiService. Its SimpleApiInterface is built once per proxy, and the
     * publisher comes from SubscribeManager for the given host.
     */
    public static class APIServiceImplProxy implements IApiServiceImpl {
        private IApiService mApiService;
        private SimpleApiInterface mInterface;

        private APIServiceImplProxy(IApiService apiService) {
            this.mApiService = apiService;
            this.mInterface = new SimpleApiInterface(apiService);
        }

        @Override
        public ApiInterface getApiInterface() {
            return this.mInterface;
        }

        @Override
        public ApiPublisher getApiPublisher(Publisher.Host host) {
            return SubscribeManager.getInstance(host);
        }
    }

    /**
     * channel must be non-null, since its channelName is read here to build the handle.
     */
    public LocalChannel(ChannelEntity channel) {
        this.mChannel = channel;
        this.serviceManager = new ChannelServiceManager();
        this.mApiInterface = new LocalInvokeHandle(channel.channelName);
    }

    public ChannelServiceManager getServiceManager() {
        return this.serviceManager;
    }

    @Override
    public void connectChannel() {
    }

    @Override
    public void disconnectChannel() {
    }

    @Override
    public ApiInterface getApiInterface() {
        return this.mApiInterface;
    }

    /**
     * The host is ignored here; the handle resolves it itself in publishData.
     */
    @Override
    public ApiPublisher getApiPublisher(Publisher.Host host) {
        return this.mApiInterface;
    }

    @Override
    public ApiResponse invokeApi(ApiRequest request) {
        ApiInterface apiInterface = getApiInterface();
        if (apiInterface == null) {
            return ApiResponse.channelNotConnect(this.mChannel.channelName);
        }
        return apiInterface.apiInvoke(request);
    }

    @Override
    public void invokeApiAsync(ApiRequest request, final ApiCallback callback) {
        ApiInterface apiInterface = getApiInterface();
        if (apiInterface == null) {
            if (callback != null) {
                callback.response(ApiResponse.channelNotConnect(this.mChannel.channelName));
            }
            return;
        }
        apiInterface.apiInvokeAsync(request, new ApiCallback() {
            @Override
            public void response(ApiResponse response) {
                if (callback != null) {
                    callback.response(response);
                }
            }
        });
    }

    /** Hands an asynchronous answer to the caller's callback, if there is one (as invokeApiAsync forwards it). */
    public static void a(ApiCallback callback, ApiResponse response) {
        if (callback != null) {
            callback.response(response);
        }
    }

    @Override
    public boolean isInChannel(String api) {
        return this.mChannel != null && this.mChannel.isInChannel(api);
    }
}

/*
 * Describes one client call to a named api method and carries it out through a channel that
 * ApiChannel looks up from the channel name and the api name. A Builder collects the name, method,
 * parameters, channel and flags, and the request keeps a reference to that same builder, so later
 * writes such as clearing the retry flag go through to it. A RouterUri built once from the name
 * and method supplies getApiName, getApiMethod and toString. invoke returns the channel's response
 * directly, invokeAsync gives the channel a DispatchAdapter that routes the answer back through
 * dispatchCallback, and publishData pushes to local channels first and then to remote ones. Each
 * synchronous path pairs a start trace with an end trace, while the asynchronous end trace is
 * written only when a result comes back through dispatchCallback.
 */
package com.transsion.apiinvoke.invoke;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.apiinvoke.channel.ApiChannel;
import com.transsion.apiinvoke.channel.LocalChannel;
import com.transsion.apiinvoke.common.ApiInvokeLog;
import com.transsion.apiinvoke.common.router.ApiRouterManager;
import com.transsion.apiinvoke.common.router.ChannelEntity;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.invoke.api.ApiPublisher;
import com.transsion.apiinvoke.invoke.api.InvokeChannel;
import com.transsion.apiinvoke.monitor.ApiInvokeMonitor;
import com.transsion.apiinvoke.subscribe.Publisher;
import com.transsion.apiinvoke.subscribe.SubscribeManager;

import org.jetbrains.annotations.NotNull;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * client端发起的请求<br>
 * 通过 {@link Builder} 构造一个 {@link ApiRequest} 对象<br>
 * 一个请求可以：<br>
 * 1.直接调用同步方法 {@link #invoke()} 进行同步调用<br>
 * 2.调用异步方法{@link #invokeAsync(ApiCallback)}进行调用<br>
 * 3.调用 {@link #publishData(String, Serializable)} 进行注册主题的数据推送<br>
 */
@SuppressWarnings("unused")
public class ApiRequest implements Serializable {
    
    /**
     * Fixed id, so a serialized request, including its builder, stays readable while the fields
     * remain compatible.
     */
    private static final long serialVersionUID = -4375668187269167654L;

    /**
     * Shared with the Builder, not copied: channel, parameters and flags are read when a call is
     * made, so changes to the builder after build still reach this request.
     */
    private final Builder mBuilder;
    /**
     * Built once in the constructor, so later apiName or apiMethod calls on the builder do not
     * change the name, method or toString of this request.
     */
    private RouterUri mRouterUri;

    /**
     * 异步的返回回调
     * @param apiRequest 请求体
     * @param callback 回调
     * @param response 返回Response
     */
    public static void dispatchCallback(ApiRequest apiRequest, ApiCallback callback, ApiResponse response) {
        // Static entry point that DispatchAdapter.response uses to reach the private
        // notifyAsyncResult, which closes the async trace opened by invokeAsync.
        apiRequest.notifyAsyncResult(callback, response);
    }


    @NonNull
    private static TypeValuePair createParameter(@Nullable Object pParameterValue) {
        // A null value becomes an empty pair, because createNoNull needs a value to call getClass
        // on.
        if (pParameterValue == null) {
            return TypeValuePair.empty();
        }
        return TypeValuePair.createNoNull(pParameterValue);
    }

    /**
     * Reachable only through Builder.build.
     */
    private ApiRequest(@NonNull Builder builder) {
        this.mBuilder = builder;
        this.mRouterUri = new RouterUri(builder.apiName, builder.apiMethod);
    }

    /**
     * 未指定channel时，根据apiName查找路由中的channel并记录到builder中
     *
     * @return channel名，找不到时为原值
     */
    private String foundRequestChannel() {
        String channel = mBuilder.channel;
        // Null and the empty string are both treated as no channel given, so either one triggers
        // the router lookup.
        if (channel == null || "".equals(channel)) {
            ChannelEntity entity = ApiRouterManager.findChannel(mBuilder.apiName);
            if (entity != null) {
                channel = entity.channelName;
                // Storing the routed name in the shared builder lets getChannelName and later
                // channel lookups see it without looking it up again.
                mBuilder.channel = channel;
            }
        }
        return channel;
    }
    
    
    /**
     * 清除断连重连时重试的标记
     */
    public void clearRetryOnReConnect() {
        // Because the builder is shared, this also clears the flag for every other request built
        // from the same Builder.
        this.mBuilder.retryOnReConnect = false;
    }

    public String getApiMethod() {
        return mRouterUri.getApiMethod();
    }

    /**
     * 获取API Name （serviceApi）
     *
     * @return String API name
     */
    public String getApiName() {
        return mRouterUri.getApiName();
    }
    
    /**
     * 获取指定的channelName 通道名
     * @return 标识channel的唯一字符
     */
    public String getChannelName() {
        return mBuilder.channel;
    }

    public TypeValuePair[] getRequestParameter() {

        // The list stays null until the first add, so null here means no add call was made, which
        // is different from an empty list.
        if (mBuilder.parameters == null) {
            return null;
        }

        // Copies the list into a new array, so callers can change the array without touching the
        // builder list.
        TypeValuePair[] parameters = new TypeValuePair[mBuilder.parameters.size()];
        return mBuilder.parameters.toArray(parameters);
    }

    /**
     * get RouterUri string
     *
     * @return String uri
     */
    public String getRouterUri() {
        return mRouterUri.toString();
    }

    /**
     * 获取请求参数，没有参数时返回null
     */
    public TypeValuePair[] getTypeValues() {
        TypeValuePair[] parameters = getRequestParameter();
        // Treats an empty list like no list. For example, addParameter(new int[0]) creates the
        // list but adds nothing, so getRequestParameter gives a zero-length array and this method
        // gives null.
        return parameters == null || parameters.length == 0 ? null : parameters;
    }

    /**
     * 同步执行远程调用逻辑
     *
     * @return {@link ApiResponse}
     */
    @CheckResult
    @NotNull
    public synchronized ApiResponse invoke() {
        // The trace starts before the channel lookup, so a missing channel is traced too. The
        // synchronized lock on the request makes invoke, invokeAsync and publishData on one
        // request run one at a time.
        traceStart(false);
        InvokeChannel channel = ApiChannel.getInstance().getChannel(this.mBuilder.channel, this.mBuilder.apiName);
        // A missing channel becomes a 409 channelNotFound response instead of an exception, so the
        // @NotNull result still holds.
        if (channel == null) {
            ApiResponse response = ApiResponse.channelNotFound(getChannelName(), getApiName());
            traceEnd(response, false);
            return response;
        }
        ApiResponse response = channel.invokeApi(this);
        traceEnd(response, false);
        return response;
    }

    /**
     * 执行远程异步调用逻辑
     *
     * 需要自行实现 {@link ApiCallback#response(ApiResponse)} 结果的返回
     *
     * @param callback 异步回调
     * @see ApiCallback
     */
    public synchronized void invokeAsync(@Nullable final ApiCallback callback) {
        // The lock covers only the dispatch. It is released once invokeApiAsync returns, so the
        // callback may arrive after this method has exited.
        traceStart(true);
        InvokeChannel channel = ApiChannel.getInstance().getChannel(this.mBuilder.channel, this.mBuilder.apiName);
        if (channel == null) {
            ApiResponse response = ApiResponse.channelNotFound(getChannelName(), getApiName());
            // A null callback is accepted, and the end trace is recorded either way.
            if (callback != null) {
                callback.response(response);
            }
            traceEnd(response, true);
            return;
        }
        // The adapter stores this request as target and the callback as argument. Its response
        // method calls dispatchCallback, which calls the callback and ends the trace.
        channel.invokeApiAsync(this, new DispatchAdapter(this, 0, callback));
    }

    /**
     * 异步的返回回调
     *
     * @param callback 回调
     * @param response 返回Response
     */
    private void notifyAsyncResult(ApiCallback callback, ApiResponse response) {
        // The null check matters because invokeAsync passes a nullable callback straight into the
        // adapter.
        if (callback != null) {
            callback.response(response);
        }
        traceEnd(response, true);
    }


    /**
     * 获取package name
     *
     * @return packageName
     */
    @Nullable
    public String packageName() {
        return mBuilder.packageName;
    }

    /**
     * 向注册了该key的订阅者推送数据
     *
     * 必须存在本地channel才能推送，远程channel通过 {@link SubscribeManager} 推送
     * @param key 注册publish的key
     * @param pValue 任意实现了序列化的内容<br>
     * @return 推送成功返回true，否则返回false
     */
    public synchronized boolean publishData(@NonNull String key, Serializable pValue) {
       // Opens the trace with tracePublish instead of traceStart. Every return below closes it
       // with traceEnd and async set to true.
       tracePublish(key, pValue);
        List<InvokeChannel> channels = ApiChannel.getInstance().getAllChannel(this.mBuilder.channel, this.mBuilder.apiName);
        // With no channel at all, nothing is pushed. The trace ends with a 301 channelNotConnect
        // response and the method returns false.
        if (channels.size() == 0) {
            ApiInvokeLog.logInfo("ApiRequest", "publishData, channels == 0, matcher = " + key);
            traceEnd(ApiResponse.channelNotConnect(this.mBuilder.channel), true);
            return false;
        }
        ApiInvokeLog.logInfo("ApiRequest", "channels size , " + channels.size());
        Publisher.Host host = new Publisher.Host(this.mBuilder.channel, this.mBuilder.apiName);
        final ArrayList<InvokeChannel> localList = new ArrayList<>();
        final ArrayList<InvokeChannel> remoteList = new ArrayList<>();
        // The shared list is locked only while it is split into two private lists, so the pushes
        // below do not hold its lock.
        synchronized (channels) {
            for (InvokeChannel channel : channels) {
                if (channel instanceof LocalChannel) {
                    localList.add(channel);
                } else {
                    remoteList.add(channel);
                }
            }
        }

        // Publishing needs at least one local channel. If only remote channels exist, nothing is
        // sent to any of them, the trace ends with a 412 response and the method returns false.
        if (localList.size() == 0) {
            ApiInvokeLog.logInfo("ApiRequest", "local channel is empty, can not publish to remote " + key);
            traceEnd(ApiResponse.invalidPublishToRemote(key), true);
            return false;
        }
        // 先推送到本地channel，再推送到远程channel
        for (InvokeChannel channel : localList) {
            ApiPublisher apiPublisher = channel.getApiPublisher(host);
            // A channel with no publisher for this host is skipped without logging, so the method
            // can return true even when no subscriber received the data.
            if (apiPublisher == null) {
                continue;
            }
            apiPublisher.publishData(Publisher.create(host, key), pValue);
            ApiInvokeLog.logInfo("ApiRequest", "do publishData to local, matcher = " + key);
        }

        for (InvokeChannel channel : remoteList) {
            ApiPublisher apiPublisher = channel.getApiPublisher(host);
            if (apiPublisher == null) continue;
            // Remote delivery goes through the SubscribeManager instance for this host, not
            // through the publisher directly.
            SubscribeManager.getInstance(host).publishToChannel(apiPublisher, key, pValue);
            ApiInvokeLog.logWarning("ApiRequest", "do publishData to remote " + key);
        }
        traceEnd(ApiResponse.success(true), true);
        return true;
    }

/**
 * Each of the three trace helpers passes this request to the ApiInvokeMonitor singleton. The async
 * flag records which call style opened the trace.
 */
private void traceEnd(ApiResponse response, boolean async) {
        ApiInvokeMonitor.getInstance().traceEnd(this, response, async);
    }

    private void tracePublish(String key, Serializable pValue) {
        ApiInvokeMonitor.getInstance().tracePublish(this, key, pValue);
    }

    private void traceStart(boolean async) {
        ApiInvokeMonitor.getInstance().traceRequest(this, async);
    }

    public boolean retryOnReConnect() {
        // Read live from the shared builder, so it reflects clearRetryOnReConnect and any later
        // builder call.
        return mBuilder.retryOnReConnect;
    }

    /**
     * get ApiRequest toString method
     *
     * @return String RouterUri string
     */
    @NotNull
    @Override
    public String toString() {
       return mRouterUri.toString();
    }


    /**
     * builder class
     */
    public static class Builder implements Serializable {
        
        private static final long serialVersionUID = -1297360453262066454L;
        /**
         * Defaults to false. The built request reads it through retryOnReConnect.
         */
        private boolean retryOnReConnect;
        private List<TypeValuePair> parameters;
        private String apiName;
        private String apiMethod;
        /**
         * 包名，也即component name
         */
        private String packageName;

        /**
         * 指定的channelName
         */
        private String channel;

        private boolean keepLiving = false;
        /**
         * 1000L * 60 * 2 = 120000, the two minutes named in the docs. This value and keepLiving
         * are only stored; nothing here reads them.
         */
        private long livingTime = 1000L * 60 * 2;

        /**
         * 保活选项<br>
         * 默认为false<br>
         *
         * @param bKeep keepLiving
         * @return Builder
         */
        @NonNull
        public Builder keepLiving(boolean bKeep) {
            this.keepLiving = bKeep;
            return this;
        }

        /**
         * 保活时间
         * 默认为1000L * 60 * 2; 两分钟
         *
         * @param time 指定时间，返回Builder
         * @return Builder
         * @see #keepLiving(boolean)
         */
        @NonNull
        public Builder livingTime(long time) {
            this.livingTime = time;
            return this;
        }

        /**
         * 设置api name 对应就是serviceApi
         *
         * @param apiName string name
         * @return this
         */
        @NonNull
        public Builder apiName(@NonNull String apiName) {
            this.apiName = apiName;
            return this;
        }

        /**
         * 设置功能接口的方法名
         *
         * @param apiMethod string method
         * @return this
         */
        @NonNull
        public Builder apiMethod(@NonNull String apiMethod) {
            this.apiMethod = apiMethod;
            return this;
        }

        /**
         * 添加请求参数，长度为0的数组会被忽略
         *
         * @param parameterValue pValue
         * @param <T>            classType
         * @return this
         */
        @NonNull
        public <T> Builder addParameter(@Nullable T parameterValue) {
            // createTypeMapping turns null into an empty pair. Any other value gets a pair typed
            // by its runtime class.
            final TypeValuePair<T> typeValuePair = TypeValuePair.createTypeMapping(parameterValue);
            // The list is created even when the value is dropped below, which is how a zero-length
            // array leaves an empty, non-null list.
            if (parameters == null) {
                parameters = new ArrayList<>();
            }


            final Class<?> type;
            if (parameterValue != null) {
                type = parameterValue.getClass();
            } else {
                type = null;
            }

            // Only zero-length arrays are dropped. new String[0] adds nothing, new String[]{"a"}
            // adds one pair typed String[], and null still adds an empty pair.
            if (type != null && type.isArray()) {
                int length = Array.getLength(parameterValue);
                if (length != 0) {
                    parameters.add(typeValuePair);
                }
            } else {
                parameters.add(typeValuePair);
            }

            return this;
        }

        /**
         * 添加请求参数
         *
         * @param firstPair  第一个参数
         * @param otherPairs 其余参数
         * @param <T>        classType
         * @return this
         */
        @NonNull
        public <T> Builder addParameter(@NonNull TypeValuePair<T> firstPair, @Nullable TypeValuePair<T>... otherPairs) {
            if (parameters == null) {
                parameters = new ArrayList<>();
            }
            // firstPair and the entries of otherPairs are added without null checks, so null
            // entries end up in the list.
            parameters.add(firstPair);
            if (otherPairs != null && otherPairs.length > 0) {
                for (TypeValuePair<T> otherPair : otherPairs) {
                    parameters.add(otherPair);
                }
            }
            return this;
        }

        /**
         * 批量添加请求参数，为null或空数组时忽略
         *
         * @param pParameters pParameters
         * @return this
         */
        @NonNull
        public Builder setParameters(TypeValuePair[] pParameters) {
            // A null or empty array returns before the list is created, so it does not turn "no
            // parameters" into an empty list.
            if (pParameters == null || pParameters.length == 0) {
                return this;
            }

            if (parameters == null) {
                parameters = new ArrayList<>();
            }
            for (TypeValuePair pair : pParameters) {
                parameters.add(pair);
            }
            return this;
        }

        /**
         * 设置package name
         *
         * @param packageName packageName
         * @return this
         */
        @NonNull
        public Builder packageName(@NonNull String packageName) {
            this.packageName = packageName;
            return this;
        }

        /**
         * 指定channel名
         *
         * @param channel channel
         * @return this
         */
        @NonNull
        public Builder channel(@NonNull String channel) {
            this.channel = channel;
            return this;
        }

        public Builder retryOnReConnect(boolean retryOnReConnect) {
            this.retryOnReConnect = retryOnReConnect;
            return this;
        }

        /**
         * build a ApiRequest
         *
         * @return ApiRequest
         */
        public ApiRequest build() {
            // Each call returns a new request that shares this builder, so builder changes made
            // afterwards affect every request already built from it, except its name and method.
            return new ApiRequest(this);
        }
    }
}

// Stand-in for the vendor ApiInvoke SDK's ChannelServiceManager: creates in-process services and keeps them by class name.
package com.transsion.apiinvoke.invoke.connect;

import com.transsion.apiinvoke.IApiService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelServiceManager {
    private final Map<String, IApiService> services = new ConcurrentHashMap<>();

    public IApiService getConnectApi(String name) {
        return name == null ? null : services.get(name);
    }

    public IApiService connect(Class serviceClass) {
        try {
            IApiService service = (IApiService) serviceClass.getDeclaredConstructor().newInstance();
            services.put(serviceClass.getName(), service);
            return service;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}

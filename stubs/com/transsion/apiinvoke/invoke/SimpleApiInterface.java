// Stand-in for the vendor ApiInvoke SDK's SimpleApiInterface: calls the request's method on an in-process service by reflection.
package com.transsion.apiinvoke.invoke;

import com.transsion.apiinvoke.IApiService;
import com.transsion.apiinvoke.invoke.api.ApiCallback;
import com.transsion.apiinvoke.invoke.api.ApiInterface;

import java.lang.reflect.Method;

public class SimpleApiInterface implements ApiInterface {
    private final IApiService service;

    public SimpleApiInterface(IApiService service) {
        this.service = service;
    }

    @Override
    public ApiResponse apiInvoke(ApiRequest request) {
        TypeValuePair[] pairs = request.getTypeValues();
        int count = pairs == null ? 0 : pairs.length;
        Object[] args = new Object[count];
        for (int i = 0; i < count; i++) {
            args[i] = pairs[i] == null ? null : pairs[i].getValue();
        }
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(request.getApiMethod()) && method.getParameterCount() == count) {
                try {
                    return ApiResponse.success(method.invoke(service, args));
                } catch (Exception e) {
                    return ApiResponse.invokeError(request.getApiMethod(), args);
                }
            }
        }
        return ApiResponse.onServiceMethodNotFound(service.getClass().getName(), request.getApiMethod());
    }

    @Override
    public void apiInvokeAsync(ApiRequest request, ApiCallback callback) {
        ApiResponse response = apiInvoke(request);
        if (callback != null) {
            callback.response(response);
        }
    }
}

// Stand-in for the vendor ApiInvoke SDK's ApiInvokeMonitor: call tracing is recorded nowhere.
package com.transsion.apiinvoke.monitor;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;

import java.io.Serializable;

public class ApiInvokeMonitor {
    private static final ApiInvokeMonitor INSTANCE = new ApiInvokeMonitor();

    public static ApiInvokeMonitor getInstance() {
        return INSTANCE;
    }

    public void traceRequest(ApiRequest request, boolean async) {
    }

    public void tracePublish(ApiRequest request, String key, Serializable value) {
    }

    public void traceEnd(ApiRequest request, ApiResponse response, boolean async) {
    }
}

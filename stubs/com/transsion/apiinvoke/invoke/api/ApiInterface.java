// Stand-in for the vendor ApiInvoke SDK's ApiInterface: answers API requests synchronously or through a callback.
package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.invoke.ApiRequest;
import com.transsion.apiinvoke.invoke.ApiResponse;

public interface ApiInterface {
    ApiResponse apiInvoke(ApiRequest request);

    void apiInvokeAsync(ApiRequest request, ApiCallback callback);
}

// Stand-in for the vendor ApiInvoke SDK's ApiCallback: receives the response of an asynchronous call.
package com.transsion.apiinvoke.invoke.api;

import com.transsion.apiinvoke.invoke.ApiResponse;

public interface ApiCallback {
    void response(ApiResponse response);
}

// Stand-in for the vendor ApiInvoke SDK's RouterUri: the api name and method of a request.
package com.transsion.apiinvoke.invoke;

import java.io.Serializable;

public class RouterUri implements Serializable {
    private final String apiName;
    private final String apiMethod;

    public RouterUri(String apiName, String apiMethod) {
        this.apiName = apiName;
        this.apiMethod = apiMethod;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiMethod() {
        return apiMethod;
    }

    @Override
    public String toString() {
        return apiName + "/" + apiMethod;
    }
}

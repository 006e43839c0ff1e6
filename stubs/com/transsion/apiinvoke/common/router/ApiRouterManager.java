// Stand-in for the vendor ApiInvoke SDK's ApiRouterManager: no generated router table exists, so no API has a route.
package com.transsion.apiinvoke.common.router;

public final class ApiRouterManager {
    private ApiRouterManager() {
    }

    public static ChannelEntity findChannel(String apiName) {
        return null;
    }

    public static APIClassEntity getApiEntity(String apiName) {
        return null;
    }
}

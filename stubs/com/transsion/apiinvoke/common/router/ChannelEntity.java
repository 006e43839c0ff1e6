// Stand-in for the vendor ApiInvoke SDK's ChannelEntity: a named channel; without the SDK's router table it serves no API.
package com.transsion.apiinvoke.common.router;

public class ChannelEntity {
    public String channelName;

    public boolean isInChannel(String api) {
        return false;
    }
}

// Stand-in for the vendor HubSDK's ITranCloudEngineCallback: the cloud-engine callback type passed to trancare registration.
package com.transsion.hubsdk.api.trancare;

public interface ITranCloudEngineCallback {
}

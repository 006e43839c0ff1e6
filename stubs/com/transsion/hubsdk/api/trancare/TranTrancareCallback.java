// Stand-in for the vendor HubSDK's TranTrancareCallback: the trancare log callback type passed to registration.
package com.transsion.hubsdk.api.trancare;

public interface TranTrancareCallback {
}

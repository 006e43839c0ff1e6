// Stand-in for the vendor OneID SDK's AppIdInfo: the record kept for an app id registered with the SDK.
package com.transsion.sdk.oneid.data;

import java.io.Serializable;

public class AppIdInfo implements Serializable {
}

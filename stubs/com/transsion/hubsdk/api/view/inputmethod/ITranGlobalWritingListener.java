// Stand-in for the vendor HubSDK's ITranGlobalWritingListener: the global handwriting listener type; an ordinary phone has no global writing.
package com.transsion.hubsdk.api.view.inputmethod;

public interface ITranGlobalWritingListener {
}

// Stand-in for the vendor HubSDK's ITranStylusKeyListener: the stylus-key listener type; an ordinary phone has no vendor stylus keys.
package com.transsion.hubsdk.api.view.inputmethod;

public interface ITranStylusKeyListener {
}

package com.transsion.calendar.fragment.jsmethod;

/**
 * A set of native methods offered to one page through its JsBridge.
 */
public interface JsBridgeModule {
}

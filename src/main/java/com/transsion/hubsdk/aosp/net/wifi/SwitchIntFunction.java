/*
 * Packs several array constructors into one IntFunction, the shape Stream.toArray takes: the
 * selector fixed at construction picks the element type, and apply(i) returns an array of length
 * i.
 */
package com.transsion.hubsdk.aosp.net.wifi;

import groovy.util.Node;

import registry.Registry;

import java.util.Map;
import java.util.function.IntFunction;

import types.Holder;

public final class SwitchIntFunction implements IntFunction {
    public final int selector;

    public SwitchIntFunction(int i) {
        this.selector = i;
    }

    // The selector picks which function body this instance runs.
    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        // Every branch except 0 throws NegativeArraySizeException for a negative i.
        switch (this.selector) {
            case 0:
                return TranAospWifiManager.newArray(i);
            case 1:
                return new Node[i];
            case 2:
                Holder holder = Registry.holder;
                return new String[i];
            default:
                return new Class[i];
        }
    }
}

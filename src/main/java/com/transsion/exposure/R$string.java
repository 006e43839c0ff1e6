/*
 * Holds the integer resource id of the app name string.
 */
package com.transsion.exposure;

public final class R$string {
    public static final int app_name = 2131952060;

    private R$string() {
    }
}

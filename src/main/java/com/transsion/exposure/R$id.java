/*
 * Fixed integer view-id constants used for view lookups; the private constructor keeps the class
 * from being instantiated.
 */
package com.transsion.exposure;

public final class R$id {
    public static final int content = 2131296493;

    public static final int mark = 2131296870;

    public static final int name = 2131296949;

    public static final int time = 2131297337;

    public static final int title = 2131297349;

    public static final int value = 2131297407;

    public static final int android_touch_listener = 2131296380;

    public static final int unmark = 2131297404;

    private R$id() {
    }
}

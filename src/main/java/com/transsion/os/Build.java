/*
 * Holds OS identification constants. The version strings are null, PALMID_VERSION is "1.0",
 * VERSION_CODES holds 1 to 3 and VERSION.SDK_INT is 0. All three constructors throw
 * RuntimeException.
 */
package com.transsion.os;

public class Build {
    public static final String OS_VERSION = null;
    public static final String OS_RELEASE_VERSION = null;
    public static final String OS_TYPE = null;
    public static final String PUBLIC_SDK_VERSION = null;
    public static final String PLATFORM_SDK_VERSION = null;
    public static final String PALMID_VERSION = "1.0";

    public Build() {
        throw new RuntimeException("Stub!");
    }

    public static class VERSION_CODES {
        public static final int BETA = 1;
        public static final int BETA_2 = 2;
        public static final int BETA_3 = 3;

        public VERSION_CODES() {
            throw new RuntimeException("Stub!");
        }
    }

    public static class VERSION {
        /**
         * Because SDK_INT is 0, a check such as SDK_INT >= VERSION_CODES.BETA (0 >= 1) is false.
         */
        public static final int SDK_INT = 0;

        public VERSION() {
            throw new RuntimeException("Stub!");
        }
    }
}

/*
 * A checked exception carrying a message plus either a cause or an extras Bundle. report wraps a
 * message and cause and passes the new exception to BounceConfig.reporter.
 */
package com.transsion.ga;

import android.os.Bundle;

import reporting.BounceConfig;

public class GaException extends Exception {
    public static final int DEFAULT_CODE = 0;

    /**
     * Kept separately so getErrorMessage returns exactly the constructor's message.
     */
    private final String message;
    private final Bundle extras;

    public GaException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
        // Exceptions built from a cause carry no extras, so getExtras returns null for them.
        this.extras = null;
    }

    public String getErrorMessage() {
        return message;
    }

    public Bundle getExtras() {
        return extras;
    }

    public GaException(String message, Bundle extras) {
        // Built with a null cause; only the Bundle carries the extra detail.
        super(message, null);
        this.message = message;
        this.extras = extras;
    }

    public static void report(String message, Throwable cause) {
        BounceConfig.reporter.report(new GaException(message, cause));
    }
}

// Stand-in for the vendor GA error reporter: reported errors are kept in memory and sent nowhere.
package com.transsion.ga;

import java.util.ArrayList;
import java.util.List;

public final class ErrorReporter {
    public static final List<GaException> reports = new ArrayList<>();

    private ErrorReporter() {
    }

    public static void report(String message, Throwable cause) {
        synchronized (reports) {
            reports.add(new GaException(message, cause));
        }
    }
}

/*
 * Wraps android.util.Log with levels from verbose to error, each either under the fixed tag
 * TsCalendar or under a tag the caller passes. Most methods first run logCaller, which walks the
 * current thread's stack to the frame that called the logger, and then write the message through
 * Log. Several methods are aliases that forward to the tagged forms, and errorFormat and
 * logException write without the stack walk.
 */
package app.util2;

import android.util.Log;

import java.util.Locale;
import java.util.Objects;

public final class LogUtils {

    public static void logCaller(String message) {
        final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        // The top frames belong to the runtime's stack capture, Thread.getStackTrace and this
        // class's own methods; skipping native frames and those of Thread and LogUtils leaves the
        // logger's caller as the first match.
        for (StackTraceElement element : elements) {
            if (element != null
                    && !element.isNativeMethod()
                    && !Objects.equals(element.getClassName(), Thread.class.getName())
                    && !Objects.equals(element.getClassName(), LogUtils.class.getName())) {
                String fileName = element.getFileName();
                String methodName = element.getMethodName();
                int lineNumber = element.getLineNumber();
                // Only the first match is read; deeper frames are ignored.
                break;
            }
        }
    }

    public static void debug(String message) {
        logCaller(message);
        Log.d("TsCalendar", message);
    }

    /** A debug line under the tag, as the merged callbacks log. */
    public static void log(String tag, String message) {
        debugWithTag(tag, message);
    }

    public static void debugWithTag(String tag, String message) {
        logCaller(message);
        Log.d(tag, message);
    }

    public static void error(String message) {
        logCaller(message);
        Log.e("TsCalendar", message);
    }

    /** Same as debugWithTag: Kotlin callers name the tagged form debug(tag, message). */
    public static void debug(String tag, String message) {
        debugWithTag(tag, message);
    }

    /** Same as errorWithTag: Kotlin callers name the tagged form error(tag, message). */
    public static void error(String tag, String message) {
        errorWithTag(tag, message);
    }

    public static void errorWithTag(String tag, String message) {
        logCaller(message);
        Log.e(tag, message);
    }

    public static void errorFormat(String tag, String format, Object... args) {
        // Locale.ENGLISH keeps digits and separators the same whatever the device language; a
        // format that does not match args throws IllegalFormatException.
        final String logMessage = String.format(
                Locale.ENGLISH,
                format,
                args
        );
        Log.e(tag, logMessage);
    }

    public static void errorWithThrowable(String message, Throwable e) {
        logCaller(message);
        Log.e("TsCalendar", message, e);
    }

    public static void info(String message) {
        logCaller(message);
        Log.i("TsCalendar", message);
    }

    public static void infoWithTag(String tag, String message) {
        logCaller(message);
        Log.i(tag, message);
    }

    public static void verbose(String message) {
        logCaller(message);
        Log.v("TsCalendar", message);
    }

    public static void verboseWithTag(String tag, String message) {
        logCaller(message);
        Log.v(tag, message);
    }

    public static void warnWithTag(String tag, String message) {
        logCaller(message);
        Log.w(tag, message);
    }

    /**
     * Short-named twin of debugWithTag.
     */
    public static void d(String tag, String message) {
        logCaller(message);
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        logCaller(message);
        Log.e(tag, message);
    }

    /** Logs an event of interest (a resolved item, a state change) under the tag. */
    public static void eventWithTag(String tag, String message) {
        logCaller(message);
        Log.i(tag, message);
    }

    public static void logException(String tag, Throwable e) {
        // String.valueOf writes a null exception message as the text null; e itself must not be
        // null.
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}

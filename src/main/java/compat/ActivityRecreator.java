/*
 * Builds reflective handles once, when the class loads: the platform's ActivityThread class, the
 * activity's main-thread and token fields, and the performStopActivity and requestRelaunchActivity
 * methods. Any lookup that fails leaves its field null instead of throwing. LifecycleCallbacks
 * follows one activity through its relaunch. CallbacksTokenTask hands it the token,
 * onActivityDestroyed marks the old instance gone, and a later onActivityPaused calls queueOnStop,
 * which posts the stop to the main thread. CallbacksRemovalTask unregisters the callbacks.
 */
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The reflective pieces of an activity relaunch on API 26/27 (the platform's recreate() there can
 * leave the old instance un-stopped), as androidx.core's ActivityRecreator keeps them: the
 * ActivityThread's relaunch and stop methods, the activity's token and thread fields, and the
 * lifecycle callbacks that stop the old instance once it is destroyed.
 */
public final class ActivityRecreator {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This field must stay declared above the method fields. Static initializers run in textual
     * order, and findStopMethod and findRelaunchMethod read this field, so below them they would
     * see null.
     */
    public static final Class<?> activityThreadClass = findActivityThreadClass();
    public static final Field targetField = findField("mMainThread");
    public static final Field tokenField = findField("mToken");
    /** ActivityThread.performStopActivity(IBinder, boolean, String) (API 24 and later). */
    public static final Method stopHook = findStopMethod(true);
    /** ActivityThread.performStopActivity(IBinder, boolean) (older releases). */
    public static final Method fallbackStopHook = findStopMethod(false);
    /** ActivityThread.requestRelaunchActivity, needed on API 26 and 27 only. */
    public static final Method relaunchMethod = findRelaunchMethod();

    private ActivityRecreator() {
    }

    private static Class<?> findActivityThreadClass() {
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * withReason picks the three-argument or the two-argument overload of performStopActivity. The
     * result is null if the class or that overload is missing.
     */
    private static Method findStopMethod(boolean withReason) {
        if (activityThreadClass == null) {
            return null;
        }
        try {
            Method method;
            if (withReason) {
                method = activityThreadClass.getDeclaredMethod("performStopActivity",
                        android.os.IBinder.class, boolean.class, String.class);
            } else {
                method = activityThreadClass.getDeclaredMethod("performStopActivity",
                        android.os.IBinder.class, boolean.class);
            }
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findRelaunchMethod() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        // Outside API 26 and 27 the method is never looked up, so relaunchMethod is null there
        // even when ActivityThread exists.
        if ((sdk != 26 && sdk != 27) || activityThreadClass == null) {
            return null;
        }
        try {
            Method method = activityThreadClass.getDeclaredMethod("requestRelaunchActivity",
                    android.os.IBinder.class, java.util.List.class, java.util.List.class, int.class,
                    boolean.class, android.content.res.Configuration.class,
                    android.content.res.Configuration.class, boolean.class, boolean.class);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /** Stops the old instance of the recreated activity if the platform did not. */
    static boolean queueOnStop(final Object token, int activityHash, Activity activity) {
        try {
            // If a field lookup failed, get throws here, the outer catch returns false, and
            // nothing is posted.
            final Object activityThread = targetField.get(activity);
            // Goes on only for the very instance that was recreated. Its token must be the same
            // object that was handed in (identity, not equals), and its hash must match the one
            // recorded when the callbacks were built.
            if (activityThread == null || tokenField.get(activity) != token
                    || activity.hashCode() != activityHash) {
                return false;
            }
            // Posting at the front of the main queue makes the stop run before messages already
            // waiting there. It uses the thread and token captured now.
            mainHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (stopHook != null) {
                            stopHook.invoke(activityThread, token, false, "AppCompat recreation");
                        } else if (fallbackStopHook != null) {
                            fallbackStopHook.invoke(activityThread, token, false);
                        }
                    } catch (RuntimeException e) {
                        // Only a plain RuntimeException (not a subclass) whose message starts with
                        // "Unable to stop" escapes. Every other exception or error from the
                        // reflective call is swallowed.
                        if (e.getClass() == RuntimeException.class && e.getMessage() != null
                                && e.getMessage().startsWith("Unable to stop")) {
                            throw e;
                        }
                    } catch (Throwable ignored) {
                    }
                }
            });
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /** Watches the recreated activity: once destroyed without a stop, its stop is queued. */
    public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public Object currentlyRecreatingToken;
        public Activity activity;
        /**
         * The hash is kept because activity is nulled on destroy; queueOnStop can still recognise
         * the instance by it.
         */
        public final int activityHash;
        public boolean started;
        public boolean destroyed;
        public boolean stopQueued;

        public LifecycleCallbacks(Activity activity) {
            this.activity = activity;
            this.activityHash = activity.hashCode();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (this.activity == activity) {
                started = true;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Queues at most once, and only after the tracked activity was destroyed without ever
            // being seen started. stopQueued flips only when queueOnStop actually posted.
            if (destroyed && !stopQueued && !started
                    && queueOnStop(currentlyRecreatingToken, activityHash, activity)) {
                stopQueued = true;
                currentlyRecreatingToken = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (this.activity == activity) {
                this.activity = null;
                destroyed = true;
            }
        }
    }
}

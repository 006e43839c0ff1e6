/*
 * Supplies final no-op versions of five activity lifecycle callbacks, so subclasses only have to
 * implement onActivityStarted and onActivityStopped.
 */
package com.transsion.widgetslib.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 这些生命周期回调均为空实现，其余回调由子类完成
 */
abstract class ActivityLifecycleNullChecker : Application.ActivityLifecycleCallbacks {
    /**
     * These overrides are final, so subclasses cannot add handling for these events.
     */
    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    final override fun onActivityResumed(activity: Activity) {}

    final override fun onActivityPaused(activity: Activity) {}

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    final override fun onActivityDestroyed(activity: Activity) {}
}

/*
 * Routes many unrelated listener callbacks through one adapter that keeps a `kind` code and a
 * `target` object. Each callback method casts `target` to the type it expects and acts on it. For
 * most callbacks that means forwarding to a static helper on that type. `run()` is the only method
 * that reads `kind`, using it to pick which helper to call. The caller must pair each callback
 * with a matching target, because a target of another type makes the cast throw
 * `ClassCastException`.
 */
package app.calendar.dispatch

import android.os.SystemClock
import android.view.Display
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.accessibility.ViewCallback
import calendar.accessibility.AccessibilityListener
import com.android.calendar.AllInOneActivity
import com.android.calendar.PermissionFragment
import com.android.calendar.main.AgendaFragment
import com.transsion.apiinvoke.ipc.connect.ApiIInterfaceProxy
import com.transsion.apiinvoke.ipc.connect.RealRemoteConnection
import com.transsion.calendar.common.permission.request.InvisibleFragment
import com.transsion.calendar.model.callbacks.MainActivity
import com.transsion.calendar.widgets.calendarview.CalendarYearView
import com.transsion.calendar.widgets.calendarview.YearGroupView
import com.transsion.hubsdk.api.os.TranUEventObserverManager
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute
import com.transsion.hubsdk.core.app.TranThubActivityManager
import com.transsion.hubsdk.core.net.TranThubConnectivityManager
import com.transsion.hubsdk.core.os.TranThubPowerManager
import com.transsion.hubsdk.core.os.storage.TranThubStorageManager
import com.transsion.hubsdk.core.statusbar.TranThubStatusBarManager
import com.transsion.hubsdk.core.trancare.TranThubTrancareManager
import com.transsion.widgetslib.widget.FootOperationBar
import fold.display.FoldDisplayManager
import groovy.lang.MetaMethod
import permission.PermissionScope
import slider.ProgressListener

/**
 * The same instance may be registered for several interfaces, but each method assumes its own
 * target type, so one instance is only meaningful for the callback its target was built for.
 */
class CallbackAdapter(
    val kind: Int,
    val target: Any
) : FootOperationBar.g_2, ProgressListener,
    AccessibilityListener,
    ViewCallback, ApiIInterfaceProxy.Callback, ActivityResultCallback<ActivityResult>,
    YearGroupView.OnMonthSelectedListener,
    TranUEventObserverManager.ITranUEventObserver,
    TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable {

    /**
     * Shows a toast only when a denied request includes POST_NOTIFICATIONS; a grant, or any other
     * denied permission, does nothing.
     */
    override fun showPermissionDeniedToast(scope: PermissionScope, permissions: List<String>, granted: Boolean) {
        val activity = target as MainActivity
        if (!granted && permissions.contains("android.permission.POST_NOTIFICATIONS")) {
            val applicationContext = activity.applicationContext
            // The toast goes to the secondary fold display, so when that display is invalid, or
            // `getDisplay` returns null, no toast is shown at all.
            val display: Display? = if (!FoldDisplayManager.isSecondaryDisplayValid) {
                null
            } else {
                FoldDisplayManager.displayManager.getDisplay(FoldDisplayManager.getSecondaryDisplayId2())
            }
            if (display != null) {
                // A display context is used so the toast is placed on that display rather than on
                // the application's default one.
                Toast.makeText(
                    applicationContext.createDisplayContext(display),
                    2131952341,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        InvisibleFragment.handleActivityResult(target as InvisibleFragment)
    }

    override fun binderDied() {
        RealRemoteConnection.m(target as RealRemoteConnection)
    }

    /**
     * The listener is notified even when `calendarBean` is null and nothing was stored.
     */
    override fun onMonthSelected(year: Int, month: Int) {
        val cv = target as CalendarYearView
        val calendarBean = cv.controller.calendarBean
        if (calendarBean != null) {
            calendarBean.year = year
            cv.controller.calendarBean!!.month = month
        }
        val viewListener = cv.controller.viewListener
        viewListener?.onDateChanged(year, month)
    }

    /**
     * Branches on how many items the adapter holds. For example, with 2 items and no dialog shown,
     * button 0 finishes the activity and any other button opens settings.
     */
    override fun f(button: Int) {
        val permissionFragment = target as PermissionFragment
        val size = permissionFragment.adapter.itemCount
        // With one item, the same button toggles: it shows the dialog when no request is running,
        // and otherwise dismisses it and finishes.
        if (size == 1) {
            if (!permissionFragment.requestingPermissions) {
                permissionFragment.showPermissionDialog(permissionFragment.activity)
            } else {
                permissionFragment.dismissPermissionDialog()
                permissionFragment.activity.finish()
            }
            return
        } else if (size == 2) {
            if (!permissionFragment.permissionDialogShown) {
                if (button == 0) {
                    permissionFragment.dismissPermissionDialog()
                    permissionFragment.activity.finish()
                } else {
                    permissionFragment.openSettings()
                }
            } else if (button == 0) {
                permissionFragment.dismissPermissionDialog()
                permissionFragment.activity.onBackPressed()
            } else {
                permissionFragment.showPermissionDialog(permissionFragment.activity)
            }
            return
        } else {
            // Covers 0 items and 3 or more; here buttons 0, 1 and any other value map to finish,
            // settings and show dialog.
            if (button == 0) {
                permissionFragment.dismissPermissionDialog()
                permissionFragment.activity.finish()
            } else if (button == 1) {
                permissionFragment.openSettings()
            } else {
                permissionFragment.showPermissionDialog(permissionFragment.activity)
            }
            return
        }
    }

    // Same shape as ClosureMetaClass's private MethodChooser, which cannot be implemented here.
    fun findMethod(parameterTypes: Array<Class<*>>): Any? {
        // Returns the target for zero or one parameter type and null for two or more. For example,
        // an array of size 2 yields null.
        val value = target as MetaMethod
        return if (parameterTypes.size >= 2) {
            null
        } else {
            value
        }
    }

    override fun setProgress(progress: Float) {
        val af = target as AgendaFragment
        // The popup is dismissed on every progress change, not only at zero.
        af.longClickHelper.dismissPopup()
        // At zero progress a synthetic ACTION_CANCEL is fed to the list so that any touch sequence
        // it is tracking ends before the new state.
        if (progress == 0.0f) {
            val now = SystemClock.uptimeMillis()
            val evt = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
            af.recyclerView.onTouchEvent(evt)
        }
        val activity = af.activity
        if (activity is AllInOneActivity) {
            activity.javaClass
        }
    }

    /**
     * The target must be the dropdown delegate instance, because the reflected method is invoked
     * on it.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        // Only a non-editable field hands accessibility focus to the end icon. The dropdown
        // delegate is package-private in Material 1.9.0, so its own listener lambda is called.
        Class.forName("com.google.android.material.textfield.DropdownMenuEndIconDelegate")
            .getDeclaredMethod("lambda\$new\$2", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(target, enabled)
    }

    override fun onUEvent() {
        TranUEventObserverManager.a(target as TranUEventObserverManager.ITranUEventObserver)
    }

    override fun run(): Any? {
        // Kinds 9 to 13 pick one system manager each. Any other kind, including 0, passes the
        // target as a String config key, so the target must then be a String.
        return when (this.kind) {
            9 -> {
                TranThubActivityManager.q(target as TranThubActivityManager)
            }
            10 -> {
                TranThubConnectivityManager.b(target as TranThubConnectivityManager)
            }
            11 -> {
                TranThubPowerManager.c(target as TranThubPowerManager)
            }
            12 -> {
                TranThubStorageManager.a(target as TranThubStorageManager)
            }
            13 -> {
                TranThubStatusBarManager.b(target as TranThubStatusBarManager)
            }
            else -> {
                TranThubTrancareManager.invokeGetDefaultConfig(target as String)
            }
        }
    }
}

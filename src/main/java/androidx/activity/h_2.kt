/*
 * Runs one deferred action, chosen by the integer a, on the object b. Codes 0–5, 8 and 9 call
 * non-public library members through callLibrary. Code 6 does one-time application start-up: the
 * account flag, the PalmID singleton, the weather lookup tables and content observer, and
 * analytics. Codes 7, 10 and 11 drive calendar screens, alerts and event queries, and 12 and 13
 * end an animator or detach a service. Any other value lays out the margins of an
 * OSMaterialEditText. Each branch casts b to the type it expects, so a b that does not match a
 * throws ClassCastException when run() executes.
 */
package androidx.activity

import account.CalendarAccountManager
import analytics.AnalyticsHolder
import analytics.AnalyticsReporter
import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup

import athena.AthenaLog

import broadcast.LocalBroadcastHelper as LocalBroadcaster

import com.android.calendar.CalendarApplication
import com.android.calendar.settings.CalendarSettingFragment
import com.android.calendar.settings.HolidayCountryListActivity
import com.transsion.calendar.alert.AlertManager
import com.transsion.calendar.model.callbacks.MainActivity
import com.transsion.hubsdk.api.os.TranSystemProperties
import com.transsion.hubsdk.api.service.dream.TranDreamService
import com.transsion.palmsdk.VelbeLorParam
import com.transsion.palmsdk.PalmID
import com.transsion.palmsdk.PalmIDImpl
import com.transsion.widgetslib.util.DisplayUtil
import com.transsion.widgetslib.widget.editext.OSMaterialEditText

import config.AthenaConfig

import tracking.AthenaTracker
import tracking.DebugModeTask

import transition.TransitionHelper

import util.AppContext
import util.CalendarLog

import app.format.WeatherIconMapper as WeatherManager


/**
 * Runnable that performs one of several deferred actions, selected by [a], on the object [b].
 */
class h_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
) : Runnable {

    /**
     * Dispatches on a once per call. Nothing is stored between runs, so running the same instance
     * twice repeats the whole action, except where a branch checks its own guard (the analytics
     * flag in case 6, the zero margins in the last branch).
     */
    override fun run() {
        // Codes outside 0–13, negative ones included, fall through to the else branch and cast b
        // to OSMaterialEditText.
        when (a) {
            0 -> {
                // ComponentDialog's back fallback (Dialog.onBackPressed), private in activity 1.8.0.
                callLibrary("androidx.activity.ComponentDialog", "onBackPressedDispatcher\$lambda\$1", null, b)
            }

            // Passes null as the receiver, so the target is invoked as a static method with b as
            // its only argument.
            1 -> {
                // AppCompatDelegate's locale sync (syncLocalesToFramework, then the framework-sync
                // flag is set), private in appcompat 1.6.1.
                callLibrary("androidx.appcompat.app.AppCompatDelegate", "lambda\$syncRequestedAndStoredLocales\$1", null, b as Context)
            }

            2 -> {
                // FontRequestMetadataLoader.createMetadata (emoji2 1.2.0, package-private): fetches
                // the emoji font, builds the MetadataRepo and hands it, or the failure, to the
                // loader's callback.
                callLibrary("androidx.emoji2.text.FontRequestEmojiCompatConfig\$FontRequestMetadataLoader", "createMetadata", b)
            }

            // The getter is invoked on b, and the Runnable it returns is run at once on the
            // current thread rather than being posted.
            3 -> {
                // RoomTrackingLiveData's invalidation runnable (room 2.6.1, internal class): marks
                // the data invalid and, while it has active observers, schedules the refresh.
                (callLibrary("androidx.room.RoomTrackingLiveData", "getInvalidationRunnable", b) as Runnable).run()
            }

            4 -> {
                // DelayMetCommandHandler.stopWork (work 2.9.1, private).
                callLibrary("androidx.work.impl.background.systemalarm.DelayMetCommandHandler", "stopWork", b)
            }

            5 -> {
                // ConstraintTrackingWorker's startWork runnable (work 2.9.1, private): creates the
                // delegate worker and runs it once the constraints are met.
                callLibrary("androidx.work.impl.workers.ConstraintTrackingWorker", "startWork\$lambda\$0", null, b)
            }

            6 -> {
                val app = b as CalendarApplication
                val accountManager = CalendarAccountManager.getInstance()
                val palmIdEnabled: Boolean
                if (!TextUtils.isEmpty("tech.palm.id")) {
                    val packageManager = AppContext.get().packageManager
                    // An uninstalled package throws NameNotFoundException, which is printed and
                    // counted as disabled. An installed but disabled package also gives false.
                    palmIdEnabled = try {
                        packageManager.getApplicationInfo("tech.palm.id", 0).enabled
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        false
                    }
                } else {
                    palmIdEnabled = false
                }
                // The flag is stored on the account manager singleton before any PalmID setup, so
                // it is set even if the steps below throw.
                accountManager.palmIdEnabled = palmIdEnabled
                val builder = VelbeLorParam.Builder()
                builder.appId = "calendar"
                builder.scopes = arrayOf("id.info.all")
                builder.authEnabled = true
                val param = VelbeLorParam(builder)
                // The context is assigned only while unset, so a context stored earlier is kept.
                if (PalmID.appContext == null) {
                    PalmID.appContext = app.applicationContext
                }
                // Double-checked locking on the PalmID class. The outer check skips the lock once
                // an instance exists, and the inner check keeps two threads that both passed the
                // outer check from each building a PalmIDImpl.
                if (PalmID.instance == null) {
                    synchronized(PalmID::class.java) {
                        if (PalmID.instance == null) {
                            PalmID.instance = PalmIDImpl(app, param)
                        }
                    }
                }
                // Logged on every pass through this case, whether or not this call created the
                // instance.
                Log.d("CalendarAccountManager", "init: create PalmID instance")

                val weatherManager = WeatherManager.getInstance()
                // The callback wraps the same singleton it is assigned to, so it acts on this
                // manager's state.
                weatherManager.callback = WeatherManager.WeatherCallback(weatherManager)
                // Weather codes to weather types
                weatherManager.weatherTypes = SparseIntArray()
                // Keys 0–47 map onto types 0–21, and several codes share a type. For example,
                // codes 31–34 all give type 1, and code 26 gives type 4, which is then looked up
                // in an icon map below.
                weatherManager.weatherTypes.put(0, 18)
                weatherManager.weatherTypes.put(1, 19)
                weatherManager.weatherTypes.put(2, 19)
                weatherManager.weatherTypes.put(3, 7)
                weatherManager.weatherTypes.put(4, 7)
                weatherManager.weatherTypes.put(5, 14)
                weatherManager.weatherTypes.put(6, 20)
                weatherManager.weatherTypes.put(7, 14)
                weatherManager.weatherTypes.put(8, 13)
                weatherManager.weatherTypes.put(9, 6)
                weatherManager.weatherTypes.put(10, 13)
                weatherManager.weatherTypes.put(11, 6)
                weatherManager.weatherTypes.put(12, 8)
                weatherManager.weatherTypes.put(13, 9)
                weatherManager.weatherTypes.put(14, 10)
                weatherManager.weatherTypes.put(15, 11)
                weatherManager.weatherTypes.put(16, 10)
                weatherManager.weatherTypes.put(17, 21)
                weatherManager.weatherTypes.put(18, 12)
                weatherManager.weatherTypes.put(19, 2)
                weatherManager.weatherTypes.put(20, 5)
                weatherManager.weatherTypes.put(21, 5)
                weatherManager.weatherTypes.put(22, 5)
                weatherManager.weatherTypes.put(23, 17)
                weatherManager.weatherTypes.put(24, 17)
                weatherManager.weatherTypes.put(25, 11)
                weatherManager.weatherTypes.put(26, 4)
                weatherManager.weatherTypes.put(27, 4)
                weatherManager.weatherTypes.put(28, 3)
                weatherManager.weatherTypes.put(29, 3)
                weatherManager.weatherTypes.put(30, 3)
                weatherManager.weatherTypes.put(31, 1)
                weatherManager.weatherTypes.put(32, 1)
                weatherManager.weatherTypes.put(33, 1)
                weatherManager.weatherTypes.put(34, 1)
                weatherManager.weatherTypes.put(35, 12)
                weatherManager.weatherTypes.put(36, 15)
                weatherManager.weatherTypes.put(37, 7)
                weatherManager.weatherTypes.put(38, 7)
                weatherManager.weatherTypes.put(39, 6)
                weatherManager.weatherTypes.put(40, 8)
                weatherManager.weatherTypes.put(41, 10)
                weatherManager.weatherTypes.put(42, 10)
                weatherManager.weatherTypes.put(43, 7)
                weatherManager.weatherTypes.put(44, 0)
                weatherManager.weatherTypes.put(45, 6)
                weatherManager.weatherTypes.put(46, 7)
                weatherManager.weatherTypes.put(47, 7)
                // Weather types to drawable resources
                weatherManager.iconMap = SparseIntArray()
                // Keyed by the types produced above. Tracing code 3: it gives type 7, and key 7
                // here gives the resource that key 7 stores.
                weatherManager.iconMap.put(0, 2131231361)
                weatherManager.iconMap.put(1, 2131231358)
                weatherManager.iconMap.put(2, 2131231347)
                weatherManager.iconMap.put(3, 2131231351)
                weatherManager.iconMap.put(4, 2131231340)
                weatherManager.iconMap.put(5, 2131231344)
                weatherManager.iconMap.put(6, 2131231355)
                weatherManager.iconMap.put(7, 2131231359)
                weatherManager.iconMap.put(8, 2131231353)
                weatherManager.iconMap.put(9, 2131231342)
                weatherManager.iconMap.put(10, 2131231357)
                weatherManager.iconMap.put(11, 2131231349)
                weatherManager.iconMap.put(12, 2131231354)
                weatherManager.iconMap.put(13, 2131231345)
                weatherManager.iconMap.put(14, 2131231354)
                weatherManager.iconMap.put(15, 2131231348)
                weatherManager.iconMap.put(16, 2131231341)
                weatherManager.iconMap.put(17, 2131231362)
                weatherManager.iconMap.put(18, 2131231360)
                weatherManager.iconMap.put(19, 2131231360)
                weatherManager.iconMap.put(20, 2131231354)
                weatherManager.iconMap.put(21, 2131231346)
                // Same keys as iconMap. The two maps differ only at keys 1, 3, 6 and 9; every
                // other key holds the same resource in both.
                weatherManager.alternateIconMap = SparseIntArray()
                weatherManager.alternateIconMap.put(0, 2131231361)
                weatherManager.alternateIconMap.put(1, 2131231350)
                weatherManager.alternateIconMap.put(2, 2131231347)
                weatherManager.alternateIconMap.put(3, 2131231352)
                weatherManager.alternateIconMap.put(4, 2131231340)
                weatherManager.alternateIconMap.put(5, 2131231344)
                weatherManager.alternateIconMap.put(6, 2131231356)
                weatherManager.alternateIconMap.put(7, 2131231359)
                weatherManager.alternateIconMap.put(8, 2131231353)
                weatherManager.alternateIconMap.put(9, 2131231343)
                weatherManager.alternateIconMap.put(10, 2131231357)
                weatherManager.alternateIconMap.put(11, 2131231349)
                weatherManager.alternateIconMap.put(12, 2131231354)
                weatherManager.alternateIconMap.put(13, 2131231345)
                weatherManager.alternateIconMap.put(14, 2131231354)
                weatherManager.alternateIconMap.put(15, 2131231348)
                weatherManager.alternateIconMap.put(16, 2131231341)
                weatherManager.alternateIconMap.put(17, 2131231362)
                weatherManager.alternateIconMap.put(18, 2131231360)
                weatherManager.alternateIconMap.put(19, 2131231360)
                weatherManager.alternateIconMap.put(20, 2131231354)
                weatherManager.alternateIconMap.put(21, 2131231346)
                try {
                    // notifyForDescendants is true, so changes to URIs under this path also reach
                    // the observer. A failure is printed and start-up carries on without the
                    // observer, and the success log is skipped.
                    app.contentResolver.registerContentObserver(
                        Uri.parse("content://com.rlk.weathers.GET_WEATHER"),
                        true,
                        weatherManager.weatherObserver
                    )
                    Log.d("WeatherManager", "registerWeatherContentObserver: register success")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val reporter = AnalyticsHolder.reporter
                // Guarded by the flag set further down, so the tracker init, debug setup, version
                // lookup and event flush happen on the first run only.
                if (!reporter.initialized) {
                    AthenaTracker.init(app, "transsioncalendar", 9257, true)
                    var debugEnabled = false
                    try {
                        // A throw from the property read is swallowed, which leaves debug mode
                        // off.
                        debugEnabled = TranSystemProperties.getBoolean("debug.athena.analytics.common", false)
                    } catch (e: Exception) {
                    }
                    if (debugEnabled) {
                        AthenaConfig.environment = "test"
                        AthenaConfig.debugMode = true
                        // DebugModeTask is posted only when the run mode is 0 and the core exists.
                        // A missing core is logged instead of throwing.
                        if (AthenaTracker.runMode == 0) {
                            if (AthenaTracker.core == null) {
                                AthenaLog.logger.log("Init method not called.")
                            } else {
                                val handler = AthenaTracker.core.handler()
                                if (handler != null) {
                                    handler.post(DebugModeTask())
                                }
                            }
                        }
                    }
                    // OS version is read once and cached
                    var osVersion: String? = androidx.datastore.preferences.core.c_2.d
                    // When the shared field already holds a value, both property reads are
                    // skipped. Otherwise the first property is tried, and the second is tried only
                    // if the first gave null or threw.
                    if (osVersion == null) {
                        try {
                            osVersion = TranSystemProperties.get("ro.tranos.version", null)
                        } catch (e: Exception) {
                        }
                        if (osVersion == null) {
                            // Set before the second lookup, so a throw there still leaves empty
                            // text, not null, to be cached and stored on the reporter.
                            osVersion = ""
                            try {
                                osVersion = TranSystemProperties.get("ro.os_product.version", "")
                            } catch (e: Exception) {
                            }
                        }
                        androidx.datastore.preferences.core.c_2.d = osVersion
                    }
                    reporter.osVersion = osVersion
                    // Marked initialized before the queued events are flushed under the lock.
                    reporter.initialized = true
                    // Send the events queued before initialization
                    synchronized(AnalyticsReporter.LOCK) {
                        val pendingEvents = reporter.pendingEvents
                        // A null or empty queue is left untouched. Each queued event goes to the
                        // tracker instance for its own appId, in queue order.
                        if (pendingEvents != null && pendingEvents.size != 0) {
                            for (event in pendingEvents) {
                                val tracker = AthenaTracker.getInstance(event.appId)
                                val eventName = event.eventName
                                val trackData = event.trackData
                                tracker.track(event.appId, trackData, eventName)
                            }
                            // Cleared after the loop, so a later flush cannot send these events
                            // again.
                            reporter.pendingEvents = null
                        }
                    }
                }
            }

            7 -> {
                val pref = b as CalendarSettingFragment
                // activity is null when the fragment is not attached, and then the whole case does
                // nothing.
                val activity = pref.activity
                if (activity != null) {
                    TransitionHelper.getInstance().setActionPolicy(1)
                    // The container is captured before the new activity starts, so the transition
                    // helper records the current screen first.
                    TransitionHelper.getInstance().capture(pref.containerView as ViewGroup)
                    activity.startActivity(
                        Intent(
                            activity.applicationContext,
                            HolidayCountryListActivity::class.java
                        )
                    )
                    // Passing 0 for both animation resources turns off the platform's default
                    // window animation for this switch.
                    activity.overridePendingTransition(0, 0)
                }
            }

            8 -> {
                // SearchViewAnimationHelper is package-private in Material 1.9.0: its own posted
                // body starts the expand animation with its listener attached.
                callLibrary("com.google.android.material.search.SearchViewAnimationHelper", "lambda\$startShowAnimationExpand\$0", b)
            }

            9 -> {
                // ClearTextEndIconDelegate (package-private in Material 1.9.0) shows its icon again.
                callLibrary("com.google.android.material.textfield.ClearTextEndIconDelegate", "lambda\$tearDown\$2", b)
            }

            10 -> {
                val alertManager = b as AlertManager
                val event = alertManager.currentAlert
                // Logged even when there is no current alert, which returns without any broadcast.
                CalendarLog.log("AlertManager", "snoozeAlarmInternal")
                if (event == null) {
                    return
                }
                // The local snooze broadcast goes out before the alert is snoozed, using the
                // manager's own context.
                LocalBroadcaster.getInstance(alertManager.context).sendBroadcast(Intent("alarm_snooze_action"))
                alertManager.snoozeAlertInternal(event)
            }

            11 -> {
                val activity = b as MainActivity
                val calendarView = activity.calendarView
                // Queries events for the year and month of the selected date, not the whole
                // calendar.
                activity.queryEvents(calendarView.selectedCalendar.year, calendarView.selectedCalendar.month)
            }

            12 -> {
                val it = b as AnimatorSet
                // end() moves the set's animations to their final values and notifies their end
                // listeners.
                it.end()
            }

            13 -> {
                (b as TranDreamService.ITranDreamService).detach()
            }

            else -> {
                val editText = b as OSMaterialEditText
                // Margins are computed only while both are still zero. Once either is non-zero,
                // later runs leave them alone, but if both come out as zero the next run computes
                // them again.
                if (editText.startMargin == 0 && editText.endMargin == 0) {
                    val spacing = editText.spacing
                    // measuredWidth stays zero until the view has been measured, so running this
                    // before layout gives just the spacing. For example, a 40 px start view with 8
                    // px spacing gives a start margin of 48.
                    val startSpacing = editText.startView.measuredWidth + spacing
                    val iconView = editText.endIconView
                    // When a visible end icon exists, its width and 10 dp are taken away. For
                    // example, a 96 px end view with 8 px spacing, a 24 px icon and 10 dp = 20 px
                    // gives 96 + 8 − 24 − 20 = 60.
                    val endSpacing = editText.endView.measuredWidth + spacing +
                        if (iconView != null && iconView.visibility != View.GONE) {
                            -iconView.measuredWidth - DisplayUtil.dp2px(editText.mContext, 10)
                        } else {
                            0
                        }
                    editText.startMargin = startSpacing
                    editText.endMargin = endSpacing

                    // Apply the calculated margins
                    val layoutParams = editText.inputView.layoutParams as ViewGroup.MarginLayoutParams
                    // Only the horizontal margins are set; top and bottom are forced to 0.
                    // Reassigning layoutParams makes the view pick up the change.
                    layoutParams.setMargins(editText.startMargin, 0, editText.endMargin, 0)
                    editText.inputView.layoutParams = layoutParams
                }
            }
        }
    }

    /**
     * Calls [name], a member that [className] keeps private, package-private or internal in the
     * library version on the class path, on [receiver] (null for a static one) with [args].
     */
    private fun callLibrary(className: String, name: String, receiver: Any?, vararg args: Any?): Any? =
        Class.forName(className).declaredMethods.first { it.name == name }
            .apply { isAccessible = true }.invoke(receiver, *args)
}

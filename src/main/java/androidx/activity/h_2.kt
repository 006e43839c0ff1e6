package androidx.activity

import account.CalendarAccountManager
import analytics.AnalyticsHolder
import analytics.AnalyticsReporter
import android.animation.AnimatorSet
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup

import androidx.room.v_2
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.listen
import androidx.work.impl.utils.futures.AbstractFuture
import androidx.work.impl.workers.ConstraintTrackingWorker

import athena.AthenaLog

import broadcast.LocalBroadcaster

import com.android.calendar.CalendarApplication
import com.android.calendar.settings.CalendarSettingFragment
import com.android.calendar.settings.HolidayCountryListActivity
import com.transsion.calendar.alert.AlertManager
import com.transsion.calendar.model.callbacks.MainActivity
import com.transsion.hubsdk.api.os.TranSystemProperties
import com.transsion.hubsdk.api.service.dream.TranDreamService
import com.transsion.palmsdk.VelbeLorParam
import com.transsion.palmsdk.PalmID
import com.transsion.palmsdk.PalmIDClient
import com.transsion.widgetslib.util.DisplayUtil
import com.transsion.widgetslib.widget.editext.OSMaterialEditText

import compat.ApiLevel
import compat.AppLocaleList
import compat.PlatformLocaleList
import compat.Tracing

import config.AthenaConfig


import executor.CallbackExecutor

import tracking.AthenaTracker
import tracking.DebugModeTask

import transition.TransitionHelper

import typeface.FontFiles
import typeface.TypefaceFactory

import util.AppContext
import util.CalendarLog

import weather.WeatherManager


/**
 * Runnable that performs one of several deferred actions, selected by [a], on the object [b].
 */
class h_2(
    @JvmField val a: Int,
    @JvmField val b: Any?,
) : Runnable {

    /**
     * Each branch casts b to the type that goes with a. A mismatched pair throws
     * ClassCastException.
     */
    override fun run() {
        when (a) {
            0 -> {
                j_2.a(b as j_2)
            }

            1 -> {
                val context = b as Context
                if (Build.VERSION.SDK_INT >= 33) {
                    val metadataHolderServiceName = ComponentName(
                        context,
                        "androidx.appcompat.app.AppLocalesMetadataHolderService"
                    )
                    val componentEnabledSettings =
                        context.packageManager.getComponentEnabledSetting(metadataHolderServiceName)
                    // This migration runs only while the metadata holder service is not enabled.
                    // Enabling it at the end is a persistent package setting, so the migration
                    // runs once per install rather than once per launch.
                    if (componentEnabledSettings != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        val appLocales: AppLocaleList
                        if (ApiLevel.isAtLeastT()) {
                            // Take the locale service from the first delegate that still has a context
                            var localeManager: Any? = null
                            val activeDelegates = androidx.appcompat.app.g_2.g.iterator()
                            while (activeDelegates.hasNext()) {
                                // Entries whose referent is gone, or whose delegate has no
                                // context, are skipped.
                                val appCompatDelegate = activeDelegates.next().get() ?: continue
                                val delegateContext = appCompatDelegate.f() ?: continue
                                localeManager = delegateContext.getSystemService("locale")
                                break
                            }
                            appLocales = if (localeManager != null) {
                                val localeList = androidx.appcompat.app.g_2.b_2.a(localeManager)
                                AppLocaleList(PlatformLocaleList(localeList))
                            } else {
                                AppLocaleList.EMPTY
                            }
                        } else {
                            appLocales = androidx.appcompat.app.g_2.c ?: AppLocaleList.EMPTY
                        }
                        // The stored locales are copied to the system only when the system reports
                        // no app locales, so a choice the system already holds is never
                        // overwritten.
                        if (appLocales.locales.isEmpty()) {
                            // AppLocalesStorageHelper.readLocales is package-private in appcompat
                            val serializedAppLocales = Class.forName("androidx.appcompat.app.AppLocalesStorageHelper")
                                .getDeclaredMethod("readLocales", Context::class.java)
                                .apply { isAccessible = true }.invoke(null, context) as String
                            val systemService = context.getSystemService("locale")
                            if (systemService != null) {
                                androidx.appcompat.app.g_2.b_2.b(
                                    systemService,
                                    androidx.appcompat.app.g_2.a_2.a(serializedAppLocales)
                                )
                            }
                        }
                        // DONT_KILL_APP keeps the running process alive while the component state
                        // changes.
                        context.packageManager.setComponentEnabledSetting(
                            metadataHolderServiceName,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
                // The flag is set on every API level, including when nothing was migrated.
                androidx.appcompat.app.g_2.f = true
            }

            2 -> {
                val loader = b as androidx.emoji2.text.l_2.b_2
                // Nothing is fetched when no callback is registered.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val font = loader.d()
                    val resultCode = font.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any result code other than 0 becomes an exception, so it is reported through
                    // the same catch as any other failure.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    // Each beginSection is paired with an endSection in a finally block, so the
                    // trace sections stay balanced even when opening the file or building the repo
                    // throws.
                    val metadataRepo = try {
                        Tracing.Impl.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.impl.createFromFonts(loader.a, arrayOf(font), 0)
                        val buffer = FontFiles.mapFile(loader.a, font.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Tracing.Impl.beginSection("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer))
                        } finally {
                            Tracing.Impl.endSection()
                        }
                    } finally {
                        Tracing.Impl.endSection()
                    }
                    // The callback is read under loader.d and may be null by this point, so
                    // delivery is skipped then.
                    synchronized(loader.d) {
                        loader.h?.b(metadataRepo)
                    }
                    // loader.b() runs on both the success and the failure path.
                    loader.b()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.a(e)
                    }
                    loader.b()
                }
            }

            3 -> {
                val liveData = b as androidx.room.t_2
                val hasObservers = liveData.c > 0
                // The compareAndSet keeps more than one run from being scheduled while q stays
                // true. Because it is evaluated first, q is set even when there are no observers.
                if (liveData.q.compareAndSet(false, true) && hasObservers) {
                    val database = liveData.l
                    // The executor is chosen by liveData.n: database.c when it is set, database.b
                    // otherwise.
                    val executor = if (liveData.n) database.c else database.b
                    executor.execute(liveData.t)
                }
            }

            4 -> {
                androidx.work.impl.background.systemalarm.c_2.d(
                    b as androidx.work.impl.background.systemalarm.c_2
                )
            }

            5 -> {
                val worker = b as ConstraintTrackingWorker
                // Nothing is started when the result future is already in the AbstractFuture.b_2
                // state.
                if (worker.u.a is AbstractFuture.b_2) {
                    return
                }
                val className =
                    worker.b.b.d("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val logger = Logger.get()
                // A missing or empty class name, a delegate that cannot be created, or a missing
                // work spec all end the same way, with an a_3() result.
                if (className == null || className.isEmpty()) {
                    logger.error(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "No worker to delegate to.")
                    worker.u.i(ListenableWorker.Result.failure())
                    return
                }
                worker.v = worker.b.f.a(worker.a, className, worker.e)
                if (worker.v == null) {
                    logger.debug(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "No worker to delegate to.")
                    worker.u.i(ListenableWorker.Result.failure())
                    return
                }
                val workManager = WorkManagerImpl.getInstance(worker.applicationContext)
                val workSpecDao = workManager.workDatabase.workSpecDao()
                val workSpecId = worker.b.a.toString()
                val workSpec = workSpecDao.getWorkSpec(workSpecId)
                if (workSpec == null) {
                    worker.u.i(ListenableWorker.Result.failure())
                    return
                }
                val tracker = WorkConstraintsTracker(workManager.trackers)
                val dispatcher = workManager.workTaskExecutor.taskCoroutineDispatcher
                val job = tracker.listen(workSpec, dispatcher, worker)
                // The listener on the worker's own future runs when that future completes,
                // whatever the outcome.
                worker.u.c(androidx.appcompat.widget.r0_2(3, job), CallbackExecutor())
                // The delegate is started only if the constraints hold right now. Otherwise the
                // result is b_2(), logged as a retry request.
                if (tracker.areAllConstraintsMet(workSpec)) {
                    logger.debug(Logger.tagWithPrefix("ConstraintTrkngWrkr"), "Constraints met for delegate $className")
                    try {
                        val delegate = worker.v!!
                        val future = delegate.d()
                        // The delegate's result is forwarded through v_2 on the worker.b.d
                        // executor.
                        future.c(v_2(worker, 3, future), worker.b.d)
                    } catch (e: Throwable) {
                        val tag = Logger.tagWithPrefix("ConstraintTrkngWrkr")
                        val message = i_2.f("Delegated worker ", className, " threw exception in startWork.")
                        // Log.DEBUG is 3, so the exception is logged only at DEBUG or VERBOSE
                        // level.
                        logger.debug(tag, message, e)
                        // The outcome is decided under worker.f so it agrees with the state in
                        // worker.g. When worker.g is set, a b_2() result is returned, logged as a
                        // retry. Otherwise the result is a_3().
                        synchronized(worker.f) {
                            if (worker.g) {
                                logger.debug(tag, "Constraints were unmet, Retrying.")
                                worker.u.i(ListenableWorker.Result.retry())
                            } else {
                                worker.u.i(ListenableWorker.Result.failure())
                            }
                        }
                    }
                } else {
                    logger.a(
                        Logger.tagWithPrefix("ConstraintTrkngWrkr"),
                        "Constraints not met for delegate $className. Requesting retry."
                    )
                    worker.u.i(ListenableWorker.Result.retry())
                }
            }

            6 -> {
                val app = b as CalendarApplication
                val accountManager = CalendarAccountManager.getInstance()
                val palmIdEnabled: Boolean
                // A missing package (NameNotFoundException) counts as disabled.
                if (!TextUtils.isEmpty("tech.palm.id")) {
                    val packageManager = AppContext.get().packageManager
                    palmIdEnabled = try {
                        packageManager.getApplicationInfo("tech.palm.id", 0).enabled
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                        false
                    }
                } else {
                    palmIdEnabled = false
                }
                accountManager.palmIdEnabled = palmIdEnabled
                val builder = VelbeLorParam.Builder()
                builder.appName = "calendar"
                builder.scopes = arrayOf("id.info.all")
                builder.authEnabled = true
                val param = VelbeLorParam(builder)
                // An app context that is already set is left as is.
                if (PalmID.appContext == null) {
                    PalmID.appContext = app.applicationContext
                }
                // The instance is checked again under the class lock, so two threads cannot both
                // create a client.
                if (PalmID.instance == null) {
                    synchronized(PalmID::class.java) {
                        if (PalmID.instance == null) {
                            PalmID.instance = PalmIDClient(app, param)
                        }
                    }
                }
                Log.d("CalendarAccountManager", "init: create PalmID instance")

                val weatherManager = WeatherManager.getInstance()
                weatherManager.callback = WeatherManager.WeatherCallback(weatherManager)
                // Weather codes to weather types
                weatherManager.weatherTypes = SparseIntArray()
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
                // This map matches iconMap except at keys 1, 3, 6 and 9.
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
                // A failed registration is only printed, and startup continues without weather
                // change notifications.
                try {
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
                // Setup runs once: initialized is set only after the tracker and OS version are
                // ready.
                if (!reporter.initialized) {
                    AthenaTracker.init(app, "transsioncalendar", 9257, true)
                    var debugEnabled = false
                    try {
                        // A failed property read is treated as false.
                        debugEnabled = TranSystemProperties.getBoolean("debug.athena.analytics.common", false)
                    } catch (e: Exception) {
                    }
                    if (debugEnabled) {
                        AthenaConfig.environment = "test"
                        AthenaConfig.debugMode = true
                        // The debug task is posted only in run mode 0, and only when the tracker
                        // core exists.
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
                    // The first property that can be read wins, with an empty string as the last
                    // fallback. The result is cached even when it is empty, so the properties are
                    // read only once.
                    if (osVersion == null) {
                        try {
                            osVersion = TranSystemProperties.get("ro.tranos.version", null)
                        } catch (e: Exception) {
                        }
                        if (osVersion == null) {
                            osVersion = ""
                            try {
                                osVersion = TranSystemProperties.get("ro.os_product.version", "")
                            } catch (e: Exception) {
                            }
                        }
                        androidx.datastore.preferences.core.c_2.d = osVersion
                    }
                    reporter.osVersion = osVersion
                    reporter.initialized = true
                    // Send the events queued before initialization
                    synchronized(AnalyticsReporter.LOCK) {
                        // Queued events are replayed in order, each to the tracker for its own
                        // appId. The queue is then cleared so no event is sent twice. A null or
                        // empty queue is left untouched.
                        val pendingEvents = reporter.pendingEvents
                        if (pendingEvents != null && pendingEvents.size != 0) {
                            for (event in pendingEvents) {
                                val tracker = AthenaTracker.getInstance(event.appId)
                                val eventName = event.eventName
                                val trackData = event.trackData
                                tracker.track(event.appId, trackData, eventName)
                            }
                            reporter.pendingEvents = null
                        }
                    }
                }
            }

            7 -> {
                val pref = b as CalendarSettingFragment
                val activity = pref.activity
                // The fragment may no longer be attached when this runs, and then nothing happens.
                if (activity != null) {
                    TransitionHelper.getInstance().setActionPolicy(1)
                    // The container is captured before the new activity starts, while the current
                    // screen is still showing.
                    TransitionHelper.getInstance().capture(pref.containerView as ViewGroup)
                    activity.startActivity(
                        Intent(
                            activity.applicationContext,
                            HolidayCountryListActivity::class.java
                        )
                    )
                    // The platform window animation is set to none.
                    activity.overridePendingTransition(0, 0)
                }
            }

            8 -> {
                val search = b as com.google.android.material.search.SearchViewAnimationHelper
                val animatorSet = search.getExpandCollapseAnimatorSet(true)
                // The listener is attached before start so it receives every animator callback.
                animatorSet.addListener(com.google.android.material.search.h_2(search))
                animatorSet.start()
            }

            9 -> {
                val hostView = b as com.google.android.material.textfield.ClearTextEndIconDelegate
                hostView.animateIcon(true)
            }

            10 -> {
                val alertManager = b as AlertManager
                val event = alertManager.currentAlert
                CalendarLog.log("AlertManager", "snoozeAlarmInternal")
                // Without a current alert nothing is broadcast or snoozed.
                if (event == null) {
                    return
                }
                // The snooze broadcast is sent before the alert is snoozed.
                LocalBroadcaster.getInstance(alertManager.context).sendBroadcast(Intent("alarm_snooze_action"))
                alertManager.snooze(event)
            }

            11 -> {
                val activity = b as MainActivity
                val calendarView = activity.calendarView
                activity.showMonth(calendarView.selectedCalendar.year, calendarView.selectedCalendar.month)
            }

            12 -> {
                val it = b as AnimatorSet
                // end() jumps to the final values and fires the end callbacks.
                it.end()
            }

            13 -> {
                (b as TranDreamService.ITranDreamService).detach()
            }

            else -> {
                val editText = b as OSMaterialEditText
                // The margins are computed only while both are still 0, so they are worked out
                // once and kept. The views must already be measured, because measuredWidth is 0
                // before layout. If the result is 0 on both sides, it is recomputed on the next
                // run.
                if (editText.startMargin == 0 && editText.endMargin == 0) {
                    val spacing = editText.spacing
                    val startSpacing = editText.startView.measuredWidth + spacing
                    val iconView = editText.endIconView
                    // A visible end icon is subtracted together with 10dp. For example, with
                    // endView 40px, spacing 8px, icon 24px and 10dp equal to 30px, the end margin
                    // is 40 + 8 - 24 - 30 = -6px, so the end margin can be negative.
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
                    layoutParams.setMargins(editText.startMargin, 0, editText.endMargin, 0)
                    editText.inputView.layoutParams = layoutParams
                }
            }
        }
    }
}

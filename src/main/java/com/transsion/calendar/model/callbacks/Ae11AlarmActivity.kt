/*
 * Shows a full-screen alert for one calendar event, with stop and snooze buttons, and fades its
 * content in once the views are set up. initViews must run before bindAlertInfo or
 * applyCutoutInsets, because both use the lateinit views it finds. Stop, and leaving the screen,
 * dismiss the alarm through dismissAlarm(true). Snooze goes through onSnoozeClick, which raises
 * the dismissed flag so that onAlarmStopped does not finish the activity before the snooze's own
 * deferred finish runs.
 */
package com.transsion.calendar.model.callbacks

import app.alert.AlarmHelper
import android.animation.ObjectAnimator
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Button
import android.widget.TextView
import androidx.activity.p_2
import androidx.lifecycle.lifecycleScope
import com.android.calendar.R
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.alert.SecondaryAlarmActivity
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util2.LogUtils
import utils.setDebouncedClickListener

class Ae11AlarmActivity: SecondaryAlarmActivity() {
    lateinit var timeView: TextView
    lateinit var titleView: TextView
    lateinit var stopBtn: View
    lateinit var snoozeBtn: Button
    lateinit var locationView: TextView
    var currentAlertInfo: AlertEventInfo? = null

    override fun bindAlertInfo(alertInfo: AlertEventInfo) {
        val timeText = AlarmHelper.formatTimeRange(this, alertInfo.eventStart, alertInfo.eventEnd, alertInfo.eventAllDay)
        titleView.text = alertInfo.title
        timeView.text  = timeText
        locationView.text = alertInfo.eventLocation
        // A null, empty or whitespace-only location hides the location row and sets the item
        // container's top margin to p_2.F(75).
        val hasLoc = !alertInfo.eventLocation.isNullOrBlank()
        locationView.visibility = if (hasLoc) View.VISIBLE else View.GONE
        if (!hasLoc) {
            findViewById<View>(R.id.item_container).apply {
                val params = layoutParams as? MarginLayoutParams
                params?.apply {
                    topMargin = p_2.F(75)
                }
                layoutParams = params
            }
        }
        this.currentAlertInfo = alertInfo
    }
    override fun getLayoutResId() = R.layout.transsion_activity_ae11_alarm
    override fun initViews() {
        titleView = findViewById(R.id.alarm_event_title)
        timeView = findViewById(R.id.alarm_event_time)
        locationView = findViewById(R.id.alarm_event_where)
        snoozeBtn = findViewById(R.id.alarm_btn_snooze)
        stopBtn = findViewById(R.id.alarm_btn_stop)

        // The first 10 picks the plural form and the second fills the placeholder, so the label
        // always shows ten minutes.
        snoozeBtn.text = resources.getQuantityString(
            R.plurals.snooze_for_time_x_minutes_v2,
            10,
            10
        )

        stopBtn.setDebouncedClickListener {
            dismissAlarm(true)
        }

        snoozeBtn.setDebouncedClickListener {
            onSnoozeClick(this)
        }
        val content: View = findViewById(R.id.item_container)
        // Display cutouts need API 28. Insets already present on the window are applied now, and
        // the listener reapplies them on each later dispatch, passing the insets on unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val insets = window.decorView.rootWindowInsets
            insets?.displayCutout?.let { cutout ->
                applyCutoutInsets(content, cutout)
            }
            content.setOnApplyWindowInsetsListener { v, insets ->
                insets.displayCutout?.let { cutout ->
                    applyCutoutInsets(v, cutout)
                }
                insets
            }
        }
        val animator = ObjectAnimator.ofFloat(content, "alpha", 0f, 1f)
        animator.duration = 400L
        animator.start()
    }

    /**
     * Moves the content away from a cutout on the left or right edge. The content gets a margin
     * equal to the safe inset on that side and p_2.F(21) padding on the far side, and both buttons
     * get a p_2.F(11) margin on the far side. The left check wins when both insets are positive.
     * If the content has no MarginLayoutParams, a new match-parent set is used.
     */
    fun applyCutoutInsets(
        content: View,
        cutout: DisplayCutout
    ) {
        val lpContent = (content.layoutParams as? MarginLayoutParams)
            ?: MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.MATCH_PARENT)

        val lpSnooze = snoozeBtn.layoutParams as? MarginLayoutParams
        val lpStop = stopBtn.layoutParams as? MarginLayoutParams
        LogUtils.debugWithTag("Ae11AlarmActivity", " cutout:$cutout")
        if (cutout.safeInsetLeft > 0) {
            lpContent.leftMargin = cutout.safeInsetLeft
            lpContent.rightMargin = 0
            content.setPadding(0,0, p_2.F(21),0)

            lpSnooze?.rightMargin = p_2.F(11)
            lpStop?.rightMargin = p_2.F(11)
        } else if (cutout.safeInsetRight > 0) {
            lpContent.leftMargin = 0
            lpContent.rightMargin = cutout.safeInsetRight
            content.setPadding(p_2.F(21),0, 0,0)

            lpSnooze?.leftMargin = p_2.F(11)
            lpStop?.leftMargin = p_2.F(11)
        }
        content.layoutParams = lpContent
        snoozeBtn.layoutParams = lpSnooze
        stopBtn.layoutParams = lpStop
    }
    /**
     * Set by onSnoozeClick while its deferred finish is pending, so that onAlarmStopped returns
     * without finishing the activity first.
     */
    @JvmField
    var dismissed = false
    override fun onAlarmStopped() {
        if (dismissed) return
        finish()
    }
    override fun onStop() {
        super.onStop()
        // Leaving the screen counts as a stop unless closedByAod is set.
        if (!closedByAod) dismissAlarm(true)
    }
    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun onSnoozeClick(activity: Ae11AlarmActivity) {
            // Disabling the button at once blocks a second snooze before the activity closes.
            activity.snoozeBtn.isEnabled = false
            activity.dismissAlarm(false)
            activity.dismissed = true
            // Resuming with zero delay, through the Delay of the coroutine's interceptor or else
            // of Dispatchers.Main, puts the flag reset and finish() on a later dispatch instead of
            // inside this click.
            activity.lifecycleScope.launch {
                // Suspends until the context's scheduler resumes the continuation
                suspendCancellableCoroutine<Unit> { cont ->
                    (cont.context[ContinuationInterceptor] as? Delay ?: Dispatchers.Main as Delay).scheduleResumeAfterDelay(0, cont)
                }
                activity.dismissed = false
                activity.finish()
            }
        }
    }
}

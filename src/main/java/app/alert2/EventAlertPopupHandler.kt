/*
 * Shows an event reminder as a notification and records a tracking event for it. Match reminders,
 * picked out by typeFlags, are tracked by game code and team names parsed from the tournamentId
 * extra. All other events are tracked by their title.
 */
package app.alert2

import android.content.Context
import app.alert.AlertHandler
import app.alert.AlertNotificationBuilder
import notification.CalendarSingleton
import app.tracking.Tracker
import com.android.calendar.alerts.AlertEventInfo
import com.transsion.calendar.common.track.TrackEvent
import fold.display.FoldDisplayManager

// 日程提醒
class EventAlertPopupHandler(private val context: Context) : AlertHandler {
    private val notificationHelper: CalendarSingleton = CalendarSingleton(context)

    override fun handle(eventInfo: AlertEventInfo, isRunning: Boolean): Boolean {
        val notification = AlertNotificationBuilder.build(context, eventInfo, false)
        // toInt keeps only the low 32 bits of the Long alertId, which is then used as the
        // notification id.
        notificationHelper.showNotification(eventInfo.alertId.toInt(), notification)
        
        // Infix shr binds tighter than ==, so this is (typeFlags shr 1) == 4. It is true only for
        // 8 or 9: for 9, 9 shr 1 = 4 matches, while for 10, 10 shr 1 = 5 does not.
        if (eventInfo.typeFlags shr 1 == 4) {
            // 赛程提醒埋点
            val tournamentId = eventInfo.getExtra("tournamentId")
            // The extra is expected to hold five parts separated by ::. For example,
            // "a::b::c::d::e" gives game "b" and name "d, e". A missing extra or any other part
            // count sends no record.
            val code = tournamentId?.split("::")?.toTypedArray()
            if (code != null && code.size == 5) {
                val gameCode = code[1]
                val teamA = code[3]
                val teamB = code[4]
                Tracker.createRecord(TrackEvent.COMPETITION_REMINDER_POPUP)
                    .putString("name", arrayOf(teamA, teamB).joinToString())
                    .putString("game", gameCode)
                    .send()
            }
        } else {
            // 普通日程提醒弹窗埋点
            Tracker.createRecord(TrackEvent.EVENT_ALERT_POP_UP)
                .putString("name", eventInfo.title)
                .putInt(2, "screen_type")
                .send()
            // With personalized flip support, a second record with screen_type 1 is sent after the
            // screen_type 2 record.
            if (FoldDisplayManager.isPersonalizedFlipSupported) {
                Tracker.createRecord(TrackEvent.EVENT_ALERT_POP_UP)
                    .putString("name", eventInfo.title)
                    .putInt(1, "screen_type")
                    .send()
            }
        }
        return true
    }
}

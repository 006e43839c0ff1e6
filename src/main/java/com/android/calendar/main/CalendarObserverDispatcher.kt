package com.android.calendar.main

import android.text.TextUtils
import androidx.lifecycle.Observer
import com.android.calendar.main.presenter.CalendarPresenter
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean
import java.util.TimeZone

/**
 * Second multi-owner Observer with the same dispatch rule: `kind` selects the cast of `target` and
 * the handling of the value, and any unlisted kind forwards the value to a function target. It
 * pushes a selected day, a time-zone id or a page position into a fragment or presenter.
 */
class CalendarObserverDispatcher(
    private val kind: Int,
    private val target: Any
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> { // AgendaFragment
                val fragment = target as AgendaFragment
                val bean = t as CalendarBean
                val selectedBean = fragment.selectedBean
                // Acts only when nothing is selected or the emitted day differs (compareTo not 0),
                // so re-emitting the current day does nothing.
                if (selectedBean == null || selectedBean.compareTo(bean) != 0) {
                    if (bean.isClick) {
                        fragment.recyclerView!!.stopScroll()
                    }
                    fragment.selectedBean = null
                    fragment.defaultBean = bean
                    // A resumed fragment reloads at once from position 0; otherwise resumeReload
                    // defers the load until it resumes.
                    if (fragment.isResumed) {
                        fragment.lastPosition = 0
                        (fragment.presenter as com.android.calendar.main.presenter.AgendaPresenter).loadDate(bean)
                    } else {
                        fragment.resumeReload = true
                    }
                }
            }
            1 -> { // WeekAgendaFragment
                val fragment = target as WeekAgendaFragment
                // A null or empty id keeps the current time zone, but the week view is redrawn
                // either way.
                val tz = t as String?
                if(!TextUtils.isEmpty(tz)) {
                    fragment.selectedCalendar.timeZone = TimeZone.getTimeZone(tz)
                }
                fragment.updateWeekView(true)
            }
            2 -> { // CalendarPresenter
                val presenter = target as CalendarPresenter
                val position = t as Int?
                if(presenter.isViewAttached){
                    // `!!` throws on a null position. The position is set before queryEvents,
                    // which then reads the view's current calendarBeans.
                    presenter.view.setCurrentPosition(position!!)
                    presenter.queryEvents(presenter.view.calendarBeans)
                }
            }
            else -> { // MainActivity
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Any?) -> Unit
                callback.invoke(t)
            }
        }
    }
}

package com.android.calendar.main

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.calendar.main.presenter.CalendarPresenter
import app.util2.LogUtils

/**
 * One Observer class serves several owners: `kind` picks which branch casts `target` and handles
 * the emitted value. Kinds 0 to 3 expect a particular target type, and any other kind treats the
 * target as a function and passes the value to it. A kind paired with the wrong target type throws
 * ClassCastException on the first emission.
 */
class CalendarEventObserver(
    private val kind: Int,
    private val target: Any
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> { // AgendaFragment
                val fragment = target as AgendaFragment
                val aBoolean = t as Boolean?
                fragment.recyclerView!!.stopScroll()
            }
            1 -> { // CalendarFragment
                val fragment = target as CalendarFragment
                // Non-null cast, so a null emission throws here. Only true sets the refresh flag,
                // and false leaves it as it was.
                val collapsed = t as Boolean
                LogUtils.debugWithTag("CalendarFragment", "collapsedMonthView:$collapsed")
                if (collapsed){
                    fragment.needRefreshOnResume = true
                }
            }
            2 -> { // MonthFragment
                val fragment = target as MonthFragment
                val aBoolean = t as Boolean?
                val calendarList = fragment.recyclerView
                // Scrolls back to the first item only when the list exists; a null layout manager
                // skips the scroll.
                if (calendarList != null) {
                    val layoutManager = calendarList.layoutManager as LinearLayoutManager?
                    layoutManager?.scrollToPosition(0)
                }
            }
            3 -> { // CalendarPresenter
                val presenter = target as CalendarPresenter
                val number = t as Int
                // Emissions that arrive while no view is attached are dropped.
                if(presenter.isViewAttached){
                    presenter.view.setEmptyState(presenter.active)
                }
            }
            else -> { // HolidayCountryListActivity
                @Suppress("UNCHECKED_CAST")
                val callback = target as (Any?) -> Unit
                callback.invoke(t)
            }
        }
    }
}

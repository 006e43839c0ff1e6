package com.android.calendar.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.calendar.bean.CalendarTabItem
import com.transsion.calendar.widgets.calendarview.CalendarView
import app.util2.CollectionUtils

/**
 * Supplies ViewPager2 pages from a list of tab items, creating a month, week or agenda fragment by
 * each item's flags and a blank Fragment for year, unknown or missing items. Item ids come from
 * item hash codes, and containsItem repeats the same rule, so FragmentStateAdapter can match saved
 * fragments to items.
 */
internal class CalendarPagerAdapter(
    fragment: Fragment,
    items: ArrayList<CalendarTabItem?>, private val calendarView: CalendarView
) :
    FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
    private val fragmentManager: FragmentManager = fragment.childFragmentManager
    /**
     * Copies the list, so later changes to the caller's list don't alter getItemCount behind the
     * adapter's back.
     */
    private val tabItems: ArrayList<CalendarTabItem?> = ArrayList(items)

    override fun getItemCount(): Int {
        return this.tabItems.size
    }

    override fun getItemId(position: Int): Long {
        val item: CalendarTabItem? = CollectionUtils.getOrNull(position, this.tabItems)
        // A null item falls back to its position: a null at index 2 gets id 2.
        return item?.hashCode()?.toLong() ?: position.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Linear scan that rebuilds each id with the same hashCode-or-index rule as getItemId.
        return this.tabItems.withIndex().any { (index, item) -> (item?.hashCode()?.toLong() ?: index.toLong()) == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        // An out-of-range index or a null item yields a blank Fragment.
        val item: CalendarTabItem = CollectionUtils.getOrNull(position, this.tabItems) ?: return Fragment()
        return when {
            item.isTabYear -> Fragment()
            item.isTabMonth -> MonthFragment()
            item.isTabWeek -> WeekAgendaFragment()
            item.isTabAgenda -> {
                // The agenda page starts from the day selected in calendarView when the fragment
                // is created.
                AgendaFragment().apply {
                    defaultBean = this@CalendarPagerAdapter.calendarView.selectedCalendar
                }
            }
            else -> Fragment()
        }
    }
}

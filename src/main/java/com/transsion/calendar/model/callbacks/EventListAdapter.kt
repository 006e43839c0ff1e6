/*
 * Shows one day's events. submitDayEvents builds a date header row followed by either the day's
 * event rows or a single empty row, and passes it to submitList, where EventDiffCallback diffs it
 * against the current list. Each row type maps to a view type, a layout and a holder, and
 * onBindViewHolder fills the holder from its row. Taps on event rows go to onEventClick.
 */
package com.transsion.calendar.model.callbacks

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.main.CalendarSettings
import com.transsion.calendar.common.R
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean
import holiday.HolidayCalendarHelper
import app.util2.DateTimeUtils
import app.util2.ResourceHelper
import kotlin.math.abs

class EventListAdapter :
    ListAdapter<ListItem, RecyclerView.ViewHolder>(EventDiffCallback()) {

    /**
     * Set by the host; while null, taps on event rows do nothing.
     */
    var onEventClick: ((EventItem) -> Unit)? = null

    /**
     * The when has no else, so it compiles only while it covers every ListItem subtype; a new row
     * type needs a branch here and in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is TimeData -> VIEW_TYPE_TIME
            is EventData -> VIEW_TYPE_EVENT
            is EmptyItem -> VIEW_TYPE_EMPTY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_TIME -> {
                val view = inflater.inflate(2131492994, parent, false)
                TimeViewHolder(view)
            }

            VIEW_TYPE_EMPTY -> {
                val view = inflater.inflate(2131492971, parent, false)
                EmptyViewHolder(view)
            }

            else -> {
                // Reached for VIEW_TYPE_EVENT and any unknown type; the card's horizontal padding
                // is zeroed while its top and bottom padding are kept.
                val view = inflater.inflate(R.layout.item_event_card, parent, false)
                view.setPadding(0, view.paddingTop, 0, view.paddingBottom)
                EventViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when below has no else, so any other BaseViewHolder subtype is left unbound.
        val holder = holder as BaseViewHolder
        when (holder) {
            is EmptyViewHolder -> {
                holder.messageView.setText(R.string.calendar_event_empty)
            }

            is TimeViewHolder -> {
                val date: TimeData = getItem(position) as TimeData
                val itemView = holder.itemView
                // Relative day label: days after, days before or today
                val quantityString = if (date.diffDay > 0) {
                    // Quantity is 1 for exactly one day and 2 otherwise, while the real count is
                    // the format argument: diffDay 3 gives quantity 2 with 3, diffDay -1 quantity
                    // 1 with 1.
                    itemView.context.resources
                        .getQuantityString(2131820552, if (date.diffDay <= 1) 1 else 2, date.diffDay)
                } else if (date.diffDay < 0) {
                    itemView.context.resources
                        .getQuantityString(2131820551, if (abs(date.diffDay) <= 1) 1 else 2, abs(date.diffDay))
                } else {
                    itemView.context.getString(R.string.today)
                }
                holder.dateText.text = "${date.date}, $quantityString"
            }

            is EventViewHolder -> {
                val item = getItem(position) as EventData
                val displayInfo = item.displayInfo

                val event = displayInfo.event

                holder.titleView.text = event.title
                holder.timeView.text = displayInfo.displayTime
                val location = event.location
                // Set on both branches because holders are reused and a previous row may have
                // shown the location.
                if (location.isNullOrEmpty()) {
                    holder.locationView.visibility = View.GONE
                } else {
                    holder.locationView.visibility = View.VISIBLE
                    holder.locationView.text = location
                }

                // Events whose timeZone is "UTC" are compared with localTimeMillis; all others
                // with the current time in the home time zone from CalendarSettings.
                val now = if (event.timeZone == "UTC") {
                    DateTimeUtils.localTimeMillis()
                } else {
                    DateTimeUtils.currentTimeInZone(CalendarSettings.getInstance().getHomeTimeZone())
                }
                val itemView = holder.itemView
                // Events that have already ended are shown in the muted colour
                if (event.endTime < now) {
                    holder.titleView.setTextColor(itemView.context.getColor(2131101073))
                    holder.timeView.setTextColor(itemView.context.getColor(2131101073))
                    holder.locationView.setTextColor(itemView.context.getColor(2131101073))
                } else {
                    holder.titleView.setTextColor(itemView.context.getColor(2131101067))
                    holder.timeView.setTextColor(itemView.context.getColor(2131101081))
                    holder.locationView.setTextColor(itemView.context.getColor(2131101081))
                }

                val colorIndicator = holder.colorIndicator
                // Holiday events tint the time text and indicator with one holiday colour,
                // replacing the time colour set above.
                if (HolidayCalendarHelper.isHolidayAccount(event.ownerAccount)) {
                    val holidayColor = ResourceHelper.getInstance().getColor(2131099764)
                    holder.timeView.setTextColor(holidayColor)
                    colorIndicator.setColorFilter(holidayColor)
                } else {
                    holder.timeView.setTextColor(
                        itemView.context.getColor(if (event.endTime < now) 2131101073 else 2131101081)
                    )
                    // A colour of 0 counts as unset, like null, so a zero event colour falls
                    // through to customColor and then to the theme colour.
                    val color = event.color
                    val customColor = event.customColor
                    // Event colour, then custom colour, then the theme's platform colour
                    val indicatorColor = if (color != null && color != 0) {
                        color
                    } else if (customColor != null && customColor != 0) {
                        customColor
                    } else {
                        val resourceHelper = ResourceHelper.getInstance()
                        resourceHelper.getAttrColor(
                            R.attr.os_theme_color,
                            resourceHelper.getColor(R.color.os_platform_basic_color_hios)
                        )
                    }
                    colorIndicator.setColorFilter(indicatorColor)
                }

                // Set on each bind so a reused view reports the event now bound to it.
                itemView.setOnClickListener(EventClickListener(this, event))
            }
        }
    }

    /**
     * Shows the day of newBean: one header row with its date and newBean.differ(oldBean) as
     * diffDay, then the events from its extra.
     */
    fun submitDayEvents(context: Context, newBean: CalendarBean, oldBean: CalendarBean?) {
        val date = DateUtils.formatDateTime(
            context,
            newBean.timeInMillis,
            DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_NO_YEAR
        )
        // A null extra is allowed and yields the empty row; an extra of any type other than
        // CalendarExtra throws ClassCastException.
        val newExtra = newBean.extra as CalendarExtra?
        val diffDay = newBean.differ(oldBean)

        val itemsToSubmit = mutableListOf<ListItem>()
        itemsToSubmit.add(TimeData(date, diffDay))

        // A null list adds the empty row, while a non-null empty list adds no rows, so only the
        // header shows.
        val eventDisplayList = newExtra?.eventDisplayList
        if (eventDisplayList != null) {
            itemsToSubmit.addAll(eventDisplayList.map { EventData(it) })
        } else {
            itemsToSubmit.add(EmptyItem())
        }

        // ListAdapter diffs off the main thread and applies the result later, so the displayed
        // list has not changed yet on return.
        submitList(itemsToSubmit)
    }

    companion object {
        private const val VIEW_TYPE_TIME = 1
        private const val VIEW_TYPE_EVENT = 2
        private const val VIEW_TYPE_EMPTY = 3
    }
}

/*
 * Shows a flat list of heading and time-zone rows, which setData builds from a map of group keys
 * to items. getItemViewType gives 0 for headings and itemInfoType for entries, and
 * onCreateViewHolder maps those back to the two holder types. Binding colors the current query in
 * each entry and picks first, middle, last or single styling by position. Clicks go through
 * ItemClickListener to onItemClick. The query is read only during binding, so a new query shows
 * only after the rows are rebound, as setData does.
 */
package com.transsion.calendar.timezone

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.TimeZone
import timeutil.getDisplayFormattedOffset

class TimeZoneAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var query: String = ""
    val itemInfoType = 1
    /**
     * Null until setData runs; getItemCount reports 0 then, while the binding code's !! assumes it
     * is set.
     */
    var items: ArrayList<ListRow>? = null
    var onItemClick: ((TimeZoneItem) -> Unit)? = null

    override fun getItemViewType(position: Int): Int {
        // The sealed ListRow makes this when exhaustive without an else branch.
        return when (items!![position]) {
            is ItemIndex -> 0
            is ItemInfo -> itemInfoType
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TimeZoneViewHolder
        val item = items!![position]
        if (holder is ItemIndexViewHolder) {
            val listItemView = holder.listItemView
            listItemView.minimumHeight = 0
            holder.titleView.text = (item as ItemIndex).index
            // Only a heading at position 0 gets the 12-unit top padding and first-item styling;
            // any other heading gets zero vertical padding, which also clears values left over
            // from recycling.
            if (position == 0) {
                listItemView.showAsFirstItem()
                listItemView.setPadding(
                    listItemView.paddingStart,
                    androidx.activity.p_2.F(12), listItemView.paddingEnd, 0
                )
            } else {
                listItemView.showAsMiddleItem()
                listItemView.setPadding(listItemView.paddingStart, 0, listItemView.paddingEnd, 0)
            }
        } else if (holder is ItemInfoViewHolder) {
            val timezoneInfo = (item as ItemInfo).timezoneInfo
            // TimeZone.getTimeZone returns GMT for an unknown id, so a bad id shows the GMT offset
            // instead of failing.
            val timezone = TimeZone.getTimeZone(timezoneInfo.id)
            val formattedOffset = timezone.getDisplayFormattedOffset()

            holder.titleView.text =
                ItemInfoViewHolder.highlightMatches(timezoneInfo.city ?: "", query)

            // E.g. country "France" with offset text X gives "France,X"; a blank country leaves
            // only the offset text.
            val subtitle = if (timezoneInfo.country.isNotBlank()) {
                "${timezoneInfo.country}," + formattedOffset
            } else {
                formattedOffset
            }
            holder.subtitleView.text = ItemInfoViewHolder.highlightMatches(subtitle, query)

            // Positions count every row, headings included; with headings, position 0 is a
            // heading, so entries get middle styling except the very last row, while a single
            // group styles its first entry as first.
            val itemCount = itemCount
            val listItemView = holder.listItemView
            if (itemCount == 1) {
                listItemView.showAsSingleItem()
            } else if (position == 0) {
                listItemView.showAsFirstItem()
            } else if (position == itemCount - 1) {
                listItemView.showAsLastItem()
            } else {
                listItemView.showAsMiddleItem()
            }

            // A new listener on each bind captures this row's item, so a recycled view reports the
            // item it now shows.
            holder.itemView.setOnClickListener(ItemClickListener(this, timezoneInfo))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            // The holders inflate into the parent RecyclerView, so any other parent type would
            // throw at this cast.
            0 -> ItemIndexViewHolder(parent as RecyclerView)
            else -> ItemInfoViewHolder(parent as RecyclerView)
        }
    }

    fun setData(t9Map: Map<String, List<TimeZoneItem>>) {
        val tempItems = ArrayList<ListRow>()
        // Headings appear only when there is more than one group; one group gives bare entries,
        // and an empty map gives an empty list. Order follows map iteration, e.g. {A:[x,y], B:[z]}
        // gives [A, x, y, B, z].
        if (t9Map.size > 1) {
            t9Map.forEach { (key, value) ->
                tempItems.add(ItemIndex(key))
                val data = ArrayList<ListRow>()
                value.forEach { data.add(ItemInfo(it)) }
                tempItems.addAll(data)
            }
        } else {
            t9Map.forEach { (_, value) ->
                val data = ArrayList<ListRow>()
                value.forEach { data.add(ItemInfo(it)) }
                tempItems.addAll(data)
            }
        }
        items = tempItems
        // A full rebind redraws every row, which also applies any changed query.
        this.notifyDataSetChanged()
    }
}

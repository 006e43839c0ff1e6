/*
 * Shows a flat list of letter header rows and item rows, built from grouped data by
 * setGroupedItems. Header rows use view type 0 and LetterHeaderViewHolder. Item rows use type 1
 * and an ItemViewHolder whose click listener passes the position and item to clickCallback. Item
 * binding expects each item to be an AccountState wrapping an AccountKey, and it casts the adapter
 * to SelectAllAdapter, whose query drives match highlighting.
 */
package com.android.calendar.settings

import calendar.account.AccountKey
import calendar.account.AccountState
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.p_2
import androidx.datastore.preferences.protobuf.d1_2
import androidx.recyclerview.widget.RecyclerView
import com.android.calendar.R
import com.transsion.widgetslistitemlayout.OSListItemView
import app.list.adapter.ItemViewHolder
import app.util2.ResourceHelper
import java.util.regex.Pattern

/**
 * Adapter listing items grouped under letter index headers.
 */
abstract class LetterSelectorAdapter<T, VH : RecyclerView.ViewHolder> (

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * ItemClickListener calls this with the clicked adapter position and the row's item. While it
     * is null, clicks do nothing.
     */
    var clickCallback: ((Int, T) -> Unit)? = null

    private val itemViewType: Int = 1


    /**
     * Rows in display order. setGroupedItems replaces the whole list, and the scroll and letter
     * listeners read it directly to map positions to rows.
     */
    @JvmField var items: List<LetterSelectorItem<T>> = emptyList()

    override fun getItemViewType(position: Int): Int {
        // Because LetterSelectorItem is sealed, this when is exhaustive, so any new row kind must
        // get a view type here.
        return when (items[position]) {
            is LetterSelectorIndexItemData<*> -> 0
            is LetterSelectorItemData<*> -> itemViewType
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            LetterHeaderViewHolder(parent as RecyclerView)
        } else {
            val onecaViewHolder = ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_holiday_country, parent,false))
            // One listener is attached when the holder is created. It reads the position at click
            // time, so a recycled holder needs no new listener.
            onecaViewHolder.itemView.setOnClickListener(ItemClickListener(onecaViewHolder, 1, this))
            onecaViewHolder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is LetterHeaderViewHolder -> {
                val index = (item as LetterSelectorIndexItemData<*>).index
                val listItemView = holder.listItemView
                listItemView.setMinimumHeight(0)
                holder.label.text = index

                // The header at position 0 is styled apart from later headers and gets extra top
                // padding.
                if (position == 0) {
                    listItemView.i()
                    listItemView.setPadding(listItemView.getPaddingStart(), p_2.F(12), listItemView.getPaddingEnd(), 0)
                } else {
                    listItemView.h()
                    listItemView.setPadding(listItemView.getPaddingStart(), 0, listItemView.getPaddingEnd(), 0)
                }
            }
            else -> {
                val itemData = item as LetterSelectorItemData<T>
                val countryAdapter = this as SelectAllAdapter
                val itemViewHolder = holder as ItemViewHolder
                val state = itemData.item as AccountState<*>
                val key = state.value as AccountKey
                val nameView = itemViewHolder.findView(2131296683) as TextView
                val checkBox = itemViewHolder.findView(2131296681) as CheckBox
                nameView.text = key.accountName
                checkBox.isChecked = state.selected
                checkBox.isEnabled = state.enabled
                nameView.isEnabled = state.enabled
                val enabled = state.enabled
                val itemView = itemViewHolder.itemView
                itemView.isEnabled = enabled
                if (itemView is OSListItemView) {
                    // The style is chosen by position in the whole list, headers included. With 5
                    // rows, position 0 takes i(), position 4 takes b() and positions 1 to 3 take
                    // h(). A list of one row takes c().
                    val itemCount = countryAdapter.itemCount
                    if (itemCount == 1) {
                        itemView.c()
                    } else if (position == 0) {
                        itemView.i()
                    } else if (position == itemCount - 1) {
                        itemView.b()
                    } else {
                        itemView.h()
                    }
                }
                // Highlighting runs only when the query is not empty; otherwise the plain name set
                // above stays.
                if (!TextUtils.isEmpty(countryAdapter.query)) {
                    val name = (state.value as AccountKey).accountName
                    val query = countryAdapter.query
                    val highlighted = SpannableString(name)
                    if (!query.isEmpty()) {
                        // Color every case-insensitive match of the search query
                        val color = if (d1_2.y()) ResourceHelper.getInstance().getAttrColor(R.attr.os_theme_color, ResourceHelper.getInstance().getColor(2131100878))
                            else ResourceHelper.getInstance().getAttrColor(R.attr.os_theme_color, ResourceHelper.getInstance().getColor(2131100849))
                        // Quoting makes the query match literally, so characters such as '.' or
                        // '(' are not read as regex. Case-insensitive matching is needed because
                        // the watcher upper-cases the query: "AN" colours "an" in "France".
                        val matcher = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE).matcher(name)
                        while (matcher.find()) {
                            val start = matcher.start()
                            val end = matcher.end()
                            highlighted.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                    nameView.text = highlighted
                }
            }
        }
    }

    fun setGroupedItems(groups: Map<String, List<T>>) {
        val list = ArrayList<LetterSelectorItem<T>>()
        // Headers are added only when there are two or more groups. A single group {"A": [x, y]}
        // gives two item rows and no header, and an empty map gives an empty list. Rows follow the
        // map's iteration order.
        if (groups.size > 1) {
            for ((letter, groupItems) in groups) {
                list.add(LetterSelectorIndexItemData(letter))
                for (it in groupItems) {
                    list.add(LetterSelectorItemData(it))
                }
            }
        } else {
            for ((_, groupItems) in groups) {
                for (it in groupItems) {
                    list.add(LetterSelectorItemData(it))
                }
            }
        }
        this.items = list
        // The list is replaced without diffing, so every row is rebound.
        notifyDataSetChanged()
    }
}

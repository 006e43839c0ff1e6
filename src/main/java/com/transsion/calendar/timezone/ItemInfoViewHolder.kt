/*
 * Holds the two-line view for a time-zone row and colors search-query matches. The init block
 * makes the title and subtitle single-line and end-ellipsized. It also pads them on the trailing
 * side, scaled by the font scale. highlightMatches is a static helper that the adapter calls
 * during binding, for both the city title and the country-and-offset subtitle.
 */
package com.transsion.calendar.timezone

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.protobuf.d1_2
import androidx.recyclerview.widget.RecyclerView
import com.transsion.calendar.R
import com.transsion.widgetslib.R as OsR
import com.transsion.widgetslistitemlayout.OSListItemView
import app.util2.ResourceHelper
import java.util.regex.Pattern

class ItemInfoViewHolder(parent: RecyclerView) : TimeZoneViewHolder(
    LayoutInflater.from(parent.context).inflate(2131493007, parent, false)
) {
    val listItemView = itemView.findViewById<OSListItemView>(R.id.time_zone_item_list_item)
    val titleView = itemView.findViewById<TextView>(R.id.tvTimeZoneTitle)
    val subtitleView = itemView.findViewById<TextView>(R.id.tvTimeZoneSubtitle)


    init {
        val layoutDirection = parent.context.resources.configuration.layoutDirection
        val fontScale = parent.context.resources.configuration.fontScale

        // The dimension in pixels is multiplied by fontScale and truncated; e.g. 16.0 px at scale
        // 1.3 gives 20.8, stored as 20.
        val padding = (parent.context.resources.getDimension(R.dimen.os_padding_m)* fontScale).toInt()
        listItemView.viewTitle?.isSingleLine = true
        listItemView.viewTitle?.maxLines = 1
        listItemView.viewTitle?.ellipsize = TextUtils.TruncateAt.END
        // setPadding takes absolute left and right, so RTL puts the padding on the left and LTR on
        // the right, which is the trailing side next to the ellipsis in both cases.
        if(layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            listItemView.viewTitle?.setPadding(padding,0,0,0)
        }else {
            listItemView.viewTitle?.setPadding(0,0,padding,0)
        }
        listItemView.viewSubtitle?.maxLines = 1
        listItemView.viewSubtitle?.isSingleLine = true
        listItemView.viewSubtitle?.ellipsize = TextUtils.TruncateAt.END
        if(layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            listItemView.viewSubtitle?.setPadding(padding,0,0,0)
        }else {
            listItemView.viewSubtitle?.setPadding(0,0,padding,0)
        }
    }

    companion object {
        /**
         * Returns the text as a SpannableString with each case-insensitive literal occurrence of
         * query colored; null text becomes empty, and an empty query returns the text with no
         * spans.
         */
        fun highlightMatches(text: String?, query: String):SpannableString {
            val spannable = SpannableString(text ?: "")
            if (query.isEmpty()) return spannable
            // Both branches ask ResourceHelper for colorAccentPrimary; only the second argument
            // differs, the variant accent color when d1_2.y() is true, the plain accent color
            // otherwise.
            val activeColor = if (d1_2.y()) ResourceHelper.getInstance()
                .getThemeColor(OsR.attr.colorAccentPrimary, ResourceHelper.getInstance().getColor(OsR.color.color_accent_primary_variant)) else ResourceHelper.getInstance()
                .getThemeColor(OsR.attr.colorAccentPrimary, ResourceHelper.getInstance().getColor(OsR.color.color_accent_primary))

            // Pattern.quote makes the query match literally, so "." or "(" typed in a search is
            // not regex syntax; e.g. query "st." matches "St." and "ST." but not "Sta".
            val pattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE)
            val matcher = pattern.matcher(text ?: "")

            // find() resumes after the previous match, so matches never overlap: query "aa" in
            // "aaa" colors only characters 0 to 2, each match with its own span object.
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                spannable.setSpan(
                    ForegroundColorSpan(activeColor),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannable
        }
    }
}

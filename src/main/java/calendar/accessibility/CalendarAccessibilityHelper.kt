/*
 * Exposes calendar day cells to touch exploration as virtual accessibility views. setVirtualViews
 * fills the shared id-to-cell map, and hit testing, the visible-id list, node population and event
 * sending all read that map. Each id packs a date as yyyyMMdd, which onPopulateNodeForVirtualView
 * decodes and DateFormatting turns into spoken text. Int.MIN_VALUE means no cell throughout.
 */
package calendar.accessibility

import accessibility.explore.TouchExplorationHelper
import accessibility.node.NodeInfo
import android.icu.text.DateFormat
import android.icu.text.DisplayContext
import android.icu.util.TimeZone
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class CalendarAccessibilityHelper(view: View) : TouchExplorationHelper(view) {
    private val tag = "CalendarViewAccessibility"

    /**
     * Keyed by cell id; a later cell with a repeated id replaces the earlier one.
     */
    private val virtualViews = mutableMapOf<Int, VirtualView>()

    fun setVirtualViews(days: ArrayList<VirtualView>) {
        virtualViews.clear()
        days.forEach {
            virtualViews[it.id] = it
        }
    }

    /**
     * 通过坐标确定virtualview的id，找不到时返回 Int.MIN_VALUE
     */
    override fun getVirtualViewAt(x: Float, y: Float): Int {
        // 寻找包含该点的矩形
        val xViews = virtualViews.filter { (_, view) -> view.rect.contains(x.toInt(), y.toInt()) }
        return if (xViews.isNotEmpty()) {
            // If several rects contain the point, the first inserted cell wins, since mutableMapOf
            // keeps insertion order.
            xViews.keys.first()
        } else {
            Int.MIN_VALUE
        }
    }

    /**
     * 获取所有virtualview的id
     */
    override fun getVisibleVirtualViews(virtualViewIds: ArrayList<Int>) {
        virtualViewIds += virtualViews.keys
    }

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * 描述virtualview，id 的格式为 yyyyMMdd
     */
    override fun onPopulateNodeForVirtualView(virtualViewId: Int, node: NodeInfo) {
        if (virtualViewId == Int.MIN_VALUE) {
            node.setContentDescription("")
            return
        }
        // The last two digits give the day, the next two the 1-based month, and the remaining
        // digits the year.
        val day = virtualViewId % 100
        val month = virtualViewId / 100 % 100
        val year = virtualViewId / 10000
        val text = DateFormatting.formatDate(year, month, day)
        // Bounds, click action and description are set only for ids still in the map; an unknown
        // id leaves the node untouched.
        virtualViews[virtualViewId]?.rect?.let { rect ->
            node.setBoundsInParent(rect)
            node.info.setClickable(true)
            node.addAction(AccessibilityNodeInfo.ACTION_CLICK)
            node.setContentDescription(text)
        }
    }

    /**
     * 在确保参数没有问题时调用sendEvent
     * @see sendEvent
     */
    fun sendEventSafely(virtualViewId: Int, eventType: Int): Boolean {
        // Ids not in the map are refused, so no event is sent for an absent cell.
        if (virtualViewId == Int.MIN_VALUE || !virtualViews.keys.contains(virtualViewId)) {
            // 该虚拟view不存在
            Log.d(tag, "cannot sendAccessibilityEvent for $virtualViewId")
            return false
        }
        sendEvent(virtualViewId, eventType)
        return true
    }

    object DateFormatting {
        fun formatDate(year: Int, month: Int, dayOfMonth: Int): String {
            val calendar = Calendar.getInstance()
            val currentYear = calendar[Calendar.YEAR]
            // The 1-based month is shifted to Calendar's 0-based month, and the time is set to
            // noon with zero seconds.
            calendar[year, month - 1, dayOfMonth, 12, 0] = 0
            // The year is spelled out only when it differs from the current year.
            val dateFormat = if (year != currentYear)
                DateFormat.getInstanceForSkeleton("yMMMMEEEEd", Locale.getDefault())
            else
                DateFormat.getInstanceForSkeleton("MMMMEEEEd", Locale.getDefault())
            dateFormat.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE)
            dateFormat.timeZone = TimeZone.getTimeZone(TimeZone.getDefault().id)
            return dateFormat.format(Date(calendar.timeInMillis))
        }
    }

    companion object {
        const val rootId = 0
    }
}

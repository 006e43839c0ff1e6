/*
 * Per-day payload kept in a CalendarBean's extra: the display entries LoadEventCallback fills and
 * the label images AeWeekView draws, Serializable with a fixed serialVersionUID.
 */
package com.transsion.calendar.model.callbacks

import com.transsion.calendar.widgets.calendarview.bean.LabelBitmap
import java.io.Serializable

data class CalendarExtra(
    var eventDisplayList: List<EventDisplayInfo>? = null, // 事件列表
    var labelSelectBitmap: LabelBitmap? = null, // 选中日期的标签
    var labelBitmap: LabelBitmap? = null, // 标签
) : Serializable {
    companion object {
        private const val serialVersionUID = 4518003763856621228L
    }
}

package com.android.calendar.main

import com.transsion.calendar.common.bean.WeatherInfo
import com.transsion.calendar.events.bean.EventInfo
import com.transsion.calendar.widgets.calendarview.bean.LabelBitmap
import java.io.Serializable

/**
 * Every field is nullable and defaults to null, so an empty instance is valid.
 */
data class CalendarExtraInfo(var eventList : List<EventInfo>? = null,
                             var weatherInfo: WeatherInfo? = null,
                             var labelSelectBitmap : LabelBitmap?= null,
                             var labelBitmap : LabelBitmap ?= null
) : Serializable {
    /** Both label bitmaps are loaded: the label is drawn, and it stands in for the day number. */
    fun hasLabelBitmaps() = labelSelectBitmap?.bitmap != null && labelBitmap?.bitmap != null

    companion object{
        /**
         * Kept fixed so serialized instances stay readable while the fields remain compatible.
         */
        private const val serialVersionUID = 56454026925703789L
    }
}

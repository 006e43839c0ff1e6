package query

import android.provider.CalendarContract
import app.eventmodel.ExtendedProperties
import app.eventmodel.Instance
import app.util2.AppHolder
import com.transsion.calendar.events.column.ExtendedPropertiesColumn
import com.transsion.calendar.events.column.InstanceColumn
import com.transsion.calendar.model.callbacks.LoadEventCallback
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean

/**
 * Loads the event instances of the Julian days [fromDay]..[toDay] of the visible calendars and
 * hands them, turned into the month's day schemes by LoadEventCallback, to [callback] on the main
 * thread. [selection] and [selectionArgs] narrow the query further when given.
 *
 * The Instance fields carry the columns the cover screen's EventItem reads from them: instanceId
 * the instance id, eventId the event id, location the title, title the owner account, flags the
 * all-day flag, rruleText the event's time zone, startDay the event colour, endDay the calendar
 * colour, originalBeginTime/originalEndTime the start and end Julian day, description the
 * location and timeZone the description.
 */
class EventQueryTask(
    private val fromDay: Int,
    private val toDay: Int,
    private val selection: String?,
    private val selectionArgs: Array<String>?,
    private val callback: (Map<String, CalendarBean>) -> Unit,
) : Runnable {

    override fun run() {
        val resolver = AppHolder.getContext().contentResolver
        val uri = CalendarContract.Instances.CONTENT_BY_DAY_URI.buildUpon()
            .appendPath(fromDay.toString())
            .appendPath(toDay.toString())
            .build()
        val where = if (selection.isNullOrBlank()) {
            CalendarContract.Instances.VISIBLE + "=1"
        } else {
            CalendarContract.Instances.VISIBLE + "=1 AND (" + selection + ")"
        }
        val instances = ArrayList<Instance>()
        val withProperties = HashSet<Long>()
        resolver.query(
            uri,
            InstanceColumn.values().map { it.column }.toTypedArray(),
            where,
            selectionArgs,
            CalendarContract.Instances.START_DAY + " ASC, " + CalendarContract.Instances.START_MINUTE + " ASC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val instance = Instance(
                    InstanceColumn.ID.readLong(cursor),
                    InstanceColumn.EVENT_ID.readLong(cursor)
                )
                val allDay = InstanceColumn.ALL_DAY.readInt(cursor)
                instance.location = cursor.getString(InstanceColumn.TITLE.ordinal)
                instance.title = cursor.getString(InstanceColumn.OWNER_ACCOUNT.ordinal)
                instance.flags = allDay
                instance.rruleText = if (allDay != 0) "UTC" else cursor.getString(InstanceColumn.EVENT_TIMEZONE.ordinal)
                instance.startDay = if (cursor.isNull(InstanceColumn.EVENT_COLOR.ordinal)) null
                else InstanceColumn.EVENT_COLOR.readInt(cursor)
                instance.endDay = InstanceColumn.CALENDAR_COLOR.readInt(cursor)
                instance.originalBeginTime = InstanceColumn.START_DAY.readLong(cursor)
                instance.originalEndTime = InstanceColumn.END_DAY.readLong(cursor)
                instance.beginTime = InstanceColumn.BEGIN.readLong(cursor)
                instance.endTime = InstanceColumn.END.readLong(cursor)
                instance.description = cursor.getString(InstanceColumn.EVENT_LOCATION.ordinal)
                instance.timeZone = cursor.getString(InstanceColumn.DESCRIPTION.ordinal)
                if (InstanceColumn.HAS_EXTENDED_PROPERTIES.readInt(cursor) != 0) {
                    withProperties += instance.eventId
                }
                instances += instance
            }
        }
        if (withProperties.isNotEmpty()) {
            val properties = HashMap<Long, MutableList<ExtendedProperties>>()
            val ids = withProperties.toList()
            resolver.query(
                CalendarContract.ExtendedProperties.CONTENT_URI,
                ExtendedPropertiesColumn.values().map { it.column }.toTypedArray(),
                CalendarContract.ExtendedProperties.EVENT_ID + " IN (" + ids.joinToString(",") { "?" } + ")",
                ids.map { it.toString() }.toTypedArray(),
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val property = ExtendedProperties(
                        ExtendedPropertiesColumn.ID.readLong(cursor),
                        ExtendedPropertiesColumn.EVENT_ID.readLong(cursor),
                        ExtendedPropertiesColumn.NAME.readString(cursor),
                        ExtendedPropertiesColumn.VALUE.readString(cursor),
                    )
                    properties.getOrPut(property.eventId) { ArrayList() } += property
                }
            }
            for (instance in instances) {
                instance.extendedProperties = properties[instance.eventId]
            }
        }
        LoadEventCallback(callback).invoke(instances)
    }
}

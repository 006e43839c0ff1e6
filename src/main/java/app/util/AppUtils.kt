@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import app.eventmodel.CalendarAccount
import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.text.format.DateUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.datastore.preferences.core.c_2
import androidx.room.RoomDatabase
import com.transsion.calendar.common.calendarcommon2.EventRecurrence
import com.transsion.calendar.events.column.CalendarColumn
import drawable.BounceConfig
import drawable.EventDisplay
import drawable.LocaleUtils
import groovyjarjarantlr4.v4.runtime.CommonToken
import org.codehaus.groovy.ast.ClassHelper
import org.codehaus.groovy.ast.ClassNode
import org.codehaus.groovy.ast.FieldNode
import org.codehaus.groovy.ast.GenericsType
import org.codehaus.groovy.ast.InnerClassNode
import org.codehaus.groovy.ast.MixinNode
import org.codehaus.groovy.ast.expr.Expression
import org.codehaus.groovy.ast.expr.ListExpression
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.TimeZone
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import media.RingtonePlayer
import net.fortuna.ical4j.model.Date
import net.fortuna.ical4j.model.DateList
import net.fortuna.ical4j.model.DateTime
import net.fortuna.ical4j.model.parameter.Value
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import sentinel.Sentinel
import net.fortuna.ical4j.util.TimeZones
import androidx.core.view.ViewCompat

class AppUtils : ResourceTranscoder<Any, Any> {
    override fun transcode(resource: Resource<Any>, options: Options): Resource<Any> = resource

    fun createToken( source: RingtonePlayer ,
                     type: Int , text: String? , channel: Int ,
                     start: Int , stop: Int , line: Int , charPositionInLine: Int): CommonToken {

        val t = CommonToken(source, type, channel, start, stop)
        t.line = line
        t.charPositionInLine = charPositionInLine
        // A null text leaves the token's own text unset instead of storing null.
        if (text != null) t.text = text
        return t
    }

    companion object {
        @JvmField
        var intArrayCache: IntArray? = null

        @JvmField
        var cache: LinkedHashMap<Any?, Any?>? = null

        @JvmField
        val tertiaryInstance: AppUtils = AppUtils()

        @JvmField
        var tag: String? = null

        @JvmField
        val secondaryInstance: AppUtils = AppUtils()

        @JvmField
        val primaryInstance: AppUtils = AppUtils()

        @JvmField
        val removedTaskSentinel = Sentinel(5, "REMOVED_TASK")

        @JvmField
        val closedEmptySentinel = Sentinel(5, "CLOSED_EMPTY")

        @JvmField
        val nullSentinel = Sentinel(5, "NULL")

        @JvmField
        val uninitializedSentinel = Sentinel(5, "UNINITIALIZED")

        @JvmField
        val quaternaryInstance: AppUtils = AppUtils()

        @JvmStatic
        fun createClass(
            typeString: String ,
            interpolatorType: ClassNode ,
            expression: Expression?
        ): FieldNode {
            // Wrap a single initial expression into a ListExpression
            val initExpression: Expression?
            if (expression != null && expression !is ListExpression) {
                // Only a lone expression is wrapped; an existing ListExpression or null passes
                // through, so lists are never nested.
                val delegate = ListExpression()
                delegate.addExpression(expression)
                initExpression = delegate
            } else {
                initExpression = expression
            }

            // 16409: public static final enum member
            val symbolNode = FieldNode(
                typeString ,
                16409 ,
                interpolatorType.getPlainNodeReference() ,
                interpolatorType ,
                initExpression
            )

            // Register the node on the owning type
            interpolatorType.addField(symbolNode)

            // The node has already been added to interpolatorType before it is returned.
            return symbolNode
        }

        @JvmStatic
        fun createSerializerFor(serializerId: Int): c_2 {
            // Unknown ids fall back to the same serializer type as 0.
            return when (serializerId) {
                0 -> LocaleUtils()
                1 -> BounceConfig()
                else -> LocaleUtils()
            }
        }

        /**
         * Creates a RoomDatabase.Builder for a persistent database.
         *
         * @param context The context for the database.
         * @param klass The database class.
         * @param name The name of the database file. Cannot be blank.
         * @return A RoomDatabase.Builder which you can use to create the database.
         */
        @JvmStatic
        fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> {
            // isBlank also rejects whitespace-only names such as "  ".
            require(!name.isBlank()) { "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder" }
            return RoomDatabase.Builder(context, klass, name)
        }

        /**
         * Returns the localized name of a recurrence day flag
         * (0x10000 for Sunday up to 0x400000 for Saturday).
         */
        @JvmStatic
        fun dayOfWeekName(day: Int, dayLength: Int): String {
            // Exactly one flag is accepted; a combination such as 0x30000 throws.
            val dow = when (day) {
                0x10000 -> Calendar.SUNDAY
                0x20000 -> Calendar.MONDAY
                0x40000 -> Calendar.TUESDAY
                0x80000 -> Calendar.WEDNESDAY
                0x100000 -> Calendar.THURSDAY
                0x200000 -> Calendar.FRIDAY
                0x400000 -> Calendar.SATURDAY
                else -> throw IllegalArgumentException("bad day argument: $day")
            }
            return DateUtils.getDayOfWeekString(dow, dayLength)
        }

        /**
         * Converts dp to pixels using the system display density.
         *
         * @param pixel the value in dp that will be converted to pixels
         * @return The pixel equivalent of dp for this device
         */
        @JvmStatic
        fun dpToPx(pixel : Float) : Int {
            // Adding 0.5 rounds half up for non-negative input. For example, 3dp at density 1.5
            // gives 4.5 + 0.5 = 5 px. Negative input is truncated toward zero.
            val px = (pixel * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            return px
        }

        /**
         * Converts dp to pixels using the display density of the context,
         * or of the system when the context is null.
         *
         * @param context A context to get display metrics, may be null
         * @param pixel the value in dp that will be converted to pixels
         * @return The pixel equivalent of dp for this device
         */
        @JvmStatic
        fun dpToPxForContext(context: Context?, pixel : Float) : Int {
            var px = 0

            if (context == null ) {
                // With no context the system density is used, which ignores any density a context
                // would carry.
                px = dpToPx(pixel)
            }
            else {
                val res = context.resources
                val metrics = res.displayMetrics
                px = (pixel * metrics.density + 0.5f).toInt()
            }

            return px
        }

        /**
         * Returns a calendar in the time zone of the given date.
         */
        @JvmStatic
        fun getCalendarForDate(dateProp: Date): Calendar {
            val instance: Calendar
            // An explicit zone wins over the UTC flag. A DateTime with neither uses the device
            // default zone, while a plain Date uses TimeZones.defaultTimeZone().
            if (dateProp is DateTime) {
                val dateTime = dateProp
                if (dateTime.timeZone != null) {
                    instance = Calendar.getInstance(dateTime.timeZone)
                } else if (dateTime.isUtc) {
                    instance = Calendar.getInstance(TimeZones.getUtcTimeZone())
                } else {
                    instance = Calendar.getInstance()
                }
            } else {
                instance = Calendar.getInstance(TimeZones.getDateTimeZone())
            }
            return instance
        }

        @JvmStatic
        fun copyDateList(dateList: DateList): DateList {
            // Only the type and the zone or UTC setting are copied; the returned list holds no
            // dates.
            val newDateList = DateList(dateList.type)
            // UTC takes precedence, so the zone is never set on a UTC copy.
            if (dateList.isUtc) {
                newDateList.setUtc(true)
            } else {
                newDateList.setTimeZone(dateList.timeZone)
            }
            return newDateList
        }

        /** Converts a [java.util.Date] to [DateTime] or [Date], depending on [value].  */
        @JvmStatic
        fun toIcalDate(`when`: java.util.Date, value: Value): Date {
            // Value.DATE gives a date-only Date; every other Value gives a DateTime.
            return if (Value.DATE == value) Date(`when`) else DateTime(`when`)
        }

        @JvmStatic
        fun getRecurrenceLabel(resources: Resources, event: EventRecurrence ): String {
            val count: Int = event.interval
            val recurringDisplay: String
            // An interval of 0, 1 or a negative number uses the singular string. From 2 up, count
            // is both the plural quantity and the format argument.
            if ( count >= 2 ) {
                recurringDisplay =
                    resources.getQuantityString(/* id = */ 2131820556, /*quantity*/ count, /*formatArgs*/ count)
            } else {
                recurringDisplay =
                    resources.getString(/* id = */ 2131952248)
            }
            return recurringDisplay
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> Continuation<T>.getOrCreateCancellable(): CancellableContinuation<T> {
            // Reuses the continuation a DispatchedContinuation receiver has stored, or builds a
            // fresh one. The library keeps this function internal (kotlinx-coroutines 1.7.3), so
            // it is called by reflection.
            return Class.forName("kotlinx.coroutines.CancellableContinuationKt")
                .getMethod("getOrCreateCancellableContinuation", Continuation::class.java)
                .invoke(null, this) as CancellableContinuation<T>
        }

        @JvmStatic
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // Use additional extension handlers
            for (handler in platformExceptionHandlers()) {
                try {
                    handler.handleException(context, exception)
                } catch ( e : ExceptionSuccessfullyProcessed) {
                    // the exception was handled, no other handlers should be invoked.
                    return
                } catch (t: Throwable) {
                    // Use thread's handler if custom handler failed to handle exception
                    val thread = Thread.currentThread()
                    // A handler that rethrows the same exception passes it through unchanged; any
                    // other failure is wrapped with the original attached as suppressed. The loop
                    // then continues, so the thread handler can be called once per failing handler
                    // and once more at the end.
                    thread.uncaughtExceptionHandler.apply {
                        uncaughtException(thread, if (exception === t) exception else RuntimeException("Exception while trying to handle coroutine exception", t).apply { addSuppressed(exception) })
                    }
                }

            }
            try {
                // The context is attached as a suppressed exception before the final dispatch so
                // the thread handler can report it.
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch ( e : Throwable) {
                // Nothing we can do about it now...
            }
            val thread = Thread.currentThread()
            // Thread.getUncaughtExceptionHandler falls back to the thread group when no handler is
            // set, so a handler is always available.
            thread.uncaughtExceptionHandler.apply {
                uncaughtException(thread, exception)
            }
        }

        /** The handlers found through ServiceLoader, which the library keeps internal (kotlinx-coroutines 1.7.3). */
        @Suppress("UNCHECKED_CAST")
        private fun platformExceptionHandlers(): Collection<CoroutineExceptionHandler> =
            Class.forName("kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt")
                .getMethod("getPlatformExceptionHandlers").invoke(null) as Collection<CoroutineExceptionHandler>

        /**
         * Checks if a motion event originated from the specified source.
         *
         * @param event A motion event.
         * @param source A source constant.
         * @return True if the event originated from the specified source.
         */
        @JvmStatic
        fun isFromSource(event : MotionEvent, source :Int) : Boolean {
            // Every bit of source must be present. For example, a mask of 0x1002 needs both 0x1000
            // and 0x2 set.
            return (event.source and source) == source
        }

        /**
         * Creates an enum class.
         *
         * @param name The simple class name of the enum class to create.
         * @param modifiers The class modifiers.
         * @param interfaceTypes The interfaces to be implemented by the enum.
         * @param outerClass The type reference to the outer class; may be null.
         */
        @JvmStatic
        fun createEnumClass(name : String, modifiers : Int,
                            interfaceTypes: Array<ClassNode?>, outerClass : ClassNode?): ClassNode {
            // final (0x10) and enum (0x4000)
            val extraModifiers = 0x10 or 0x4000
            // The caller's modifiers are kept; final and enum are always added.
            val enumModifiers = modifiers or extraModifiers
            val type: ClassNode
            if (outerClass == null) {
                type = ClassNode(name , enumModifiers, null, interfaceTypes, MixinNode.EMPTY_ARRAY)
            } else {
                // a nested enum is also static (0x8)
                type = InnerClassNode(outerClass, outerClass.name + "$" + name,
                    enumModifiers or 0x8, null, interfaceTypes, MixinNode.EMPTY_ARRAY)
            }

            val generic = GenericsType(type,null,null)
            val enumType = ClassHelper.makeWithoutCaching("java.lang.Enum")
            // The supertype is Enum parameterized with the new type itself.
            enumType.setGenericsTypes(arrayOf(generic))
            type.setSuperClass(enumType)
            enumType.setRedirect(ClassHelper.Enum_Type)

            return type
        }
        /**
         * Read Calendar from a cursor.
         * @param cursor Cursor pointing to Calendar.
         */
        @JvmStatic
        fun readCalendarInfo(cursor : Cursor) : CalendarAccount {
            val id = CalendarColumn.ID.readLong(cursor)
            val accountName = CalendarColumn.ACCOUNT_NAME.readString(cursor)
            val accountType = CalendarColumn.ACCOUNT_TYPE.readString(cursor)
            val calendarAccount = CalendarAccount(accountName, accountType, id)
            calendarAccount.ownerName = CalendarColumn.OWNER_ACCOUNT.readString(cursor)
            val calendarName = CalendarColumn.NAME.readString(cursor)
            calendarAccount.displayName = CalendarColumn.CALENDAR_DISPLAY_NAME.readString(cursor)
            val calendarColor = CalendarColumn.CALENDAR_COLOR.readInt(cursor)
            val calendarColorKey = CalendarColumn.CALENDAR_COLOR_KEY.readString(cursor)
            val calendarAccessLevel = CalendarColumn.CALENDAR_ACCESS_LEVEL.readInt(cursor)

            val timeZonString : String? = CalendarColumn.CALENDAR_TIME_ZONE.readString(cursor)
            val calendarOrganiserCanRespond = CalendarColumn.CAN_ORGANIZER_RESPOND.readInt(cursor)
            val maxReminder = CalendarColumn.MAX_REMINDERS.readInt(cursor)

            val allowReminderString = CalendarColumn.ALLOWED_REMINDERS.readString(cursor)
            // Each list column must hold comma-separated integers. An empty string splits to one
            // empty entry, so it throws NumberFormatException, as does any non-numeric entry.
            val allowReminder: List<Int> = allowReminderString.split(",").map { it.toInt() }.toMutableList().apply {
                this.sort()
            }

            val allowedAvailabilityString = CalendarColumn.ALLOWED_AVAILABILITY.readString(cursor)
            val allowedAvailability = allowedAvailabilityString.split(",").map { it.toInt() }.toMutableList().apply {
                this.sort()
            }

            val allowAttendeeTypes = CalendarColumn.ALLOWED_ATTENDEE_TYPES.readString(cursor)
            val allowedAttendeeTypes = allowAttendeeTypes.split(",").map { it.toInt() }.toMutableList().apply {
                this.sort()
            }

            return calendarAccount
        }

        /**
         * Truncates the time in milliseconds to the start of the day (granularity 1)
         * or to whole seconds (granularity 0).
         */
        @JvmStatic
        fun truncateTime(timeInMillis: Long, granularity: Int, timeZone: TimeZone): Long {
            // Whole seconds need no Calendar at granularity 0. For example, 5000 returns 5000 and
            // 1500 falls through and becomes 1000.
            if (granularity == 0 && timeInMillis % 1000 == 0L) return timeInMillis

            val truncatedDate: Calendar = Calendar.getInstance(timeZone)
            truncatedDate.timeInMillis = timeInMillis

            // Granularities other than 0 and 1 change no field, so the input comes back unchanged.
            when (granularity) {
                1 -> {
                    // HOUR_OF_DAY is set rather than cleared because clearing it leaves HOUR and
                    // AM_PM to restore the hour. The day starts at midnight in timeZone, not in
                    // UTC.
                    truncatedDate.set(Calendar.HOUR_OF_DAY, 0)
                    truncatedDate.clear(Calendar.MINUTE)
                    truncatedDate.clear(Calendar.SECOND)
                    truncatedDate.clear(Calendar.MILLISECOND)
                }
                0 -> truncatedDate.clear(Calendar.MILLISECOND)
            }
            return  truncatedDate.timeInMillis
        }

        @JvmStatic
        fun setCornerRadius(view: View, radius: Float) {
            val background = view.background
            // Views whose background is not an EventDisplay are left untouched.
            if (background is EventDisplay) {
                background.setCornerRadius(radius)
            }
        }

        @JvmStatic
        fun refreshShadowOffset(view: View) {
            val background = view.background
            if (background is EventDisplay) {
                updateOffsetFromParents(view, background)
            }
        }

        @JvmStatic
        fun updateOffsetFromParents(view : View, materialShapeDrawable: EventDisplay) {
            val elevationOverlayProvider = materialShapeDrawable.state.elevationOverlay
            if (elevationOverlayProvider != null && elevationOverlayProvider.isElevationOverlayEnabled) {
                var parent = view.getParent()
                var cumulativeElevation = 0.0f
                // Elevations of all View ancestors are summed, stopping at the first parent that
                // is not a View.
                while (parent is View) {
                    cumulativeElevation += ViewCompat.getElevation(parent)
                    parent = parent.getParent()
                }
                val drawableState = materialShapeDrawable.state
                // The comparison is an exact float comparison; onStateChanged is skipped when the
                // offset is unchanged.
                if (drawableState.offset != cumulativeElevation) {
                    drawableState.offset = cumulativeElevation
                    materialShapeDrawable.onStateChanged()
                }
            }
        }

        @JvmStatic
        fun startUndispatchedOrReturn(
            r: Any,
            el: Any?,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            // r is a ScopeCoroutine: the block runs on el with r as its continuation, and a thrown
            // exception or a failed completion of r is rethrown. The library keeps this function
            // and ScopeCoroutine internal (kotlinx-coroutines 1.7.3), so it is called by reflection.
            return try {
                Class.forName("kotlinx.coroutines.intrinsics.UndispatchedKt")
                    .getMethod("startUndispatchedOrReturn", Class.forName("kotlinx.coroutines.internal.ScopeCoroutine"), Any::class.java, Function2::class.java)
                    .invoke(null, r, el, block)
            } catch (e: java.lang.reflect.InvocationTargetException) {
                throw e.cause ?: e
            }
        }

        @JvmStatic
        fun Exception.translateException(): Exception {
            var e = this
            // Every incoming exception is logged at info level, including ones returned unchanged.
            Log.i("ExTranslate", "origin:$e")
            // Only an IllegalStateException whose message parses as an integer is translated.
            // Other types, non-numeric or null messages (code 0) and unlisted codes return the
            // receiver itself. A translated exception keeps the original as its cause.
            when (e) {
                is IllegalStateException -> {
                    val code = e.message?.toIntOrNull() ?: 0
                    when (code) {
                        -304 -> {
                            e = IllegalStateException("incorrect size of aad[\${Byte.MIN_VALUE} - \${Byte.MAX_VALUE}", e)
                        }
                        -303 -> {
                            e = IllegalStateException("illegal use to persist storage!! you must remove previous one before reuse it", e)
                        }
                        -302 -> {
                            e = IllegalArgumentException("specified key already exists!!", e)
                        }
                        -301 -> {
                            e = IllegalArgumentException("specified key not exist!!", e)
                        }
                        -300 -> {
                            e = IllegalArgumentException("specified key type not correct!!", e)
                        }
                        -210 -> {
                            e = SecurityException("illegal access due to password error!", e)
                        }
                        -211 -> {
                            e = SecurityException("illegal access to persist storage!", e)
                        }
                        -100 -> {
                            e = IllegalArgumentException("incorrect argument size!", e)
                        }
                        -101 -> {
                            e = IllegalArgumentException("incorrect argument type!", e)
                        }
                        -1000 -> {
                            e = IllegalStateException("something went wrong!!", e)
                        }
                        -1 -> {
                            e = RuntimeException("", e)
                        }
                        -200 -> {
                            e = SecurityException( "Must call configure method first to supply SDK authorization code!!", e)
                        }
                        -201 -> {
                            e = SecurityException( "SDK authorization code invalid!!", e)
                        }
                        -202 -> {
                            e = SecurityException( "id not match!", e)
                        }
                        -203 -> {
                            e = SecurityException( "time over!", e)
                        }
                        -204 -> {
                            e = SecurityException( "License changed!", e)
                        }
                    }
                }
            }
            return e
        }
    }


}

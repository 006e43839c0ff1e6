package app.format

import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseIntArray
import app.util2.AppHolder
import app.util2.ThreadUtils
import com.transsion.calendar.common.bean.WeatherInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The weather of the coming days, read from the weather app's provider
 * (content://com.rlk.weathers.GET_WEATHER) and keyed by date (yyyy-MM-dd), with the maps that turn
 * the weather app's icon ids into the app's weather drawables. Start-up (h_2 kind 6, where it is
 * named WeatherManager) fills the maps and registers [weatherObserver]; calendar screens register
 * as [listeners] and are told on the main thread when new weather is read.
 */
class WeatherIconMapper private constructor() {

    /** Told on the main thread after the weather was read again. */
    interface WeatherListener {
        fun onWeatherChanged()
    }

    /** Reads the weather again when the weather app's provider reports a change. */
    class WeatherCallback(private val manager: WeatherIconMapper) : Runnable {
        override fun run() {
            ThreadUtils.execute(manager.handler)
        }
    }

    /** The weather app's icon id to the app's weather type. */
    @JvmField
    var sdkIconMap: SparseIntArray = SparseIntArray()

    /** Weather type to drawable (day icons). */
    @JvmField
    var iconMap: SparseIntArray = SparseIntArray()

    /** Weather type to drawable for the half-sun weathers (ids 9 to 11). */
    @JvmField
    var halfIconMap: SparseIntArray = SparseIntArray()

    var weatherTypes: SparseIntArray
        get() = sdkIconMap
        set(value) {
            sdkIconMap = value
        }

    var alternateIconMap: SparseIntArray
        get() = halfIconMap
        set(value) {
            halfIconMap = value
        }

    @JvmField
    var callback: Runnable? = null

    @JvmField
    val listeners: MutableList<WeatherListener> = CopyOnWriteArrayList()

    /** The weather last read, by date; null until read or after the weather app went away. */
    @Volatile
    @JvmField
    var currentWeather: MutableMap<String, WeatherInfo>? = null

    /** Reads the provider (off the main thread) and then tells the listeners. */
    @JvmField
    val handler: Runnable = Runnable {
        currentWeather = loadWeather()
        ThreadUtils.runOnMainThread(notifyListeners)
    }

    /** Asks for a new read, as after the weather app was installed. */
    @JvmField
    val pendingRefresh: Runnable = Runnable { ThreadUtils.execute(handler) }

    private val notifyListeners = Runnable {
        for (listener in listeners) {
            listener.onWeatherChanged()
        }
    }

    @JvmField
    val weatherObserver: ContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            Log.d(TAG, "weather changed")
            (callback ?: WeatherCallback(this@WeatherIconMapper)).run()
        }
    }

    fun getWeatherInfo(date: String?): WeatherInfo? {
        if (date == null) return null
        return currentWeather?.get(date)
    }

    private fun loadWeather(): MutableMap<String, WeatherInfo>? {
        val result = HashMap<String, WeatherInfo>()
        var cursor: Cursor? = null
        try {
            cursor = AppHolder.getContext().contentResolver.query(WEATHER_URI, COLUMNS, null, null, "date ASC")
            if (cursor == null) {
                return null
            }
            while (cursor.moveToNext()) {
                val info = WeatherInfo()
                info.weatherId = cursor.getInt(0)
                info.weatherName = cursor.getString(1)
                info.iconId = cursor.getInt(2)
                info.minTemperature = cursor.getInt(3)
                info.maxTemperature = cursor.getInt(4)
                info.temperature = cursor.getInt(5)
                info.isUnitC = cursor.getInt(6) != 0
                info.cityId = cursor.getString(7)
                info.cityName = cursor.getString(8)
                info.fetchTime = if (cursor.isNull(9)) null else cursor.getLong(9)
                info.date = cursor.getString(10)
                val date = info.date ?: continue
                result[date] = info
            }
        } catch (e: Exception) {
            // No weather app, or one without this provider: no weather is shown.
            Log.w(TAG, "loadWeather: " + e.message)
            return null
        } finally {
            cursor?.close()
        }
        return result
    }

    companion object {
        private const val TAG = "WeatherManager"
        private val WEATHER_URI: Uri = Uri.parse("content://com.rlk.weathers.GET_WEATHER")
        private val COLUMNS = arrayOf(
            "weatherId", "weatherName", "iconId", "minTemperature", "maxTemperature",
            "temperature", "unitC", "cityId", "cityName", "fetchTime", "date"
        )

        @Volatile
        private var instance: WeatherIconMapper? = null

        @JvmStatic
        fun getInstance(): WeatherIconMapper =
            instance ?: synchronized(WeatherIconMapper::class.java) {
                instance ?: WeatherIconMapper().also { instance = it }
            }
    }
}

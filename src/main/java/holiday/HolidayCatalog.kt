/*
 * Builds the list of countries and religions offered for holiday calendars from a locale-specific
 * text resource and publishes it through LiveData. loadCountries picks a resource name from the
 * default locale and parses each line into an AccountKey. It sorts the entries with the locale's
 * collator, splits them into two maps keyed by code and by religion id, and posts fresh copies of
 * the map values to countries and religions. Reloads queued by updateLanguage run one at a time on
 * the handler's single background thread.
 */
package holiday

import android.icu.text.Collator
import android.os.Handler
import android.os.HandlerThread
import androidx.datastore.preferences.protobuf.r0_2
import calendar.account.AccountKey
import app.calendar.index.AlphabetIndexLabeler
import app.util2.AppHolder
import app.util2.LogUtils
import app.util2.StringUtils
import sorting.CollatedNameComparator
import sorting.ReligionNames
import androidx.lifecycle.MutableLiveData
import db.CursorUtils
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern

/**
 * Holds the countries and religions that holiday calendars are offered for.
 *
 * The names are read from the country/ file that matches the default locale and sorted
 * with that locale's collator. Loading runs on the "HolidayThread" handler; the results
 * are set on [countries] and [religions].
 */
object HolidayCatalog {

    @JvmField
    val countries = MutableLiveData<List<AccountKey>>()
    @JvmField
    val religions = MutableLiveData<List<AccountKey>>()
    @JvmField
    val countryNames = MutableLiveData<List<String>>()
    @JvmField
    val religionIds = MutableLiveData<List<Int>>()

    /**
     * Insertion-ordered, so after loadCountries its values keep the collator order; null until a
     * load assigns it.
     */
    @JvmField
    var countryByCode: LinkedHashMap<String, AccountKey>? = null
    /**
     * Religion entries keyed by the id from ReligionNames.getReligionId, filled in the same pass
     * as countryByCode.
     */
    @JvmField
    var religionById: LinkedHashMap<Int, AccountKey>? = null
    /**
     * Source of the sets returned by getHolidayCountries and getHolidayReligions; both return
     * empty lists while it is null.
     */
    @JvmField
    var loader: HolidayLoader? = null
    /**
     * Language code last applied by updateLanguage and compared there to skip needless reloads.
     * loadCountries never reads it; it uses its own local variable of the same name.
     */
    @JvmField
    var languageCode: String = androidx.datastore.preferences.core.c_2.E()
    /**
     * The thread is started inside apply before its looper is read, because
     * HandlerThread.getLooper returns null for a thread that has not been started.
     */
    @JvmField
    val handler = Handler(HandlerThread("HolidayThread").apply { start() }.looper)

    init {
        // Posted once, when the object is first accessed, so the task runs on the handler thread
        // rather than on the caller's.
        handler.post(CalendarInitTask())
    }

    /**
     * Returns a new list on each call, so callers can change it without touching the map. Values
     * come in the map's insertion order, and the list is empty while countryByCode is null.
     */
    @JvmStatic
    fun getAllCountries(): ArrayList<AccountKey> =
        arrayListOf<AccountKey>().also { list ->
            countryByCode?.let { list.addAll(it.values) }
        }

    @JvmStatic
    fun getAllReligions(): ArrayList<AccountKey> =
        arrayListOf<AccountKey>().also { list ->
            religionById?.let { list.addAll(it.values) }
        }

    /** All countries offered, in catalog order (empty until loaded). */
    @JvmStatic
    fun allCountries(): ArrayList<AccountKey> = getAllCountries()

    /** All religions offered, in catalog order (empty until loaded). */
    @JvmStatic
    fun allReligions(): ArrayList<AccountKey> = getAllReligions()

    /** The name of the country with this code in the list, or the code itself when absent. */
    @JvmStatic
    fun countryNameOf(countries: List<*>?, code: Any?): String {
        // Matching uses equals on accountType, and list items that are not AccountKey are skipped.
        // With no match the result is code.toString(), which is the text "null" for a null code.
        val key = countries?.firstOrNull { (it as? AccountKey)?.accountType == code } as AccountKey?
        return key?.accountName ?: code.toString()
    }

    /** The name of the religion with this id in the list, or the id itself when absent. */
    @JvmStatic
    fun religionNameOf(religions: List<*>?, id: Any?): String {
        // accountId is an Int, so a Long id of the same value never matches and the id's text is
        // returned instead.
        val key = religions?.firstOrNull { (it as? AccountKey)?.accountId == id } as AccountKey?
        return key?.accountName ?: id.toString()
    }

    /**
     * A snapshot copy of the loader's set, in its insertion order.
     */
    @JvmStatic
    fun getHolidayCountries(): List<String> =
        loader?.countries?.toList() ?: emptyList()

    @JvmStatic
    fun getHolidayReligions(): List<Int> =
        loader?.religions?.toList() ?: emptyList()

    /**
     * Does blocking reads and publishes with postValue, which may be called from a background
     * thread such as the handler's.
     */
    @JvmStatic
    fun loadCountries() {
        val context = AppHolder.getContext()
        val locale = Locale.getDefault()

        var inputStream: InputStream? = null
        var languageCode: String? = null

        // Candidate names go from most to least specific, and each step runs only while no stream
        // has been obtained. The local languageCode tracks the name that produced the stream. With
        // a script set, the script is dropped: zh_Hans_CN gives "country/zh_CN".
        if (StringUtils.isNotBlank(locale.script)) {
            languageCode = Locale(locale.language, locale.country).toString()
            val filename = String.format(Locale.US, "country/%s", languageCode)
            inputStream = r0_2.A(filename)
        }

        // For en_US this gives "country/en_US". With both a script and a country, it repeats the
        // name tried above.
        if (inputStream == null && StringUtils.isNotBlank(locale.country)) {
            languageCode = String.format(
                Locale.US, "%s_%s", locale.language, locale.country
            )
            val filename = String.format(Locale.US, "country/%s", languageCode)
            inputStream = r0_2.A(filename)
        }

        // Language alone, for example "country/en" for en_US.
        if (inputStream == null) {
            languageCode = locale.language.lowercase(Locale.US)
            val filename = String.format(Locale.US, "country/%s", languageCode)
            inputStream = r0_2.A(filename)
        }

        // After logging, the English file is used, and every entry's ownerAccount becomes "en".
        if (inputStream == null) {
            LogUtils.errorFormat(
                "CountryFetcher",
                "load %s country %s language fail, file not exist",
                locale.country, locale.language
            )
            inputStream = r0_2.A(String.format(Locale.US, "country/%s", "en"))
            languageCode = "en"
        }

        val reader = BufferedReader(InputStreamReader(inputStream!!))
        val accounts = LinkedList<AccountKey>()
        val labeler = AlphabetIndexLabeler(context)

        // Any exception ends parsing without a trace. Entries read before it are kept, sorted and
        // published, and the reader is closed in every case.
        try {
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                val account = AccountKey()
                // Each entry records the language code of the file it came from.
                account.ownerAccount = languageCode

                var countryCode: String
                var accountName: String
                // Lines are "code@@name" for countries and "code##name" for religions
                var ids = Pattern.compile("@@").split(line!!)
                // hasAtAt is true when the "@@" split did not give exactly two parts and the line
                // was re-split on "##". Only then does the entry get a religion id: "US@@United
                // States" gives a country entry, "islamic##Islam" a religion entry.
                val hasAtAt: Boolean
                if (ids.size == 2) {
                    hasAtAt = false
                } else {
                    hasAtAt = true
                    ids = Pattern.compile("##").split(line!!)
                }

                // Lines that split into any other number of parts, such as blank lines or names
                // that contain the separator, are skipped.
                if (ids.size == 2) {
                    countryCode = ids[0]
                    account.accountType = countryCode
                    accountName = ids[1]
                    account.accountName = accountName

                    if (hasAtAt) {
                        account.accountId = ReligionNames.getReligionId(countryCode)
                    }

                    // displayName holds the index bucket label computed from the name, not the
                    // name itself.
                    val displayName = labeler.getBucketLabel(account.accountName)
                    account.displayName = displayName
                    accounts.add(account)
                }
            }
        } catch (_: Exception) {
        } finally {
            CursorUtils.closeQuietly(reader)
        }

        // The combined list is sorted before it is split, so both maps inherit the collator order
        // through their insertion order.
        val collator = Collator.getInstance(locale)
        if (collator != null) {
            accounts.sortWith(CollatedNameComparator(collator))
        }

        val countryByCode: LinkedHashMap<String, AccountKey>
        val religionById: LinkedHashMap<Int, AccountKey> = LinkedHashMap()
        countryByCode = LinkedHashMap()

        // accountId picks the map: it is null for "@@" lines and set for "##" lines. A repeated
        // key keeps its first position but takes the later entry as its value.
        for (account in accounts) {
            val accountId = account.accountId
            if (accountId == null) {
                countryByCode[account.accountType] = account
            } else {
                religionById[accountId] = account
            }
        }

        // Each map is fully built before it is assigned, so readers of the fields see either the
        // old map or the complete new one.
        this.countryByCode = countryByCode
        this.religionById = religionById

        val countries = getAllCountries()
        // If several posts arrive before the main thread runs, observers get only the last value.
        this.countries.postValue(countries)

        val religions = getAllReligions()
        this.religions.postValue(religions)
    }

    /**
     * The check runs on the caller's thread, but the field is written inside the posted task, so
     * two calls made before the task runs can both queue a reload. force reloads even when the
     * code has not changed.
     */
    @JvmStatic
    fun updateLanguage(force: Boolean) {
        val newLanguageCode = androidx.datastore.preferences.core.c_2.E()
        if (!force && this.languageCode == newLanguageCode) return
        handler.post {
            this@HolidayCatalog.languageCode = newLanguageCode
            loadCountries()
        }
    }

}

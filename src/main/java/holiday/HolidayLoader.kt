/*
 * Keeps the user's selected holiday countries and religions and makes sure each one has holiday
 * data, queuing downloads through a repository and WorkManager. Construction loads the saved
 * selection, first migrating a legacy single-country index. It then calls syncHolidays, which
 * compares the selection with the holiday accounts on the device: an empty selection adopts the
 * device's codes, and otherwise entries with no account are downloaded. downloadHoliday computes a
 * three-year window and reads the payload versions of files already stored for it. It then either
 * records a new request and enqueues unique work keyed by its reqId, or updates the matching
 * stored request. updateAllHolidays downloads every selected entry again, in each account's
 * language unless forced.
 */
package holiday

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.accounts.CalendarAccountsHolder
import app.calendar.CalendarDate
import app.calendar.CalendarWrapper
import app.telvovan.HolidayRequest
import app.telvovan.HolidayRequestRepository
import app.util2.AppHolder
import app.util2.FileUtils
import app.util2.LogUtils
import app.util2.StringUtils
import com.transsion.calendar.core.holiday.task.DownloadHolidayWork
import com.transsion.calendar.core.sp.TranssionCalendarPref
import net.fortuna.ical4j.data.CalendarBuilder
import sorting.ReligionNames
import db.CursorUtils
import java.io.File
import java.io.FileInputStream
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Orchestrates downloading and local storage of holiday data for countries and religions.
 *
 * Storage layout: `{filesDir}/calendar/holiday/{country or religion}/{language}/{year}`
 *
 * On each call to [syncHolidays], the loader compares the set of countries/religions
 * the user has opted into with the holiday calendar accounts on the device and fills in any gaps.
 */
class HolidayLoader() {

    val tag = "HolidayLoader"
    val context: Context = AppHolder.getContext()
    val holidayDir: File = File(context.filesDir, "calendar/holiday").also {
        FileUtils.ensureDirectory(it)
    }
    /**
     * Compared exactly against the upper-cased codes taken from device accounts. Insertion order
     * is the order in which updateAllHolidays queues downloads.
     */
    val countries = LinkedHashSet<String>()
    /**
     * Religion ids as returned by ReligionNames.getReligionId.
     */
    val religions = LinkedHashSet<Int>()

    init {
        // Legacy migration: convert old single integer index to string-based list
        val legacyValue = TranssionCalendarPref.legacySelectedHolidayCountry
        // The legacy value is a 1-based index into supportedCountries: 1 selects "US" and 13
        // selects "IN". An index past the end throws inside runCatching and is ignored. Either way
        // the legacy value is cleared afterwards.
        if (legacyValue != null && legacyValue > 0) {
            runCatching<Unit> {
                val country = supportedCountries[legacyValue - 1]
                countries.clear()
                countries.add(country)
                TranssionCalendarPref.selectedHolidayCountries = listOf(country)
            }
        }
        TranssionCalendarPref.legacySelectedHolidayCountry = null

        // Load saved country selection
        val selectedCountries = TranssionCalendarPref.selectedHolidayCountries
        // Clearing first makes the set match the saved list exactly, replacing whatever the
        // migration added in memory.
        countries.clear()
        countries.addAll(selectedCountries)

        // Load saved religion selection
        religions.clear()
        religions.addAll(TranssionCalendarPref.selectedHolidayReligions)

        // If a selection is empty, it is taken from the device accounts when any exist.
        syncHolidays()
    }

    /**
     * Compares user-selected sources with the holiday calendar accounts on the device.
     * If a selection is empty, it is taken from those accounts; otherwise selected
     * entries without an account are downloaded again.
     */
    fun syncHolidays() {
        // Without calendar permission both lists are empty, so a non-empty selection is downloaded
        // again in full below.
        val (serverCountryCodes, serverReligionIds) = resolveServerSelections()

        // Sync country holidays
        if (countries.isEmpty() && serverCountryCodes.isNotEmpty()) {
            // The adopted codes are also written back as the saved selection.
            LogUtils.debugWithTag(tag, "fixed holiday countries:${serverCountryCodes.joinToString(", ")}")
            countries.addAll(serverCountryCodes)
            TranssionCalendarPref.selectedHolidayCountries = serverCountryCodes
        } else {
            // This branch also runs when both sides are empty, and then nothing is downloaded.
            // Matching is exact and case-sensitive: a selection of {US, NG} with only a US account
            // on the device queues NG in the current language.
            countries.filterNot { serverCountryCodes.contains(it) }.forEach { country ->
                LogUtils.debugWithTag(tag, "$country's National holidays have been deleted and are ready to be downloaded again")
                downloadInLanguage(this, country, 0)
            }
        }

        // Sync religion holidays
        if (religions.isEmpty() && serverReligionIds.isNotEmpty()) {
            LogUtils.debugWithTag(tag, "fixed holiday religions:${serverReligionIds.joinToString(", ")}")
            religions.addAll(serverReligionIds)
            TranssionCalendarPref.selectedHolidayReligions = serverReligionIds
        } else {
            // Same rule for religion ids; the log turns the id into its name.
            religions.filterNot { serverReligionIds.contains(it) }.forEach { religionId ->
                LogUtils.debugWithTag(tag, "${ReligionNames.getReligionName(religionId)}'s religious holidays have been deleted and are ready to be downloaded again")
                downloadInLanguage(this, null, religionId)
            }
        }
    }

    /**
     * Collects the country codes and religion IDs of the holiday calendar accounts on the device.
     * Returns empty lists without calendar permission.
     */
    private fun resolveServerSelections(): Pair<List<String>, List<Int>> {
        // Both READ_CALENDAR and WRITE_CALENDAR must be granted before any account is read.
        if (!hasCalendarPermission()) {
            return Pair(emptyList(), emptyList())
        }

        val accounts = CalendarAccountsHolder.getAccounts()

        // Extract raw country codes from holidayAccounts
        val rawCountryCodes = accounts.mapNotNull { account ->
            account.ownerName?.replace("#holiday@calendar.transsion.com", "")?.split(".")?.getOrNull(0)
        }

        // Filter out religion accounts
        val countryCodes = mutableListOf<String>()
        // Owner names have the fixed holiday suffix removed and are cut at the first "."; a
        // stripped name "ng.en" gives "ng". Accounts without an owner name are dropped. A code
        // counts as a religion code when c_2.x returns true for any of the five keys, and as a
        // country code otherwise.
        for (code in rawCountryCodes) {
            var found = false
            for (religionKey in arrayOf(
                "judaism", "christian", "islamic", "orthodox", "hinduism"
            )) {
                if (androidx.datastore.preferences.core.c_2.x(religionKey, code)) {
                    found = true
                    break
                }
            }
            if (!found) countryCodes.add(code)
        }

        // Convert to uppercase
        val countryList = countryCodes.map { it.uppercase(Locale.ROOT) }

        // Extract religion IDs
        val religionKeys = mutableListOf<String>()
        // Uses the same test as the loop above, so each raw code lands in exactly one of the two
        // lists.
        for (code in rawCountryCodes) {
            var isReligion = false
            for (religionKey in arrayOf(
                "judaism", "christian", "islamic", "orthodox", "hinduism"
            )) {
                if (androidx.datastore.preferences.core.c_2.x(religionKey, code)) {
                    isReligion = true
                    break
                }
            }
            if (isReligion) religionKeys.add(code)
        }

        // Religion codes pass through as read. Country codes are upper-cased with Locale.ROOT, so
        // the result does not depend on the device locale.
        val religionIds = religionKeys.map { ReligionNames.getReligionId(it) }
        return Pair(countryList, religionIds)
    }

    /**
     * Enqueues a background WorkManager task to download holiday ICS data for the
     * specified country or religion from last year to next year, or updates the
     * matching request that already exists.
     */
    fun downloadHoliday(religionId: Int, country: String?, language: String) {
        val repository = HolidayRequestRepository.getInstance(context)
        val calendar = CalendarWrapper().calendar
        // The window is always three years: for current year Y, it runs from Y-1 to Y+1.
        val startYear = calendar.get(Calendar.YEAR) - 1
        val endYear = calendar.get(Calendar.YEAR) + 1
        // A country takes precedence over religionId. A non-empty country becomes the folder and
        // forces the religion id to 0. A null or empty country uses the religion's name as the
        // folder and keeps the id.
        val folderName = if (country == null || country.isEmpty()) {
            ReligionNames.getReligionName(religionId)
        } else {
            country
        }
        var downloadReligionId = religionId
        val downloadCountry: String?
        if (country == null || country.isEmpty()) {
            downloadCountry = null
        } else {
            downloadCountry = country
            downloadReligionId = 0
        }

        // Files live at holidayDir/folder/language/year, for example NG/en/<year>.
        val path = "$folderName/$language"
        val destDir = File(holidayDir, path).also {
            FileUtils.ensureDirectory(it)
        }
        val destPath = destDir.absolutePath

        // Payload version of each downloaded year file, 0 when missing or unreadable
        val versionsByYear = mutableMapOf<Int, Long>()
        // Each year gets an entry: the X-PAYLOAD-VERSION property parsed with ical4j. It is 0 when
        // the file is missing, cannot be parsed, lacks the property (the null value throws and is
        // caught) or holds a non-numeric value.
        for (year in startYear..endYear) {
            var version = 0L
            val yearFile = File(destPath, year.toString())
            val yearPath = yearFile.absolutePath
            if (FileUtils.fileExists(yearPath)) {
                var inputStream: FileInputStream? = null
                try {
                    inputStream = FileInputStream(yearPath)
                    val icsProperty = CalendarBuilder()
                        .build(inputStream)
                        .getProperty<net.fortuna.ical4j.model.Property>("X-PAYLOAD-VERSION")
                    version = icsProperty.value.toLong()
                } catch (e: Exception) {
                    LogUtils.errorWithThrowable("HolidayIcsHelper", e)
                    version = 0L
                } finally {
                    CursorUtils.closeQuietly(inputStream)
                }
            }
            versionsByYear[year] = version
        }
        // The map keeps insertion order, so the string lists versions oldest year first: "12_0_0"
        // means only the oldest year's file had version 12.
        val versionsByYearString = versionsByYear.values.joinToString("_") { it.toString() }

        // Aborts only when both are absent. An empty country with religion id 0 ends here, after
        // the year files have already been scanned.
        if (StringUtils.isBlank(downloadCountry) && downloadReligionId == 0) {
            LogUtils.errorWithTag("HolidayDownloadRequestManager", "country and religion is null,abort download holiday")
        } else {
            val countryName = downloadCountry ?: ReligionNames.getReligionName(downloadReligionId)

            // The lookup uses the country code, or the religion name for religions, which is the
            // same value written to request.country below.
            val existing = repository.dao.findMatching(
                startYear,
                endYear,
                countryName,
                language
            )

            // The request is built in full even when a stored row exists, but only the insert path
            // saves it.
            val request = HolidayRequest()

            val useCountry = downloadCountry != null

            request.country = if (useCountry) downloadCountry else ReligionNames.getReligionName(downloadReligionId)
            request.religion = downloadReligionId
            request.isReligion = !useCountry
            request.language = language

            if (startYear <= endYear) {
                request.startYear = startYear
                request.endYear = endYear
            } else {
                val today = CalendarDate()
                request.startYear = today.getYear() - 1
                request.endYear = today.getYear() + 1
            }
            request.insertCalendar = true
            request.notify = false
            request.requestTime = System.currentTimeMillis()
            // reqId names the unique work: country "NG" with language "en" gives
            // "NG-en#DownloadHolidayRequest". Requests for the same name and language therefore
            // share one work slot, whatever their years.
            val reqId = String.format(
                Locale.ENGLISH,
                "%s-%s#DownloadHolidayRequest",
                request.country,
                request.language
            )
            request.reqId = reqId
            request.path = destPath
            request.version = versionsByYearString
            request.source = "internal"

            if (existing == null) {
                // The row is inserted before the work is enqueued. The work receives only the
                // reqId as input data.
                repository.dao.insertAndReturnId(request)
                val inputValues = HashMap<String, Any?>()
                inputValues["reqId"] = request.reqId
                val taskData = Data(inputValues)
                Data.toByteArrayInternal(taskData)

                val builder = OneTimeWorkRequest.Builder(DownloadHolidayWork::class.java)
                builder.setInputData(taskData)
                val contentUriTriggers = LinkedHashSet<Constraints.ContentUriTrigger>()
                // Only a connected network is required; the boolean flags are all false and there
                // are no content URI triggers.
                builder.setConstraints(
                    Constraints(
                        NetworkType.CONNECTED,
                        false,
                        false,
                        false,
                        false,
                        -1L,
                        -1L,
                        contentUriTriggers.toSet()
                    )
                )
                // Failed runs retry with exponential backoff, starting at 60000 ms.
                val workRequest = builder
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60000L, TimeUnit.MILLISECONDS)
                    .build()

                // REPLACE cancels any unfinished work with the same reqId and runs this request
                // instead.
                repository.workManager.enqueueUniqueWork(
                    request.reqId,
                    ExistingWorkPolicy.REPLACE,
                    workRequest
                )
            } else {
                val isInternal =
                    StringUtils.equalsNullSafe(
                        "internal",
                        "internal"
                    )
                if (isInternal && request.insertCalendar) {
                    existing.insertCalendar = true
                }
                if (request.notify) {
                    existing.notify = true
                }
                // On the stored row, insertCalendar becomes true and notify stays as it was, since
                // request.notify is false. The path, version and request time computed here are
                // not copied to it, and no work is enqueued on this path.
                repository.dao.update(existing)
            }
        }
    }

    fun hasCalendarPermission(): Boolean {
        for (permission in arrayOf(
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR"
        )) {
            // 0 is PackageManager.PERMISSION_GRANTED. The first permission not granted returns
            // false.
            if (context.checkSelfPermission(permission) == 0) {
                continue
            } else {
                return false
            }
        }
        return true
    }

    /**
     * Finds the language of the holiday calendar account whose owner name starts with
     * [country]: the part after the last dot, with the part after "_" upper-cased.
     * Returns null if permission not granted or no match found.
     */
    fun resolveCountryCode(country: String): String? {
        if (!hasCalendarPermission()) return null

        val accounts = CalendarAccountsHolder.getAccounts()
        val ownerNames = accounts.mapNotNull { account ->
            val ownerName = account.ownerName
            ownerName?.replace("#holiday@calendar.transsion.com", "")
        }
        // Takes the first account, in the order getAccounts returns them, whose stripped owner
        // name starts with the argument, ignoring case. A short argument can therefore match a
        // longer name.
        var iso3166Alpha2Country: String? = ownerNames.find {
            it.startsWith(country, ignoreCase = true)
        }
        // A stripped name "ng.en_ng" gives "en_NG", and a name with no "." is kept whole. With
        // several underscores only the first and last parts survive: "a_b_c" becomes "a_C".
        iso3166Alpha2Country = iso3166Alpha2Country?.split(".")?.lastOrNull()
        if (iso3166Alpha2Country != null && iso3166Alpha2Country.contains("_")) {
            val parts = iso3166Alpha2Country.split("_")
            val prefix = parts.first()
            val suffix = iso3166Alpha2Country.split("_").last().uppercase(Locale.ROOT)
            iso3166Alpha2Country = "${prefix}_$suffix"
        }
        return iso3166Alpha2Country
    }

    /**
     * Forces re-download of all user-selected country and religion holidays.
     * @param force if true, ignore the languages of the existing holiday accounts and use the current language
     */
    fun updateAllHolidays(force: Boolean) {
        LogUtils.debugWithTag(tag, "update all holidays!")
        for (country in countries) {
            // With force set, the account lookup is skipped and every entry downloads in the
            // current language. Otherwise the account's language is used, and a missing or blank
            // one falls back to the current language.
            val code = if (force) null else resolveCountryCode(country)
            if (code == null || code.isBlank()) {
                downloadInLanguage(this, country, 0)
            } else {
                downloadHoliday(0, country, code)
            }
        }
        for (religionId in religions) {
            val religionCountry = if (force) {
                null
            } else {
                // Religions are looked up by their religion name, so the owner-name prefix must
                // match that name.
                resolveCountryCode(ReligionNames.getReligionName(religionId))
            }
            if (religionCountry == null || religionCountry.isBlank()) {
                downloadInLanguage(this, null, religionId)
            } else {
                downloadHoliday(
                    religionId,
                    null as String?,
                    religionCountry
                )
            }
        }
    }

    companion object {
        /**
         * Order matters: the legacy migration in init reads this array with a 1-based index.
         */
        val supportedCountries = arrayOf(
            "US", "NG", "KE", "TZ", "GH", "EG", "CM", "RW", "CI", "MW", "BF", "VN", "IN"
        )

        /**
         * The language comes from the same c_2.E() call that HolidayCatalog uses for its
         * languageCode, read again on every call.
         */
        fun downloadInLanguage(loader: HolidayLoader, country: String?, religion: Int) {
            val language = androidx.datastore.preferences.core.c_2.E()
            loader.downloadHoliday(religion, country, language)
        }
    }
}

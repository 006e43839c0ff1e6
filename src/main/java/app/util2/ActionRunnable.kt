/*
 * Packs one of several unrelated jobs together with its arguments into a Runnable, so a thread or
 * handler can run the job later. The fields are fixed at construction, and run reads them once to
 * pick and carry out a single branch. The schedule branch does the most work. It builds a request
 * from the user id, language, country and time zone, and calls the remote service. On success it
 * stores the converted schedules in the manager's cache, sets a per-user preferences flag and
 * posts a follow-up to the manager's main handler.
 */
package app.util2

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.datastore.preferences.core.c_2
import app.network.ApiClient
import app.schedule.CompetitionSchedule
import com.transsion.calendar.core.bean.BaseResult
import com.transsion.calendar.core.subscribe.service.bean.SubscribeRequestOption
import com.transsion.calendar.core.subscribe.service.common.SubscribeResponse
import com.transsion.hubsdk.common.bp.TranThubBpManager
import org.everit.json.schema.ArraySchema
import org.everit.json.schema.ReferenceSchema
import org.everit.json.schema.internal.JSONPrinter
import subscribe.SubscribeManager2
import java.util.Date
import java.util.TimeZone

/**
 * Dispatches on type: 0 shows a toast, 1 downloads and stores schedules, 2 passes payload and a
 * throwable to TranThubBpManager.c, 3 writes a "$ref" entry, and any other value describes an
 * array schema.
 * target and payload are cast for the chosen type, so a mismatched pair throws ClassCastException
 * inside run.
 */
class ActionRunnable(
    val target: Any?,
    val type: Int,
    val payload: Any?
) : Runnable {

    /**
     * The message comes first and the throwable second here, the reverse of the primary
     * constructor's target/payload order; both map onto the type 2 branch.
     */
    constructor(msg: String?, target: Throwable?) : this(target, 2, msg)

    override fun run() {
        when (type) {
            // The toast uses the application context, so it does not hold a reference to the
            // Context passed as target.
            0 -> {
                (target as Context).let { context ->
                    (payload as String?).let { message ->
                        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> {
                (target as SubscribeManager2).let { manager ->
                    (payload as String?).let { userId ->
                        val lang = c_2.E()
                        // Language, country and time zone are read fresh on every run, so each
                        // request reflects the device settings at that moment.
                        val countryCode = CountryCodeUtils.getCountryCode()
                        val timeZone = TimeZone.getDefault().id
                        val subscribeCache = manager.cache
                        // This stays null unless a successful response with non-null data arrives,
                        // and that null is what later decides whether the preferences flag is
                        // written and the follow-up is posted.
                        var competitionSchedules: List<CompetitionSchedule>? = null

                        // TextUtils.isEmpty treats null and "" alike, so any missing value skips
                        // the request entirely and reports ERROR_PARAM_NULL.
                        if (!TextUtils.isEmpty(userId) &&
                            !TextUtils.isEmpty(countryCode) &&
                            !TextUtils.isEmpty(lang) &&
                            !TextUtils.isEmpty(timeZone)
                        ) {
                            val requestOption = SubscribeRequestOption.createBaseRequestOption().apply {
                                country = countryCode
                                this.lang = lang
                                this.userId = userId
                                this.timeZone = timeZone
                                date = c_2.B(Date())
                            }

                            try {
                                // execute() returns the response directly rather than through a
                                // callback, so the request finishes on whichever thread runs this
                                // branch.
                                val response = ApiClient.ClientHolder.INSTANCE.getSecondService()
                                    .getRecommendedSports(requestOption).execute()
                                LogUtils.debugWithTag(
                                    "SubscribeServiceImpl",
                                    "getRecommendedCompetition: response = $response"
                                )

                                if (response.isSuccessful) {
                                    // Both the body and its data are checked for null before the
                                    // cast, so a body without data is reported as
                                    // ERROR_RESPONSE_BODY_NULL rather than stored.
                                    if (response.body() != null &&
                                        (response.body() as BaseResult<List<CompetitionSchedule>>).data != null
                                    ) {
                                        competitionSchedules =
                                            (response.body() as BaseResult<List<CompetitionSchedule>>).data as List<CompetitionSchedule>
                                        // Each schedule has its lang set in place and is passed to
                                        // c_2.p; the returned object gets the userId, and the
                                        // results are copied into an ArrayList for the cache.
                                        val competitions = competitionSchedules.map {
                                            it.lang = lang
                                            c_2.p(it).apply {
                                                this.userId = userId
                                            }
                                        }
                                        subscribeCache.insertCompetitionSchedules(ArrayList(competitions))
                                    } else {
                                        SubscribeResponse.printError(
                                            SubscribeResponse.ErrorCode.ERROR_RESPONSE_BODY_NULL.errorCode
                                        )
                                    }
                                } else {
                                    SubscribeResponse.printError(
                                        SubscribeResponse.ErrorCode.ERROR_UNSUCCESSFUL.errorCode
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                SubscribeResponse.printError(
                                    SubscribeResponse.ErrorCode.ERROR_EXCEPTION.errorCode
                                )
                                // The list may already have been assigned before the failure, for
                                // example if the cache insert threw, so it is reset here to keep
                                // the flag and follow-up from running after an error.
                                competitionSchedules = null
                            }
                        } else {
                            SubscribeResponse.printError(
                                SubscribeResponse.ErrorCode.ERROR_PARAM_NULL.errorCode
                            )
                        }

                        LogUtils.debugWithTag(
                            "SubscribeManager",
                            "downloadCompetition:$competitionSchedules"
                        )

                        // An empty but non-null list still counts as a success. The key is the
                        // prefix followed by the userId, so each user gets a separate flag.
                        if (competitionSchedules != null) {
                            val prefs = manager.prefs
                            prefs.preferences
                                .edit()
                                .putBoolean("${prefs.initCompetitionKeyPrefix}$userId", true)
                                .apply()

                            // The follow-up is posted to the manager's main handler rather than
                            // run inline, so it runs on that handler's thread after this branch
                            // returns.
                            manager.mainHandler.post(androidx.activity.b_2(13, manager))
                        }
                    }
                }
            }
            // The throwable may be null; the nullable cast lets the message be passed without one.
            2 -> {
                (payload as String?).let { message ->
                    TranThubBpManager.c(message, target as Throwable?)
                }
            }
            3 -> {
                (target as JSONPrinter).let { writer ->
                    (payload as ReferenceSchema).let { rule ->
                        // ToStringVisitor is package-private: describeTo writes the "$ref" key
                        // and value, then the schema's other keywords.
                        rule.describeTo(writer)
                    }
                }
            }
            else -> {
                (payload as ArraySchema).describeTo(target as JSONPrinter)
            }
        }
    }
}

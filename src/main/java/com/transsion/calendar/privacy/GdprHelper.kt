/*
 * Decides once per process whether to show the GDPR privacy dialog, and records the analytics
 * consent. check runs on the activity's lifecycle scope: on the IO dispatcher it compares the
 * cloud privacy version with the stored one, reads two system switches and the saved consent, and
 * applies the reject limit and the two-day gap. Back on Main it shows a tagged dialog and
 * remembers the activity. GdprPrivacyListener handles the dialog's result. It reads and updates
 * the shared rejectNum and hasShownDialog, then calls dismissPrompts to remove the dialog from
 * every remembered activity.
 */
package com.transsion.calendar.privacy

import android.app.Fragment
import android.app.FragmentTransaction
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.protobuf.d1_2
import androidx.lifecycle.lifecycleScope

import app.gdpr.dialog.GdprDialogFragment

import app.util2.LogUtils

import com.android.calendar.base.ui.ThemeActivity
import com.android.calendar.main.CalendarSettings

import app.prefs.PreferenceUtil
import analytics.AnalyticsHelper
import org.json.JSONObject

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object GdprHelper {

    const val TAG = "GdprHelper"

    /**
     * 是否已经显示过dialog了
     */
    var hasShownDialog = false

    /**
     * Weak references let finished activities be collected, while dismissPrompts can still reach
     * any live one that showed the dialog.
     */
    val activityRefs: MutableList<WeakReference<AppCompatActivity>> = ArrayList()

    /**
     * In-memory copy of the stored reject count, loaded in check and incremented by the listener.
     */
    var rejectNum: Int = 0


    /**
     * runCatching swallows any exception, so if AnalyticsHelper throws, the preference is not
     * written.
     */
    fun setAgreed(agree: Boolean) {
        kotlin.runCatching {
            AnalyticsHelper.setEnabled(agree)
            PreferenceUtil.putBoolean("is_gprd_enable", agree)
        }
    }

    /**
     * Cleared references are skipped, and only activities that still hold a fragment with the
     * dialog tag get a removal transaction.
     */
    fun dismissPrompts() {
        var ac: AppCompatActivity?
        var fragment: Fragment?
        var fragmentTransaction: FragmentTransaction?
        activityRefs.forEach {
            ac = it.get()
            ac?.let {
                fragment = it.fragmentManager.findFragmentByTag("privacy_fragment_tag")
                if (fragment != null) {
                    fragmentTransaction = it.fragmentManager.beginTransaction()
                    fragmentTransaction?.let {
                        it.remove(fragment!!)
                        it.commitAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * Kept at object level, so a query that returns no row leaves the value from an earlier check
     * in place.
     */
    var cloudVersionName: String? = null

    fun check(ac: ThemeActivity) {
        LogUtils.debugWithTag(
            TAG, " check gdpr,activity:" + ac::class.java.name + "  hasShowGdprDialog:" +
                    hasShownDialog
        )
        // A dying activity cannot host the dialog.
        if (ac.isDestroyed || ac.isFinishing) {
            return
        }
        // Only an in-memory flag, so a new process checks again.
        if (hasShownDialog) {
            return
        }
        ac.lifecycleScope.launch(
            Dispatchers.Main
        ) {
            // The provider query and the preference reads run off the main thread; the block's
            // Boolean result decides whether to show the dialog.
            val isNeverShown = withContext(Dispatchers.IO) {
                val context = ac.applicationContext
                PreferenceUtil.init()
                rejectNum = PreferenceUtil.getInt("reject_num")
                val lastCloudVersionCode = PreferenceUtil.preferences.getInt(
                    "gdpr_version_code",
                    3
                )
                val cursor =
                    context.contentResolver.query(
                        Uri.parse("content://com.hoffnung.cloudControl.RemoteConfigProvider/config/os_common_gdpr_privacy_version"),
                        null,
                        null,
                        null,
                        null
                    )
                // Only the first row is read, and a null cursor leaves cloudVersionName unchanged.
                if (cursor?.moveToNext() == true) {
                    cloudVersionName =
                        cursor.getString(cursor.getColumnIndex("os_common_gdpr_privacy_version"))
                }
                cursor?.close()
                val jsonString = cloudVersionName
                val cloudVersionCode: Int
                val versionName: String
                // Missing or blank config falls back to version code 3 and the default version
                // name.
                if (jsonString.isNullOrBlank()) {
                    cloudVersionCode = 3
                    versionName = "20210705V3"
                } else {
                    // Bad JSON, a missing key or an empty name all fall back to the default name.
                    versionName = kotlin.runCatching {
                        JSONObject(jsonString).getString("versionNameT")
                            .let {
                                if (TextUtils.isEmpty(it)) {
                                    "20210705V3"
                                } else it
                            }
                    }.getOrElse { "20210705V3" }
                    cloudVersionCode = kotlin.runCatching {
                        JSONObject(jsonString).getInt("versionCodeT")
                    }.getOrElse { 3 }
                }
                // Strictly greater, so an equal code is no update. The stored code is overwritten
                // next, so a later check sees no update for the same version.
                val hasUpdate = cloudVersionCode > lastCloudVersionCode
                PreferenceUtil.putInt(
                    cloudVersionCode,
                    "gdpr_version_code"
                )
                PreferenceUtil.putString(
                    "gdpr_version_name",
                    versionName
                )
                val isOpenExperienceImprovement = Settings.System.getInt(
                    context.contentResolver,
                    "user_experience",
                    0
                ) == 1

                val isOpenGooleExperienceImprovement = Settings.Secure.getInt(
                    context.contentResolver,
                    "itel_user_analysis_enable",
                    0
                ) == 1
                // Either system setting equal to 1 counts as consent.
                val isOpenGprd = isOpenExperienceImprovement || isOpenGooleExperienceImprovement

                val savedAgree = PreferenceUtil.getBoolean("is_gprd_enable")
                // Analytics is turned on if the system switches or a saved user choice allow it.
                val agreed = isOpenGprd || savedAgree
                kotlin.runCatching {
                    AnalyticsHelper.setEnabled(agreed)
                }
                // A newer privacy version is always shown unless the system switches already allow analytics
                val needShow =
                    if (!hasUpdate || isOpenGprd) {
                        if (!agreed) {
                            // The reject limit is 1 when any of d1_2.f, d1_2.g or d1_2.u is set,
                            // and 3 otherwise. With a limit of 3, rejectNum 0 to 2 can still be
                            // prompted, but 3 cannot.
                            val maxRejectNum = if (d1_2.f || d1_2.g || d1_2.u) {
                                1
                            } else 3
                            if (rejectNum < maxRejectNum) {
                                val lastTime =
                                    CalendarSettings.getInstance().preferences.getLong(
                                        "lastPromptGdprTime",
                                        0
                                    )
                                val elapsed = System.currentTimeMillis() - lastTime
                                //每两天弹一次
                                if (elapsed < 2 * 24 * 60 * 60 * 1000L) {
                                    setAgreed(false)
                                    false
                                } else true
                            } else {
                                setAgreed(false)
                                false
                            }
                        } else false
                    } else true
                needShow
            }

            // Runs back on Main, since fragment work needs the UI thread.
            if (isNeverShown) {
                val fragment =
                    ac.fragmentManager.findFragmentByTag("privacy_fragment_tag")
                // Avoids stacking a second dialog when one with the tag is already visible.
                if (fragment == null || !fragment.isVisible) {
                    // The listener is static on the fragment class and is cleared to null after
                    // the user answers.
                    GdprDialogFragment.callback = GdprPrivacyListener()
                    hasShownDialog = true
                    val fragmentManager = ac.fragmentManager
                    val dialog = GdprDialogFragment()
                    dialog.show(fragmentManager, "privacy_fragment_tag")
                    dialog.showPending = true
                    dialog.fragmentManager = fragmentManager
                    dialog.tag = "privacy_fragment_tag"
                    activityRefs.add(WeakReference(ac))
                }
            }
        }
    }


}

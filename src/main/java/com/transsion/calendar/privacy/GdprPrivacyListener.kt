/*
 * Applies the user's answer to the GDPR dialog shown by GdprHelper.check. Agreeing and rejecting
 * both set the shared shown flag, store consent, update the reject count and the prompt time, and
 * send a tracking record. That record holds a status (1 for reject, 0 for agree) and the version
 * name and code that check stored. Both then remove the dialog from every remembered activity and
 * drop the static callback. Policy and license clicks may open a system screen first, and fall
 * back to the default handling.
 */
package com.transsion.calendar.privacy

import android.content.Intent
import android.view.View

import androidx.datastore.preferences.protobuf.d1_2

import app.gdpr.dialog.GdprDialogFragment
import app.gdpr.dialog.PrivacyDialogListener

import compat.ResourceHelper

import com.android.calendar.main.CalendarSettings
import com.transsion.calendar.common.track.TrackEvent

import app.tracking.Tracker

import app.prefs.PreferenceUtil

class GdprPrivacyListener : PrivacyDialogListener() {
    override fun onReject() {
        GdprHelper.hasShownDialog = true
        GdprHelper.setAgreed(false)
        // Pre-increment keeps the stored count equal to the in-memory one; for example 2 becomes 3
        // and is saved as 3.
        PreferenceUtil.putInt(++GdprHelper.rejectNum, "reject_num")
        // This timestamp starts the two-day gap that check enforces before prompting again.
        CalendarSettings.getInstance().preferences.edit()
            .putLong("lastPromptGdprTime", System.currentTimeMillis())
            .apply()
        val record = Tracker.createRecord(TrackEvent.SHOW_PRIVACY_POLICY)
        record.putInt(1, "status")
        PreferenceUtil.init()
        record.putString(
            "version",
            PreferenceUtil.preferences.getString("gdpr_version_name", "20210705V3")
        )
        PreferenceUtil.init()
        record.putInt(
            PreferenceUtil.preferences.getInt("gdpr_version_code", 3),
            "versionCode"
        )
        record.send()
        GdprHelper.dismissPrompts()
        GdprDialogFragment.callback = null
    }


    override fun onAgree() {
        GdprHelper.hasShownDialog = true
        GdprHelper.setAgreed(true)
        // Agreeing resets the count, so any later prompt after a version update starts from zero
        // rejects.
        GdprHelper.rejectNum = 0
        PreferenceUtil.putInt(0, "reject_num")
        CalendarSettings.getInstance().preferences.edit()
            .putLong("lastPromptGdprTime", System.currentTimeMillis())
            .apply()
        val record = Tracker.createRecord(TrackEvent.SHOW_PRIVACY_POLICY)
        record.putInt(0, "status")
        PreferenceUtil.init()
        record.putString(
            "version",
            PreferenceUtil.preferences.getString("gdpr_version_name", "20210705V3")
        )
        PreferenceUtil.init()
        record.putInt(
            PreferenceUtil.preferences.getInt("gdpr_version_code", 3),
            "versionCode"
        )
        record.send()
        GdprHelper.dismissPrompts()
        GdprDialogFragment.callback = null

    }


    override fun onPolicyClick(view: View) {
        // Only when d1_2.u is set is the intent action tried first; if launching throws, the
        // default handling runs.
        if (d1_2.u) {
            try {
                val context = view.context
                ResourceHelper.ActivityLauncher.startActivity(context, Intent("com.unisoc.privacy.privacy_policy"), null)
            } catch (e: Exception) {
                super.onPolicyClick(view)
            }
        } else {
            super.onPolicyClick(view)
        }
    }


    override fun onLicenseClick(view: View) {
        // Same fallback as onPolicyClick, using the license intent action.
        if (d1_2.u) {
            try {
                val context = view.context
                ResourceHelper.ActivityLauncher.startActivity(context, Intent("com.unisoc.privacy.user_license"), null)
            } catch (e: Exception) {
                super.onLicenseClick(view)
            }
        } else {
            super.onLicenseClick(view)
        }
    }
}

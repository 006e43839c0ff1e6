/*
 * Relays PalmID authorization outcomes to registered listeners and keeps the id of the signed-in
 * user. On success, palmCallback writes the result's openid into TempUserIdStore.prefs under
 * PALM_USER_ID and then notifies every listener. Failure and cancel only notify listeners. palmId
 * reads that stored id and falls back to TempUserIdStore's generated id. The shared instance is
 * created lazily under LOCK.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.datastore.preferences.core.c_2
import app.util2.StringUtils
import com.transsion.palmsdk.PalmID
import com.transsion.palmsdk.data.VelbeLorResult
import login.PalmLoginHelper

/**
 * PalmAccount账户管理
 */
class PalmAccountManager {

    /**
     * Receives what palmCallback forwards; only onAuthSuccess gets the authorization result, which
     * may be null.
     */
    interface PalmAccountListener {
        fun onAuthCancel()

        fun onAuthSuccess(authResult: VelbeLorResult?)

        fun onAuthFailure()
    }

    var authorizing = false
    val pendingObjects = ArrayList<Any?>()
    val pendingTasks = ArrayList<Any?>()
    /**
     * Each palmCallback event walks this list in insertion order. Nothing checks for duplicates,
     * so a listener added twice is notified twice.
     */
    val listeners = ArrayList<PalmAccountListener>()

    val palmCallback: PalmLoginHelper.PalmIdCallback = object : PalmLoginHelper.PalmIdCallback {
        override fun onSuccess(velbeLorResult: VelbeLorResult) {
            Log.d(TAG, "onSuccess: velbeLorResult = $velbeLorResult")
            // The openid is saved before any listener runs, so a listener that reads palmId inside
            // onAuthSuccess already sees the new id; apply() updates the in-memory preferences at
            // once.
            val prefs = TempUserIdStore.prefs
            val userId: String = velbeLorResult.getOpenid()
            val edit: SharedPreferences.Editor = prefs.edit()
            edit.putString(PALM_USER_ID, userId)
            edit.apply()
            for (listener: PalmAccountListener in listeners) {
                listener.onAuthSuccess(velbeLorResult)
            }
        }

        override fun onFailure(errorCode: Int, reason: String) {
            c_2.v(
                TAG,
                (("onFailure: errorCode = " + errorCode).toString() + "   reason = " + reason)
            )
            for (listener: PalmAccountListener in listeners) {
                listener.onAuthFailure()
            }
        }

        override fun onCancel() {
            Log.d(TAG, "onCancel: user cancel PalmID authorize")
            for (listener: PalmAccountListener in listeners) {
                listener.onAuthCancel()
            }
        }
    }

    companion object {
        private const val TAG = "CalendarAccountManager"
        private const val PALM_USER_ID = "palmUserId"
        private val LOCK: ByteArray = ByteArray(0)

        @Volatile
        private var instance: PalmAccountManager? = null

        @JvmStatic
        val palmId: String?
            /**
             * 获取UserId
             */
            get() {
                // A stored login id takes precedence over the generated temporary id. When
                // StringUtils.isNotBlank rejects the stored value, or none was saved, the result
                // is TempUserIdStore.userId.
                val userId: String? = TempUserIdStore.prefs.getString(PALM_USER_ID, null)
                if (StringUtils.isNotBlank(userId)) {
                    return userId
                }
                return TempUserIdStore.userId
            }

        @JvmStatic
        fun getInstance(): PalmAccountManager? {
            // The first check skips locking once the instance exists. The second check, under
            // LOCK, stops two threads that both saw null from creating two instances. @Volatile
            // makes the published instance visible to other threads.
            if (instance == null) {
                synchronized(LOCK, {
                    if (instance == null) {
                        instance = PalmAccountManager()
                    }
                })
            }
            return instance
        }

        /**
         * 是否登录
         */
        @JvmStatic
        fun isLoggedIn(applicationContext: Context): Boolean {
            return PalmID.getInstance(applicationContext).isLoggedIn()
        }

        /**
         * 注册状态监听器
         */
        @JvmStatic
        fun registerCallback(applicationContext: Context, stateCallback: PalmID.BooleanCallback?) {
            val palmIDInstance = PalmID.getInstance(applicationContext)
            // A null callback is ignored, and one already in stateCallbacks is not added again.
            if (stateCallback != null) {
                val callbacks = palmIDInstance.stateCallbacks
                if (!callbacks.contains(stateCallback)) {
                    callbacks.add(stateCallback)
                }
            }
        }

        /**
         * 根据PalmAuthResult获取信息
         *
         * @param result VelbeLorResult
         * @return 档案信息
         */
        fun buildProfile(result: VelbeLorResult?): PalmID.Profile? {
            // Only nickname and username are copied; the other Profile fields keep whatever
            // PalmID.Profile() sets.
            if (result == null) {
                Log.d(TAG, "generateProfileByAuthResult: result is null")
                return null
            }
            val profile: PalmID.Profile = PalmID.Profile()
            profile.nickname = result.getNickName()
            profile.username = result.getUserName()
            return profile
        }
    }
}

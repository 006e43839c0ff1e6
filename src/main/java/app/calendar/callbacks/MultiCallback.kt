/*
 * Every method except provide casts the single target to the type its interface needs and forwards
 * the call, so an instance is only usable in the role its target fits; a target of the wrong type
 * throws ClassCastException at call time. Both fields are set once in the constructor and never
 * change, so instances hold no mutable state. Only run() reads kind; the other methods ignore it.
 */
package app.calendar.callbacks

import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.util2.UrlUtils
import com.transsion.apiinvoke.channel.LocalChannel
import com.transsion.apiinvoke.invoke.ApiResponse
import com.transsion.apiinvoke.invoke.api.ApiCallback
import com.transsion.calendar.common.permission.request.InvisibleFragment
import com.transsion.calendar.model.callbacks.MainActivity
import com.transsion.calendar.ui.WebViewActivity
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean
import com.transsion.hubsdk.common.bp.TranTimeOutOrExceptionExecute
import com.transsion.hubsdk.core.app.TranThubActivityManager
import com.transsion.hubsdk.core.app.TranThubActivityTaskManager
import com.transsion.hubsdk.core.hardware.display.TranThubDisplayManager
import com.transsion.hubsdk.core.media.TranThubAudioManager
import com.transsion.hubsdk.core.nfc.TranThubNfcManager
import com.transsion.hubsdk.core.os.TranThubPowerManager
import com.transsion.hubsdk.core.os.TranThubUserManager
import com.transsion.hubsdk.core.telephony.TranThubSubscriptionManager
import config.WebUrls
import groovy.lang.MetaMethod
import listeners.OnCalendarSelectListener
import org.codehaus.groovy.runtime.memoize.EvictableCache
import org.codehaus.groovy.runtime.memoize.MemoizeCache
import org.codehaus.groovy.transform.stc.ExtensionMethodCache
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.LinkedList

// Shared callback; [kind] selects which manager call run() performs.
class MultiCallback(val kind: Int, val target: Any?) :
    MemoizeCache.ValueProvider<Any?, Any?>,
    Toolbar.OnMenuItemClickListener,
    ApiCallback,
    TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
    EvictableCache.Action<Any?, Any?, Any?>,
    ActivityResultCallback<Boolean?>,
    OnCalendarSelectListener {
    override fun onActivityResult(result: Boolean?) {
        // The result may be null and is passed through unchanged; target must be an
        // InvisibleFragment.
        InvisibleFragment.onSinglePermissionResult(target as InvisibleFragment, result)
    }

    // Collects extension method classes from module descriptors and built-in helpers.
    override fun provide(o: Any?): Any? {
        // Any argument that is not a ClassLoader throws ClassCastException here.
        val loader = o as ClassLoader
        // The scan of extension modules and built-in helper classes is private to
        // AbstractExtensionMethodCache; its public get runs it for the loader.
        return ExtensionMethodCache.INSTANCE.get(loader)
    }

    /**
     * At runtime the cast checks only that target is a Map, not its key or value types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun doWith(cache: EvictableCache<Any?, Any?>): Any? {
        cache.putAll(target as Map<Any?, Any?>)
        return null
    }

    /**
     * The target method is returned only when isValidMethod accepts the argument classes; otherwise
     * the result is null. Same shape as ClosureMetaClass's private MethodChooser.
     */
    fun matchMetaMethod(cs: Array<Class<*>>?): Any? {
        // The decision rests entirely on the method's own isValidMethod for the given argument
        // classes.
        val method = target as MetaMethod
        return if (method.isValidMethod(cs)) method else null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment: Fragment = target as Fragment
        // Only this one menu item id opens the web page; any other item id skips straight to the
        // return.
        if (item.itemId == 2131296315) {
            val params = HashMap<String, Any?>()
            params["language"] = androidx.datastore.preferences.core.c_2.E()
            params["system"] = androidx.datastore.preferences.core.c_2.G()
            // The base page URL gets two query parameters, language and system.
            val url = UrlUtils.buildUrl(WebUrls.MENU_PAGE_URL, params)
            val context = fragment.context
            val options = WebViewActivity.Options()
            options.titleResId = 2131952459
            options.shareEnabled = false
            WebViewActivity.start(context, url, options)
        }
        // Returning false in every case reports the click as not consumed, even when the page was
        // opened.
        return false
    }

    override fun response(response: ApiResponse) {
        LocalChannel.a(target as ApiCallback, response)
    }

    override fun run(): Any? {
        // For example, kind 6 calls the display manager; any kind outside 4 to 10, such as 0 or
        // 11, falls to the subscription manager branch.
        return when (kind) {
            4 -> TranThubActivityManager.b(target as TranThubActivityManager)
            5 -> TranThubActivityTaskManager.c(target as TranThubActivityTaskManager)
            6 -> TranThubDisplayManager.a(target as TranThubDisplayManager)
            7 -> TranThubAudioManager.a(target as TranThubAudioManager)
            8 -> TranThubNfcManager.b(target as TranThubNfcManager)
            9 -> TranThubPowerManager.b(target as TranThubPowerManager)
            10 -> TranThubUserManager.c(target as TranThubUserManager)
            else -> TranThubSubscriptionManager.b(target as TranThubSubscriptionManager)
        }
    }

    /**
     * The title, the back-to-today button and the event list are updated on every selection,
     * whatever isClick holds.
     */
    override fun onCalendarSelected(calendar: CalendarBean, isClick: Boolean) {
        val activity = target as MainActivity
        activity.updateDateTitle(calendar)
        // The "back to today" button is hidden while today is selected
        activity.backTodayBtn.visibility =
            if (calendar == activity.calendarView.currentDate) View.GONE else View.VISIBLE
        activity.refreshEventList()
    }
}

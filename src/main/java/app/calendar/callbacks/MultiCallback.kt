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
import dispatch.IndexedCallback
import groovy.lang.m0_2
import listeners.OnCalendarSelectListener
import metaclass.MetaMethodLookup
import modules.ClassExtensionModule
import modules.ExtensionModule
import modules.ModuleScanner
import org.codehaus.groovy.runtime.memoize.CommonCache
import org.codehaus.groovy.runtime.memoize.EvictableCache
import typecheck.ArrayTypeHelpers
import typecheck.ExtensionListMapper
import typecheck.ExtensionMethodCache
import vmplugin.PluginFactory
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.LinkedList

// Shared callback; [kind] selects which manager call run() performs.
class MultiCallback(val kind: Int, val target: Any?) :
    org.codehaus.groovy.runtime.memoize.d_2.a_2,
    Toolbar.OnMenuItemClickListener,
    MetaMethodLookup.Matcher,
    ApiCallback,
    TranTimeOutOrExceptionExecute.TimeOutAndExceptionRunnable,
    EvictableCache.a_2,
    ActivityResultCallback<Boolean?>,
    OnCalendarSelectListener {
    /**
     * The target must be an InvisibleFragment, or the cast throws. The nullable result is passed
     * on unchanged.
     */
    override fun onActivityResult(result: Boolean?) {
        InvisibleFragment.onSinglePermissionResult(target as InvisibleFragment, result)
    }

    // Collects extension method classes from module descriptors and built-in helpers.
    override fun c(o: Any?): Any? {
        val loader = o as ClassLoader
        val modules = LinkedList<ExtensionModule>()
        val scanner = ModuleScanner(IndexedCallback(21, modules), loader)
        scanner.scan("META-INF/groovy/org.codehaus.groovy.runtime.ExtensionModule")
        scanner.scan("META-INF/services/org.codehaus.groovy.runtime.ExtensionModule")
        // Insertion-ordered sets drop duplicates, so a class listed by several modules or added
        // again below is scanned once.
        val instanceClasses = LinkedHashSet<Class<*>>()
        val staticClasses = LinkedHashSet<Class<*>>()
        for (module in modules) {
            // Every collected module must be a ClassExtensionModule; any other type throws a
            // ClassCastException here.
            val classModule = module as ClassExtensionModule
            instanceClasses.addAll(classModule.instanceClasses)
            staticClasses.addAll(classModule.staticClasses)
        }
        val methods = HashMap<String, List<Any?>>()
        Collections.addAll(instanceClasses, *org.codehaus.groovy.runtime.d_2.d)
        Collections.addAll(instanceClasses, *org.codehaus.groovy.runtime.d_2.c)
        staticClasses.add(org.codehaus.groovy.runtime.f_2::class.java)
        instanceClasses.add(ArrayTypeHelpers.ObjectArrayHelper::class.java)
        instanceClasses.add(ArrayTypeHelpers.BooleanArrayHelper::class.java)
        instanceClasses.add(ArrayTypeHelpers.CharArrayHelper::class.java)
        instanceClasses.add(ArrayTypeHelpers.ByteArrayHelper::class.java)
        instanceClasses.add(ArrayTypeHelpers.ShortArrayHelper::class.java)
        instanceClasses.add(ArrayTypeHelpers.IntArrayHelper::class.java)
        instanceClasses.add(ArrayTypeHelpers.LongArrayHelper::class.java)
        instanceClasses.add(ArrayTypeHelpers.FloatArrayHelper::class.java)
        instanceClasses.add(ArrayTypeHelpers.DoubleArrayHelper::class.java)
        val plugin = PluginFactory.plugin
        Collections.addAll(instanceClasses, *plugin.instanceMethodClasses())
        Collections.addAll(staticClasses, *plugin.staticMethodClasses())
        // Static classes are scanned before instance classes, both into the same name-keyed map.
        ExtensionMethodCache.scanClasses(methods, staticClasses, true)
        ExtensionMethodCache.scanClasses(methods, instanceClasses, false)
        // Every list in the map is replaced by the mapper's result before the map is wrapped
        // read-only.
        methods.replaceAll(ExtensionListMapper())
        return Collections.unmodifiableMap(methods)
    }

    @Suppress("UNCHECKED_CAST")
    override fun e(cache: CommonCache<Any?, Any?>): Any? {
        // The target must be a Map; all of its entries are copied into the cache.
        cache.putAll(target as Map<Any?, Any?>)
        return null
    }

    /**
     * The target method is returned only when k accepts the argument classes; otherwise the result
     * is null.
     */
    override fun matchMetaMethod(cs: Array<Class<*>>?): Any? {
        val method = target as m0_2
        return if (method.k(cs)) method else null
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment: Fragment = target as LocaleUtils
        // Only this item id opens the page; any other id does nothing.
        if (item.itemId == 2131296315) {
            val params = HashMap<String, Any?>()
            params["language"] = androidx.datastore.preferences.core.c_2.E()
            params["system"] = androidx.datastore.preferences.core.c_2.G()
            val url = UrlUtils.buildUrl(WebUrls.MENU_PAGE_URL, params)
            val context = fragment.context
            val options = WebViewActivity.Options()
            options.titleResId = 2131952459
            options.shareEnabled = false
            WebViewActivity.start(context, url, options)
        }
        // Returns false on every path, so even the handled item is reported as not consumed.
        return false
    }

    override fun response(response: ApiResponse) {
        LocalChannel.a(target as ApiCallback, response)
    }

    /**
     * Kinds 4 to 10 pick a specific manager. Every other kind, including 0 to 3 and anything above
     * 10, goes to the subscription manager. The target must match the chosen manager type.
     */
    override fun run(): Any? {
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
     * The target must be a MainActivity. The isClick flag does not change what happens.
     */
    override fun onCalendarSelected(calendar: CalendarBean, isClick: Boolean) {
        val activity = target as MainActivity
        activity.onDateSelected(calendar)
        // The "back to today" button is hidden while today is selected
        activity.backTodayBtn.visibility =
            if (calendar == activity.calendarView.currentDate) View.GONE else View.VISIBLE
        activity.updateViews()
    }
}

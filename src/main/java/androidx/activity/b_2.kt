/*
 * Runs one of several unrelated UI and library actions on the object b, chosen by the selector a
 * when the runnable executes, so one Runnable type can be posted for many different callbacks.
 * Each branch casts b to the type it needs, so a mismatched pair throws ClassCastException at run
 * time. Selectors 0 through 15 have their own branches, and any other value falls to the last
 * branch, which treats b as an OSMediumButton. The recreate branch has the most involved control
 * flow: it tries a reflective relaunch through ActivityRecreator and falls back to a plain
 * recreate.
 */
package androidx.activity

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Handler
import android.view.View

import androidx.appcompat.widget.x0_2
import androidx.core.widget.ContentLoadingProgressBar
import androidx.room.n_2

import com.android.calendar.SearchActivity
import com.android.calendar.main.GroupedEventList
import com.android.calendar.settings.CalendarSettingFragment
import com.android.calendar.settings.ChoiceButtonListener
import com.android.calendar.settings.ChoiceDismissListener
import com.android.calendar.settings.SingleChoiceClickListener
import com.google.android.material.search.SearchView
import com.transsion.calendar.fragment.jsmethod.JsSearchListener
import com.transsion.calendar.fragment.jsmethod.SearchCollapser
import com.transsion.widgetslib.flipper.FlipperLayout
import com.transsion.widgetslib.widget.autoadjust.OSMediumButton

import compat.ActivityRecreator
import compat.CallbacksRemovalTask
import compat.CallbacksTokenTask
import com.transsion.widgetslib.dialog.PromptDialog

import java.lang.reflect.Method

import subscribe.SubscribeManager2

/**
 * a picks the branch and b is its target; both are fixed at construction and exposed as public
 * fields through JvmField.
 */
class b_2(@JvmField val a: Int, @JvmField val b: Any?) : Runnable {
    override fun run() {
        when (a) {
            0-> {
                (b as ComponentActivity).invalidateOptionsMenu()
            }
            1-> {
                (b as x0_2).a()
                throw NullPointerException()
            }
            2-> {
                val activity: Activity = b as Activity
                val isFinishing: Boolean = activity.isFinishing
                // A finishing activity is left alone, so nothing is recreated for it.
                if (!isFinishing) {
                    val sdk: Int = Build.VERSION.SDK_INT
                    // recreated is true once a recreate or relaunch has been issued inside this
                    // block; false sends control to the plain recreate after it.
                    val recreated = run recreated@ {
                        // From API 28 the platform recreate is used directly and the reflective
                        // path is skipped.
                        if (sdk >= 28) {
                            activity.recreate()
                            return@recreated true
                        }

                        // On API 26 and 27 the activity is relaunched through the reflective
                        // method instead of recreate(); for example, sdk 27 with relaunchMethod
                        // null returns false on the next check and ends in the plain recreate
                        // below.
                        val relaunchOnOreo: Boolean = sdk == 26 || sdk == 27
                        val relaunchMethod: Method? = ActivityRecreator.relaunchMethod
                        // The reflective path also needs at least one of the two stop hooks; with
                        // both null it gives up, on any SDK below 28.
                        if (relaunchOnOreo && relaunchMethod == null || ActivityRecreator.stopHook == null && ActivityRecreator.fallbackStopHook == null) {
                            return@recreated false
                        }
                        try {
                            // A null token or target read from the activity also means falling
                            // back to the plain recreate.
                            val token: Any = ActivityRecreator.tokenField.get(activity) ?: return@recreated false
                            val target: Any = ActivityRecreator.targetField.get(activity) ?: return@recreated false
                            val app: Application = activity.application
                            // The lifecycle callbacks are registered on the application before the
                            // relaunch or recreate is issued.
                            val callbacks = ActivityRecreator.LifecycleCallbacks(activity)
                            app.registerActivityLifecycleCallbacks(callbacks)
                            val mainHandler: Handler = ActivityRecreator.mainHandler
                            // The token reaches the callbacks through a task posted to the main
                            // handler, so it is applied on the main thread after the current
                            // message rather than immediately.
                            mainHandler.post(CallbacksTokenTask(callbacks, token))
                            try {
                                if (relaunchOnOreo) {
                                    // The relaunch method is invoked on the target with the token;
                                    // the remaining arguments are fixed values.
                                    relaunchMethod!!.invoke(target, token, null, null, 0, false, null, null, false, false)
                                } else {
                                    // Below API 26 the callbacks are still registered around an
                                    // ordinary recreate().
                                    activity.recreate()
                                }
                            } finally {
                                // Posting the removal in finally unregisters the callbacks whether
                                // or not the call above throws, and because it is posted after the
                                // token task, it runs after that task on the same handler.
                                mainHandler.post(CallbacksRemovalTask(app, callbacks))
                            }
                            true
                        } catch (e: Throwable) {
                            // Any reflection or invocation failure is swallowed and reported as
                            // not recreated.
                            false
                        }
                    }
                    // Plain recreate when the reflective relaunch was not possible or failed
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }
            3-> {
                (b as ContentLoadingProgressBar).run {
                    System.currentTimeMillis()
                    visibility = View.VISIBLE
                }
            }
            4-> {
                // MultiInstanceInvalidationClient's remove-observer runnable (room 2.6.1, internal
                // class): removes its observer from the invalidation tracker.
                (callLibrary("androidx.room.MultiInstanceInvalidationClient", "getRemoveObserverRunnable", b) as Runnable).run()
            }
            5-> {
                b as n_2
                throw NullPointerException()
            }
            6-> {
                b as androidx.room.p_2
                throw NullPointerException()
            }
            7-> {
                // DelayMetCommandHandler.stopWork (work 2.9.1, private).
                callLibrary("androidx.work.impl.background.systemalarm.DelayMetCommandHandler", "stopWork", b)
            }
            8-> {
                (b as SearchActivity).searchEditText.requestFocus()
            }
            9-> {
                (b as GroupedEventList).run {
                    // The day list's placeholder row comes back once every group is still empty.
                    // It is inserted after the headers, at position 0 when headers is null.
                    if (!placeholderShown && countItems() == 0) {
                        placeholderShown = true
                        adapter.notifyItemRangeInserted(adapter.headers?.size ?: 0, 1)
                    }
                }
            }
            10-> {
                (b as CalendarSettingFragment).run {
                    // activity is null when the fragment is not attached, and then no dialog is
                    // shown.
                    activity?.let {
                        PromptDialog.Builder(it, true).apply {
                            setTitle(2131952036)
                            // The list shows choiceItems with checkedItem preselected; the click,
                            // dismiss and button listeners each hold this fragment.
                            setSingleChoiceItems(choiceItems, checkedItem, SingleChoiceClickListener(this@run))
                            params.dismissListener = ChoiceDismissListener(this@run)
                            setButton(2131952370, ChoiceButtonListener(this@run))
                        }.create().show()
                    }
                }
            }
            11-> {
                (b as View).run {
                    requestLayout()
                }
            }
            12-> {
                (b as SearchView).run {
                    // Clears the edit text's focus, focuses the search bar and hides the keyboard
                    // (the search bar and insets flag are private in SearchView).
                    clearFocusAndHideKeyboard()
                }
            }
            13-> {
                b as SubscribeManager2
                // Every listener in competitionListeners is notified, in the collection's
                // iteration order.
                b.competitionListeners.forEach { listener->run {
                    listener.onCompetitionStart()
                }
                }
            }
            14-> {
                (b as SearchCollapser).run {
                    searchHelper.run {
                        // Nothing happens when no search item is set.
                        searchItem?.let {
                            it.collapseActionView()
                            // Detaches the query listener, so the search view stops delivering
                            // query text to it.
                            searchView.setOnQueryTextListener(null)
                            // A listener that is not a JsSearchListener throws ClassCastException
                            // here.
                            searchListener?.let { listener -> (listener as JsSearchListener).onSearchClosed() }
                            // Clearing the listener means a later run while searchItem is still
                            // set does not notify the old listener again.
                            searchListener = null
                        }
                    }
                }
            }
            15-> {
                (b as FlipperLayout).run {
                    requestLayout()
                }
            }
            else-> {
                (b as OSMediumButton).run {
                    // isVertical and the content layout's orientation are set together, in this
                    // order.
                    isVertical = true
                    contentLayout.orientation = 1
                }
            }
        }
    }

    /**
     * Calls [name], a member that [className] keeps private, package-private or internal in the
     * library version on the class path, on [receiver] (null for a static one) with [args].
     */
    private fun callLibrary(className: String, name: String, receiver: Any?, vararg args: Any?): Any? =
        Class.forName(className).declaredMethods.first { it.name == name }
            .apply { isAccessible = true }.invoke(receiver, *args)
}

/*
 * Base activity that sets screen density, a theme picked by activity type and a window style
 * before the framework builds the activity, then logs every lifecycle callback with the runtime
 * class name. Subclasses change which theme is chosen by overriding updateTheme or
 * isNotAllInOneActivity. Because onStart and setVisible are final, their logging runs for every
 * subclass.
 */
package com.android.calendar.base.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.calendar.AllInOneActivity
import com.transsion.widgetslib.util.FoldUtils
import com.transsion.widgetslib.util.OSScreenDensityAdapter
import app.util2.LogUtils

open class ThemeActivity : AppCompatActivity() {
    /**
     * Open so a subclass can log under its own tag; it is read from onCreate onward.
     */
    open val tag = ThemeActivity::class.java.simpleName

    open fun isNotAllInOneActivity(): Boolean {
        return this !is AllInOneActivity
    }

    /**
     * Applies the theme that matches whether this activity is the main calendar screen.
     */
    open fun updateTheme() {
        // AllInOneActivity gets the second resource set, and every other subclass gets the first.
        if (isNotAllInOneActivity()) {
            FoldUtils.applyTheme(this, 2132017451, 2132018500, 2132017461, false)
        } else {
            FoldUtils.applyTheme(this, 2132017452, 2132018501, 2132017462, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Density, theme and window style are applied before super.onCreate, because the theme has
        // to be in place before the window and its views are created from it.
        OSScreenDensityAdapter.setCustomDensity(this)
        updateTheme()
        FoldUtils.applyWindowStyle(this, FoldUtils.resolveStyle(2132017569, 2132017571, 2132017570), 2)
        super.onCreate(savedInstanceState)
        LogUtils.debugWithTag(tag, "onActivityCreate:${javaClass.name}")
    }

    final override fun setVisible(visible: Boolean) {
        super.setVisible(visible)
        // Builds an exception that is never thrown, only so the log records the full call stack of
        // whoever changed visibility.
        LogUtils.debugWithTag(tag, "setVisible:$visible stack:${Log.getStackTraceString(RuntimeException("Activity.setVisible"))}")
    }

    override fun onRestart() {
        super.onRestart()
        LogUtils.debugWithTag(tag, "onActivityReStart:${javaClass.name}")
    }

    final override fun onStart() {
        super.onStart()
        LogUtils.debugWithTag(tag, "onActivityStart:${javaClass.name}")
    }

    override fun onResume() {
        super.onResume()
        LogUtils.debugWithTag(tag, "onActivityResume:${javaClass.name}")
    }

    override fun onPause() {
        super.onPause()
        LogUtils.debugWithTag(tag, "onActivityPause:${javaClass.name}")
    }


    override fun onStop() {
        super.onStop()
        LogUtils.debugWithTag(tag, "onActivityStop:${javaClass.name}")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.debugWithTag(tag, "onActivityDestroy:${javaClass.name}")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtils.debugWithTag(tag, "onActivityNewIntent:${javaClass.name}")
    }
}

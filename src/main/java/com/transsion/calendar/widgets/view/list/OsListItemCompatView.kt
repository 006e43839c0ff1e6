/*
 * Extends OSListItemView with styled attributes for press feedback, right-side control type and
 * title and subtitle text sizes, all read once in init. Text sizes fall back to values from
 * DisplayUtil.applyDimension when the attribute is absent. getCheckbox and getRadioButton both
 * return null unless the base item type attribute is 0, and each records its control type in
 * rightLayoutType before returning. getCheckbox builds its checkbox lazily inside the
 * lil_title_layout container and caches it.
 */
package com.transsion.calendar.widgets.view.list

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import app.math.DisplayUtil
import com.transsion.calendar.widgets.R
import com.transsion.widgetslib.view.OSCheckBox
import com.transsion.widgetslib.view.OSRadioButton
import com.transsion.widgetslistitemlayout.OSListItemView

class OsListItemCompatView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : OSListItemView(context, attrs, defStyleAttr) {
    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    /**
     * Defaults to true; when false, onTouchEvent consumes nothing.
     */
    private val pressEffectEnabled : Boolean;
    private var checkBox : OSCheckBox ?=null
    private var rightLayoutType: Int = 0
    private var titleLayout: ViewGroup? = null
    /**
     * Read from the base view's lil_item_type attribute, defaulting to 0; any other value disables
     * both control getters.
     */
    private val itemType: Int
    init {
        var ta = context.obtainStyledAttributes(
                attrs, R.styleable.OsListItemCompatView, defStyleAttr, 0);
        pressEffectEnabled = ta.getBoolean(R.styleable.OsListItemCompatView_pressEffect, true)
        rightLayoutType = ta.getInt(R.styleable.OsListItemCompatView_right_layout_type, 0)
        itemType = ta.getInt(com.transsion.widgetslistitemlayout.R.styleable.OSListItemView_lil_item_type,0)
        // The size is fetched as a pixel dimension, so it is applied with COMPLEX_UNIT_PX rather
        // than a scaled unit.
        viewTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.OsListItemCompatView_titleTextSize, DisplayUtil.applyDimension(2, 14).toInt()).toFloat())
        viewSubtitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.OsListItemCompatView_subtitleTextSize, DisplayUtil.applyDimension(2, 11).toInt()).toFloat())
        ta.recycle()
    }

    /**
     * Uses the single-argument setTextSize, so the unit is that overload's default, not the pixels
     * used in init.
     */
    fun setTitleSize(size: Float) {
        viewTitle?.setTextSize(size)
    }
    fun setSubtitleSize(size: Float) {
        viewSubtitle?.setTextSize(size)
    }

    // Right layout types: 6 = checkbox, 3 = radio button
    fun getCheckbox(): CheckBox? {
        if (itemType != 0) {
            return null
        }
        rightLayoutType = 6
        // Only the first call builds the control; later calls return the cached checkbox without
        // touching the layout.
        if (checkBox == null) {
            titleLayout = findViewById<ViewGroup>(R.id.lil_title_layout)
            // Clearing the container first leaves the new control as its only child.
            titleLayout?.removeAllViews()
            if (rightLayoutType == 6) {
                checkBox = OSCheckBox(context)
                titleLayout?.addView(checkBox)
            }
            if (rightLayoutType == 3) {
                val radioButton = OSRadioButton(context)
                titleLayout?.addView(radioButton)
            }
        }
        return checkBox
    }

    override fun getRadioButton(): RadioButton? {
        if (itemType != 0) {
            return null
        }
        // Records the radio type, then leaves creation to the base class.
        rightLayoutType = 3
        return super.getRadioButton()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (pressEffectEnabled) {
            return super.onTouchEvent(event)
        }
        // Returning false lets touches pass to the parent instead of this view.
        return false
    }
}

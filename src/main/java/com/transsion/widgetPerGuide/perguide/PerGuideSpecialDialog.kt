/*
 * A guide dialog built on PerGuideBaseDialog that supplies its own layout and adds a special icon
 * and a text-button row. Their views are looked up lazily on first access. It extends the base
 * icon refresh so the special icon appears only on fold screens.
 */
package com.transsion.widgetPerGuide.perguide

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.transsion.widgetPerGuide.R
import com.transsion.widgetslib.util.FoldUtils

open class PerGuideSpecialDialog: PerGuideBaseDialog() {

    /**
     * Resolved on first read, so it must not be read before this layout is in place.
     */
    private val imgSpecialIcon: ImageView by lazy { findViewById(R.id.img_special_icon) }

    private val llTextButton: LinearLayout by lazy { findViewById(R.id.ll_text_button) }
    private val tvTextButton: TextView by lazy { findViewById(R.id.tv_text_button) }
    private val imgTextButtonDrawable: ImageView by lazy { findViewById(R.id.img_text_button_drawable) }


    override fun getLayoutResId(): Int {
        return R.layout.os_dialog_perguide_special_layout
    }


    override fun refreshIconVisibility() {
        super.refreshIconVisibility()
        imgSpecialIcon.visibility = View.VISIBLE

        // The fold check runs after the base refresh, so it decides the final state: visible on
        // fold screens, and GONE elsewhere so the icon takes no space.
        if (FoldUtils.isFoldScreen(window)) {
            imgSpecialIcon.visibility = View.VISIBLE
        } else {
            imgSpecialIcon.visibility = View.GONE
        }
    }

}

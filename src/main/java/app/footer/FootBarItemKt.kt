/*
 * Builds a footer bar item, a centered horizontal LinearLayout holding a square masked icon and a
 * single-line text. It also adds a TextView extension that fades the text color between the normal
 * and selected colors before flipping the selected state. The animator is created once per view
 * and kept in a view tag, so repeated calls reuse it and can reverse it mid-run.
 */
package app.footer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.PathInterpolator
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.transsion.widgetslib.R
import com.transsion.widgetslib.widget.OSMaskImageView

// Animates the text color between its normal and selected colors and toggles the selection when done.
fun TextView.animateTextColor() {
    // Colors are read from the current state list: the empty state gives the normal color and
    // state_selected gives the selected one, with gray and blue as defaults when nothing matches.
    val toColor = this.textColors.getColorForState(intArrayOf(), Color.GRAY)
    val selectedColor = this.textColors.getColorForState(intArrayOf(android.R.attr.state_selected), Color.BLUE)
    val osFobTag = R.id.os_foot_opt_bar_item_text
    if (this.getTag(osFobTag) == null) {
        // The transparent values are placeholders; the real endpoints are set just before each
        // start.
        val animator = ObjectAnimator.ofArgb(this, "textColor", Color.TRANSPARENT, Color.TRANSPARENT)
        animator.interpolator = PathInterpolator(0.2f, 0f, 0.1f, 1f)
        val animatorBean = ReversibleAnimator(animator)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Selection flips only if the run was not reversed, so a tap that sends the
                // animation back leaves the selected state as it was.
                this@animateTextColor.isSelected = if (animatorBean.reversed) this@animateTextColor.isSelected else !this@animateTextColor.isSelected
                animatorBean.reversed = false
                // Animating the textColor property leaves a single plain color on the view, so the
                // two-state list is put back once the run ends.
                this@animateTextColor.setTextColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                    intArrayOf(selectedColor, toColor)
                ))
            }
        })
        this.setTag(osFobTag, animatorBean)
    }
    val animatorBean = this.getTag(osFobTag)
    if (animatorBean is ReversibleAnimator) {
        // A call during a run reverses it and toggles the flag. For example, tap to select, then
        // tap again midway: the color heads back with reversed true, so the end handler keeps the
        // old state and clears the flag.
        if (animatorBean.animator.isRunning) {
            animatorBean.reversed = !animatorBean.reversed
            animatorBean.animator.reverse()
        } else {
            // When idle, the direction follows the current selection: a selected view fades to the
            // normal color, an unselected one to the selected color.
            if (this.isSelected) {
                animatorBean.animator.setIntValues(selectedColor, toColor)
            } else {
                animatorBean.animator.setIntValues(toColor, selectedColor)
            }
            animatorBean.animator.start()
        }
    } else {
        // If the tag holds anything else, the selection is toggled at once without animation.
        this.isSelected = !this.isSelected
    }
}

fun createFootBarItem(context: Context): LinearLayout {
    val ll = LinearLayout(context)
    ll.id = R.id.os_fob_layout
    ll.gravity = Gravity.CENTER
    // Padding is applied only at the start and end; vertical spacing comes from the text margins.
    val paddingSide = ll.resources.getDimensionPixelOffset(R.dimen.os_foot_bar_item_text_start_end_padding)
    ll.setPadding(paddingSide, 0, paddingSide, 0)
    val icon = OSMaskImageView(context)
    icon.id = R.id.os_foot_opt_bar_item_icon
    val size = icon.resources.getDimensionPixelOffset(R.dimen.os_foot_bar_item_icon_size)
    icon.layoutParams = LayoutParams(size, size)
    ll.addView(icon)
    val text = TextView(context)
    text.id = R.id.os_foot_opt_bar_item_text
    val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    // The same dimension is used as the margin on all four sides of the text.
    val margin = text.resources.getDimensionPixelOffset(R.dimen.os_foot_bar_item_text_paddingTop)
    lp.setMargins(margin, margin, margin, margin)
    text.layoutParams = lp
    text.ellipsize = TextUtils.TruncateAt.END
    text.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
    text.maxLines = 1
    text.minHeight = text.resources.getDimensionPixelOffset(R.dimen.os_foot_bar_item_text_height)
    // The color state list is applied only when the resource resolves; it supplies the selected
    // color that animateTextColor reads.
    ContextCompat.getColorStateList(context, R.color.os_foot_action_bar_text_color)?.let { text.setTextColor(it) }
    // getDimension already returns pixels, so the size is set in px to avoid scaling it a second
    // time.
    text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.resources.getDimension(R.dimen.os_foot_bar_item_text_size))
    ll.addView(text)
    return ll
}

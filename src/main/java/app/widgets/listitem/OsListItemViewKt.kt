@file:JvmName("OsListItemViewKt")

package app.widgets.listitem

import android.view.View
import android.widget.CompoundButton
import com.transsion.calendar.widgets.view.list.OsListItemCompatView
import com.transsion.widgetslistitemlayout.OSListItemView

// Is checked state of switch.
val OSListItemView.isSwitchChecked: Boolean
    get() = switch?.isChecked ?: false

// Set the checked state of switch.
fun OSListItemView.setSwitchChecked(checked: Boolean) {
    // With no switch, nothing happens and isSwitchChecked then reads false.
    switch?.isChecked = checked
}

// Toggles the checked state of switch.
fun OSListItemView.toggleSwitch() {
    switch?.toggle()
}

// Set the specified listener on switch to be notified of changes in checked state.
fun OSListItemView.setSwitchListener(listener: CompoundButton.OnCheckedChangeListener) {
    // This replaces any listener already set on the switch.
    switch?.setOnCheckedChangeListener(listener)
}

/**
 * Get the subtitle text of OSListItemView.
 * This is an Extension Property.
 */
val OSListItemView.subtitleText: CharSequence
    get() = viewSubtitle?.text ?: ""

// Set the subtitle text of OSListItemView.
fun OSListItemView.setSubtitleResId(resId: Int) {
    // Unlike setSubtitleTextAndVisibility, this leaves the subtitle's visibility unchanged.
    viewSubtitle?.setText(resId)
}

// Set the subtitle CharSequence and dynamically manage its visibility.
fun OSListItemView.setSubtitleTextAndVisibility(text: CharSequence?) {
    viewSubtitle?.apply {
        this.text = text
        // Null, empty and whitespace-only text all hide the subtitle.
        visibility = if (text.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}

/**
 * Manages the enabled state and visual appearance of an OSListItemView
 * with a right-side image.
 *
 * The title, subtitle and right-side image are faded when the item is disabled.
 * It also handles the visibility of the subtitle text.
 */
fun OSListItemView.applyEnabledStateWithRightImage(isEnabled: Boolean) {
    // Only the item itself is disabled; children are only dimmed through alpha below.
    this.isEnabled = isEnabled
    // Disabled children are drawn at 30% opacity, and enabled ones at full opacity.
    val disabledAlpha = 0.3f
    val enabledAlpha = 1.0f

    // Update the title's transparency to match the enabled state.
    this.viewTitle?.alpha = if (isEnabled) enabledAlpha else disabledAlpha

    // Control the visibility of the subtitle text.
    this.viewSubtitle?.let { subtitle ->
        subtitle.visibility = if (subtitle.text.isNullOrBlank()) {
            // Visibility depends only on the text, so a disabled item still shows a non-blank
            // subtitle.
            View.GONE
        } else {
            View.VISIBLE
        }
        // Update the subtitle's transparency.
        subtitle.alpha = if (isEnabled) enabledAlpha else disabledAlpha
    }

    // Update the transparency of the right-side image view.
    this.rightImageView?.alpha = if (isEnabled) enabledAlpha else disabledAlpha
}

/**
 * Configures the enabled state and visual representation of an [OsListItemCompatView].
 *
 * When disabled, it reduces the alpha (transparency) of
 * the title, subtitle, and checkbox.
 *
 * @param isEnabled The desired enabled state of the list item.
 */
fun OsListItemCompatView.applyCompatEnabledState(isEnabled: Boolean) {
    // Set the enabled state of the view.
    this.isEnabled = isEnabled

    val disabledAlpha = 0.3f
    val enabledAlpha = 1.0f

    // Update the alpha of the title.
    viewTitle?.alpha = if (isEnabled) enabledAlpha else disabledAlpha

    // Control the visibility and alpha of the subtitle TextView.
    viewSubtitle?.let {
        // As in applyEnabledStateWithRightImage, blank text hides the subtitle whatever the
        // enabled state.
        it.visibility = if (it.text.isNullOrBlank()) View.GONE else View.VISIBLE
        it.alpha = if (isEnabled) enabledAlpha else disabledAlpha
    }

    // Update the alpha of the checkbox.
    getCheckbox()?.alpha = if (isEnabled) enabledAlpha else disabledAlpha
}

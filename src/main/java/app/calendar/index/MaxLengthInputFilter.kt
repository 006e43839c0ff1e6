package app.calendar.index

import android.text.InputFilter
import android.text.Spanned

/**
 * Caps the text at 100 characters, invoking [onLimitReached] whenever an insertion is
 * trimmed or blocked.
 */
class MaxLengthInputFilter(
    val onLimitReached: (() -> Unit)?
) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val replacedLength = dend - dstart
        val keepLength = dest.length - replacedLength
        // Example: with 98 chars in dest and 3 being replaced, 95 are kept and 5 may be inserted.
        val remaining = 100 - keepLength

        // When the kept text already fills the limit, nothing is inserted and the callback still
        // fires.
        if (remaining <= 0) {
            onLimitReached?.invoke()
            return ""
        }

        val insertLength = end - start
        if (remaining >= insertLength) {
            // Fits entirely; accept the replacement as-is.
            return null
        }

        var cutEnd = start + remaining
        // Don't split a surrogate pair across the cut.
        if (Character.isHighSurrogate(source!![cutEnd - 1])) {
            if (cutEnd - 1 == start) {
                return ""
            }
            cutEnd--
        }
        onLimitReached?.invoke()
        return source.subSequence(start, cutEnd)
    }
}

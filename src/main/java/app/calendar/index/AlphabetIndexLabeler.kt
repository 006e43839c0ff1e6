package app.calendar.index

import android.content.Context
import android.icu.text.AlphabeticIndex
import java.util.Locale

/**
 * Maps text to the label of its ICU `AlphabeticIndex` bucket for the first configured locale,
 * with the English labels added.
 */
class AlphabetIndexLabeler(context: Context) {
    val index: AlphabeticIndex.ImmutableIndex<*>
    val otherBucketLabel: String

    init {
        val locales = context.resources.configuration.locales
        // An empty locale list falls back to English so the index always has a primary locale.
        val locale: Locale = if (locales.size() == 0) {
            Locale.ENGLISH
        } else {
            locales.get(0)
        }
        val builder = AlphabeticIndex<Any>(locale).addLabels(Locale.ENGLISH)
        index = builder.buildImmutableIndex()
        // Japanese marks letters that land in a blank bucket with "他". Other locales reuse the
        // non-letter dot.
        otherBucketLabel = if (locale.language == Locale.JAPANESE.language) {
            "他"
        } else {
            "∙"
        }
    }

    fun getBucketLabel(text: String): String {
        val trimmedText = text.trim()
        val bucketIndex = index.getBucketIndex(trimmedText)
        val label = index.getBucket(bucketIndex).label ?: ""
        // Blank labels fall back to a digit, letter or other marker.
        if (label.trim().isEmpty() && trimmedText.isNotEmpty()) {
            // Only the first code point decides, and codePointAt keeps a surrogate pair whole.
            val charCode = Character.codePointAt(trimmedText, 0)
            return if (Character.isDigit(charCode)) {
                "#"
            } else if (Character.isLetter(charCode)) {
                otherBucketLabel
            } else {
                "∙"
            }
        } else {
            return label
        }
    }
}

/*
 * Formats an integer temperature with a degree sign, using the default locale's number format.
 */
package app.format

import android.text.BidiFormatter
import java.text.NumberFormat
import java.util.Locale

class TemperatureFormatter {
    companion object {
        @JvmStatic
        fun formatTemperature(value: Int): String {
            val language = Locale.getDefault().language

            val formatted = runCatching {
                NumberFormat.getInstance().format(value)
            }.getOrNull() ?: "$value"

            return when {
                // If formatting fails or leaves the text unchanged, the plain number is wrapped;
                // for example, 25 in English becomes 25° with bidi marks, while 1000 becomes
                // 1,000° through the else branch.
                formatted == "$value" -> BidiFormatter.getInstance().unicodeWrap("$value°")
                language == "ar" -> "$formatted°"
                else -> BidiFormatter.getInstance().unicodeWrap("$formatted°")
            }
        }
    }
}

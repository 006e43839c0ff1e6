/*
 * Appends query parameters to URLs. appendQuery joins key=value pairs with "&" and picks "?", "&"
 * or no separator from the URL's existing form. appendGaid and buildUrl are thin entry points into
 * it. Keys and values are inserted as plain text without escaping, and a null value becomes the
 * text "null".
 */
package app.util2

object UrlUtils {
    /**
     * Matches text that is only a web address, such as a page title the page never set.
     */
    @JvmField
    val URL_PATTERN: java.util.regex.Pattern? = android.util.Patterns.WEB_URL

    /**
     * 拼接gaid参数
     */
    @JvmStatic
    fun appendGaid(url: String, gaid: String?): String {
        // A blank URL yields "" rather than a query-only string.
        return if (url.isBlank()) {
            ""
        } else {
            "gaid".let { gaidKey ->
                if (gaidKey.isBlank()) {
                    url.trim()
                } else {
                    appendQuery(
                        url, mapOf(gaidKey to gaid)
                    )
                }
            }
        }
    }


    /** appendQuery for parameter values of any type (their text is used). */
    @JvmStatic
    fun buildUrl(url: String?, params: Map<String, Any?>): String =
        appendQuery(url, params.mapValues { it.value?.toString() })

    /**
     * 拼接参数
     */
    @JvmStatic
    fun appendQuery(url: String?, query: Map<String, String?>): String {
        var url = url
        if (url.isNullOrBlank()) {
            return ""
        }
        // With nothing to append, the URL is returned only trimmed, with no "?" added.
        if (query.isEmpty()) {
            return url.trim()
        }
        val sb = java.lang.StringBuilder()
        for ((key, value) in query) {
            sb.append("$key=$value").append("&")
        }
        // Removes the trailing "&" left after the last pair.
        sb.deleteCharAt(sb.length - 1)
        url = url.trim()
        // For example, with {gaid=7}, "a.com" becomes "a.com?gaid=7", "a.com?" becomes
        // "a.com?gaid=7", and "a.com?x=1" becomes "a.com?x=1&gaid=7".
        val sb1 = StringBuilder(url).append(
            if (url.contains("?")) {
                if (url.indexOf("?") == url.length - 1) {
                    sb.toString()
                } else {
                    "&$sb"
                }
            } else {
                "?$sb"
            }
        )
        return sb1.toString()
    }
}

package lifecycle.viewmodel

import android.graphics.Path
import com.airbnb.lottie.animation.content.TrimPathContent
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation
import com.airbnb.lottie.utils.Utils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.ArrayList
import java.util.Collections

/**
 * Holds either a list of [TrimPathContent] entries applied to a [Path], or the unescaped tokens
 * of a JSON pointer ([TYPE_LIST]).
 */
class JsonPointer {
    private val type: Int
    val tokens: MutableList<Any?>

    /**
     * Initializes an empty JsonPointer.
     *
     * @param type Type of the JsonPointer.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            TYPE_EMPTY -> tokens = mutableListOf()
            TYPE_LAST -> tokens = mutableListOf()
            else -> tokens = mutableListOf()
        }
    }

    /**
     * Base constructor.
     *
     * @param pointer Pointer string.
     */
    constructor(pointer: String?) {
        type = TYPE_LIST
        if (pointer == null) {
            throw NullPointerException("pointer cannot be null")
        }
        if (pointer.isEmpty() || pointer == "#") {
            // "" and "#" point at the whole document; this list is immutable, unlike the ArrayList
            // built otherwise.
            tokens = Collections.emptyList<Any?>()
        } else {
            // The "#/" fragment form is URL-decoded first, so percent escapes and '+' become
            // characters; the "/" form is taken as is.
            val refs: String = if (pointer.startsWith("#/")) {
                try {
                    URLDecoder.decode(pointer.substring(2), "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    throw RuntimeException(e)
                }
            } else if (pointer.startsWith("/")) {
                pointer.substring(1)
            } else {
                throw IllegalArgumentException("a JSON pointer should start with '/' or '#/'")
            }
            tokens = ArrayList()
            var slash = -1
            var prevSlash: Int
            // Splits on every '/', keeping empty tokens: "/a//b/" gives "a", "", "b", "", and "/"
            // alone gives one "".
            do {
                prevSlash = slash + 1
                slash = refs.indexOf('/', prevSlash)
                if (prevSlash == slash || prevSlash == refs.length) {
                    // found `//` or `/` in the end
                    tokens.add("")
                } else if (slash >= 0) {
                    tokens.add(unescape(refs.substring(prevSlash, slash)))
                } else {
                    tokens.add(unescape(refs.substring(prevSlash)))
                }
            } while (slash >= 0)
        }
    }

    /**
     * Applies the trim of each held [TrimPathContent] to [path], from the last entry to the first,
     * skipping null and skipped entries.
     *
     * @param path Path to be trimmed.
     */
    fun appendTo(path: Path) {
        // Walks from the last entry to the first, so the trims apply in reverse order; start and end
        // are divided by 100 and offset by 360, so 50 becomes 0.5.
        var i = tokens.size
        while (--i >= 0) {
            val value = tokens[i] as TrimPathContent?
            if (value == null || value.isHidden) {
                continue
            }
            Utils.applyTrimPathIfNeeded(
                path,
                (value.start as FloatKeyframeAnimation).floatValue / 100f,
                (value.end as FloatKeyframeAnimation).floatValue / 100f,
                (value.offset as FloatKeyframeAnimation).floatValue / 360f
            )
        }
    }

    override fun toString(): String {
        var result: StringBuilder
        var tokenIter: Iterator<*>
        when (type) {
            // Each token gets a leading '/', so an empty token list prints as "" and [""] prints
            // as "/".
            TYPE_LIST -> {
                result = StringBuilder("")
                tokenIter = tokens.iterator()
                while (tokenIter.hasNext()) {
                    result.append('/')
                    val token = tokenIter.next() as String
                    result.append(escape(token))
                }
                return result.toString()
            }

            else -> return super.toString()
        }
    }

    companion object {
        /**
         * Escapes a JSON pointer token (`~`, `/`, backslash and quote).
         *
         * @param token JSON pointer token.
         * @return Escaped token string.
         */
        fun escape(token: String): String {
            // "~" is replaced before "/" so the '~' added by "~1" is not escaped again: "a/b~c"
            // becomes "a~1b~0c".
            return token
                .replace("~", "~0")
                .replace("/", "~1")
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
        }

        /**
         * Unescapes a JSON pointer token.
         *
         * @param token JSON pointer token.
         * @return Unescaped token string.
         */
        fun unescape(token: String): String {
            // "~1" is replaced before "~0" so "~01" decodes to "~1", not "/".
            return token.replace("~1", "/").replace("~0", "~").replace("\\\"", "\"").replace("\\\\", "\\")
        }

        /**
         * TYPE_EMPTY and TYPE_LAST both start with an empty mutable list; only TYPE_LIST changes
         * toString.
         */
        private const val TYPE_EMPTY = 1

        private const val TYPE_LAST = 2

        private const val TYPE_LIST = 3
    }
}

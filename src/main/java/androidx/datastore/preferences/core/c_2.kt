/*
 * Implements several library callback interfaces in one open class: a SQLite open-helper factory
 * that delegates to the framework factory, a Gson object constructor that yields concurrent sorted
 * maps, a Glide lifecycle, encoder and request-tree node, and a Groovy parser plugin that builds
 * the AST straight from the source unit. The companion holds stateless helpers: logging wrappers
 * gated by R and prefixed by o, date and week helpers, DTO-to-entity mappers, language-tag
 * matching, binary searches, collection-to-array copies and Groovy AST utilities. The only shared
 * mutable state lives in the companion's nullable fields, and e caches the property read by G.
 * Mappers D, J, p and q all stamp a creation time through s, so changing its pattern changes every
 * createTimeText they produce.
 */
package androidx.datastore.preferences.core

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode
import com.google.gson.internal.ObjectConstructor
import com.transsion.calendar.core.subscribe.model.Subscribe
import com.transsion.calendar.core.subscribe.model.TodayInHistoryInfo
import com.transsion.hubsdk.api.os.TranSystemProperties

import app.util2.AppHolder
import app.util2.StringUtils

import entity.Article
import entity.Competition
import entity.HistoryItem
import entity.Subscribe2

import java.io.File
import java.io.IOException
import java.io.Reader
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListMap
import java.util.regex.Pattern

import kotlin.Pair

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

import org.apache.groovy.parser.antlr4.AstBuilder
import org.codehaus.groovy.antlr.GroovySourceAST
import org.codehaus.groovy.antlr.LineColumn
import org.codehaus.groovy.ast.ClassNode
import org.codehaus.groovy.ast.ModuleNode
import org.codehaus.groovy.ast.Parameter
import org.codehaus.groovy.ast.expr.ConstructorCallExpression
import org.codehaus.groovy.ast.stmt.BlockStatement
import org.codehaus.groovy.ast.stmt.ExpressionStatement
import org.codehaus.groovy.ast.stmt.Statement
import org.codehaus.groovy.control.CompilerConfiguration
import org.codehaus.groovy.control.ParserPlugin
import org.codehaus.groovy.control.SourceUnit
import org.codehaus.groovy.syntax.Reduction

import app.schedule.ArticleDto
import app.schedule.CompetitionSchedule

@Suppress("ALL")
open class c_2 : SupportSQLiteOpenHelper.Factory, ObjectConstructor<Any>, Lifecycle, ParserPlugin, com.bumptech.glide.load.Encoder<ByteBuffer>, RequestManagerTreeNode {

    constructor()

    constructor(flag: Int)

    // Window's internal Logger interface (window 1.3.0) cannot be implemented outside the library.
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    /**
     * Reads both switches from the unit's optimization options and compares them with the Boolean
     * true, so only a stored Boolean true enables Groovydoc handling; a missing key or a string
     * such as "true" leaves it off. The cst argument is never used, which is why parseCST can
     * return nothing.
     */
    override fun buildAST(sourceUnit: SourceUnit, classLoader: ClassLoader?, cst: Reduction?): ModuleNode {
        val configuration: CompilerConfiguration = sourceUnit.configuration
        val groovydoc = true == configuration.optimizationOptions.get("groovydoc")
        val runtimeGroovydoc = true == sourceUnit.configuration.optimizationOptions.get("runtimeGroovydoc")
        val builder = AstBuilder(sourceUnit, groovydoc, runtimeGroovydoc)
        // buildAST lets a CompilationFailedException pass through unchanged and unwraps a
        // ParseCancellationException to its cause before converting it.
        return builder.buildAST()
    }

    /**
     * Writes the whole buffer to the file through Glide's ByteBufferUtil and reports success as a
     * Boolean rather than throwing; the options are ignored. An IOException gives false and is
     * logged only when debug logging is enabled for the ByteBufferEncoder tag.
     */
    override fun encode(data: ByteBuffer, file: File, options: com.bumptech.glide.load.Options): Boolean {
        val buffer = data
        return try {
            com.bumptech.glide.util.ByteBufferUtil.toFile(buffer, file)
            true
        } catch (ex: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", ex)
            }
            false
        }
    }

    /**
     * Produces no concrete syntax tree, because buildAST builds the module from the SourceUnit
     * itself and does not read the Reduction it is given.
     */
    override fun parseCST(sourceUnit: SourceUnit, reader: Reader): Reduction? {
        sourceUnit.source.javaClass
        return null
    }

    /**
     * A listener is started as soon as it is added and is never stopped, since removeListener does
     * nothing and no stop or destroy callback is ever sent.
     */
    override fun addListener(listener: com.bumptech.glide.manager.LifecycleListener) {
        listener.onStart()
    }

    override fun getDescendants(): Set<com.bumptech.glide.RequestManager> = Collections.emptySet()

    /**
     * Hands the configuration to a new framework SQLite open-helper factory each time, so this
     * factory adds no behavior of its own.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    override fun removeListener(listener: com.bumptech.glide.manager.LifecycleListener) {}

    /**
     * Each call makes a fresh, empty, sorted concurrent map; without a comparator,
     * ConcurrentSkipListMap needs keys that implement Comparable and rejects null keys.
     */
    override fun construct(): Any {
        return ConcurrentSkipListMap<Any?, Any?>()
    }

    fun touch(key: Any?, value: Any?) {}

    fun A(
        x: Float,
        y: Float,
        target: Any?
    ) {
        throw NullPointerException()
    }

    companion object {
        @JvmField
        var c: c_2? = null
        @JvmField
        var d: String? = null
        @JvmField
        var e: String? = null
        /**
         * a and b are two separate eager instances created when the companion loads.
         */
        @JvmField
        val a = c_2()
        @JvmField
        val b = c_2()
        /**
         * Shared empty array that X returns for an empty collection, so those calls allocate
         * nothing.
         */
        @JvmField
        val f = arrayOfNulls<Any>(0)
        /**
         * Fetches kotlinx-coroutines' CONDITION_FALSE value once, when the companion loads, by
         * calling its file-level getter through reflection; loading fails if that class or method
         * is absent.
         */
        @JvmField
        val g: Any = Class.forName("kotlinx.coroutines.internal.LockFreeLinkedListKt").getMethod("getCONDITION_FALSE").invoke(null)
        /**
         * Names of compiler phases, in the order they are listed.
         */
        @JvmField
        val u =
            arrayOf(
                "startup",
                "initialization",
                "parsing",
                "conversion",
                "semantic analysis",
                "canonicalization",
                "instruction selection",
                "class generation",
                "output",
                "cleanup"
            )
        @JvmField
        val v = IntArray(0)
        @JvmField
        val w = LongArray(0)
        @JvmField
        val x = arrayOfNulls<Any>(0)

        @JvmStatic
        fun B(date: Date?): String? {
            if (!TextUtils.isEmpty("yyyy-MM-dd")) {
                val simpleDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                try {
                    return simpleDateFormat.format(date)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

        @JvmStatic
        fun C(statement: Statement?): ConstructorCallExpression? {
            if (statement == null) return null
            if (statement is BlockStatement) {
                val statements = statement.statements
                if (statements.isEmpty()) return null
                val first = statements[0]
                return C(first)
            }
            if (statement !is ExpressionStatement) return null
            val expr = statement.expression
            if (expr !is ConstructorCallExpression) return null
            val predicate = expr
            // Only a special (this/super) constructor call is returned; any other statement shape
            // gives null.
            return if (predicate.isSpecialCall()) predicate else null
        }

        @JvmStatic
        fun D(list: List<ArticleDto?>?): ArrayList<Article> {
            val articles = ArrayList<Article>()
            if (list == null) return articles
            for (dto in list) {
                val article =
                    if (dto == null) {
                        null
                    } else {
                        Article().apply {
                            id = dto.id
                            title = dto.title
                            desc = dto.desc
                            date = dto.date
                            lang = dto.lang
                            previewUrl = dto.preview_url
                            detailUrl = dto.detail_url
                            icon = dto.icon
                            val time = System.currentTimeMillis()
                            createTime = time
                            createTimeText = s(time)
                        }
                    }
                if (article != null) {
                    articles.add(article)
                }
            }
            return articles
        }

        @JvmStatic
        fun E(): String {
            return Locale.getDefault().toLanguageTag().replace("-", "_")
        }

        /** Prefixes the message with the calling class, method and line. */
        @JvmStatic
        fun F(message: String?): String {
            // The frame depth is fixed, so the reported location depends on how many calls sit
            // between the logging site and this method; an extra wrapper shifts the result. Only
            // the simple class name after the last dot is kept.
            val element = Thread.currentThread().stackTrace[4]
            val className = element.className
            return "[" + className.substring(className.lastIndexOf(".") + 1) + "." + element.methodName +
                "(L:" + element.lineNumber + ")]" + message
        }

        /** Reads the OS type system property once and caches it. */
        @JvmStatic
        fun G(): String? {
            val cached = e
            // Only a non-null value counts as cached, so while the property is missing or
            // unreadable it is read again on every call.
            if (cached != null) {
                return cached
            }
            var type: String? = null
            try {
                type = TranSystemProperties.get("ro.tranos.type", null)
            } catch (ex: Exception) {
                // property not available
            }
            // The result, null included, is stored in the shared companion field e.
            e = type
            return type
        }

        @JvmStatic
        fun H(params: Array<Parameter?>?): String {
            if (params == null) return ""
            if (params.isEmpty()) return ""
            val builder = StringBuilder()
            val length = params.size
            for (i in 0 until length) {
                val param = params[i]
                var desc = "<unknown>"
                if (param != null) {
                    // Type names come from z, so a missing class node or name also shows as
                    // "<unknown>".
                    val name = param.name ?: "<unknown>"
                    val type = z(param.type)
                    desc =
                        if (param.initialExpression != null) {
                            "$type $name = ${param.initialExpression.text}"
                        } else {
                            "$type $name"
                        }
                }
                builder.append(desc)
                if (i < length - 1) {
                    builder.append(", ")
                }
            }
            return builder.toString()
        }

        /** kotlinx-coroutines' CLOSED marker of segment lists; it is private there. */
        private val closedMarker: Any? by lazy {
            Class.forName("kotlinx.coroutines.internal.ConcurrentLinkedListKt").getDeclaredField("CLOSED")
                .apply { isAccessible = true }.get(null)
        }

        @JvmStatic
        fun I(segmentOrClosed: Any?): Any? {
            if (segmentOrClosed === closedMarker) {
                throw IllegalStateException("Does not contain segment".toString())
            }
            // Segment is internal to kotlinx-coroutines 1.7.3, so the cast goes through its class.
            return Class.forName("kotlinx.coroutines.internal.Segment").cast(segmentOrClosed)
        }

        @JvmStatic
        fun J(data: TodayInHistoryInfo?): ArrayList<HistoryItem> {
            val items = ArrayList<HistoryItem>()
            if (data == null) return items
            val todayList = data.todayInHistoryList ?: return items
            for (dto in todayList) {
                val entry =
                    if (dto == null) {
                        null
                    } else {
                        val item = HistoryItem()
                        item.id = dto.id
                        item.title = dto.title
                        item.desc = dto.desc
                        item.previewUrl = dto.preview_url
                        item.detailUrl = dto.detail_url
                        item.author = dto.author
                        item.date = dto.date
                        item.lang = dto.lang
                        val now = System.currentTimeMillis()
                        item.createTime = now
                        item.createTimeText = s(now)
                        item
                    }
                if (entry != null) {
                    items.add(entry)
                }
            }
            return items
        }

        @JvmStatic
        fun K(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            val sb = StringBuilder()
            val datePart: String
            datePart = when (dateStyle) {
                0 -> "EEEE, MMMM d, yyyy"
                1 -> "MMMM d, yyyy"
                2 -> "MMM d, yyyy"
                3 -> "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }
            sb.append(datePart).append(" ")
            val timePart =
                when (timeStyle) {
                    0,
                    1 -> "h:mm:ss a z"

                    2 -> "h:mm:ss a"
                    3 -> "h:mm a"
                    else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
                }
            sb.append(timePart)
            return SimpleDateFormat(sb.toString(), Locale.US)
        }

        @JvmStatic
        fun L(date: Date?): Date? {
            var db: Date?
            try {
                val calendar = Calendar.getInstance()
                calendar.firstDayOfWeek = Calendar.SUNDAY
                calendar.time = date
                // With the week starting on Sunday, setting DAY_OF_WEEK to the first day moves the
                // date back within the same week; for example, a Wednesday becomes the Sunday
                // three days earlier.
                calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
                db = calendar.time
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            return db
        }

        @JvmStatic
        fun M(date: Date?): Date? {
            return try {
                val calendar = java.util.Calendar.getInstance().apply {
                    firstDayOfWeek = java.util.Calendar.SUNDAY
                    time = date
                    set(java.util.Calendar.DAY_OF_WEEK, firstDayOfWeek + 6)
                }
                calendar.time
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun N(tag: String?, msg: String?) {
            if (R(Log.INFO)) Log.i("os_widgets", o(tag, msg), null)
        }

        @JvmStatic
        fun O(segmentOrClosed: Any?): Boolean {
            return segmentOrClosed === closedMarker
        }

        @JvmStatic
        fun P(): Boolean {
            return (AppHolder.getApplication().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        @JvmStatic
        fun Q(targetLang: String, requestedLang: String): Boolean {
            val targetBase = if (targetLang.contains("_")) Pattern.compile("_").split(targetLang)[0] else targetLang

            val requestedBase = if (requestedLang.contains("_")) Pattern.compile("_").split(requestedLang)[0] else requestedLang

            if (StringUtils.equalsIgnoreCaseNullSafe(targetLang, requestedLang)) return true

            if (StringUtils.equalsNullSafe(targetBase, requestedBase)) return true

            return false
        }

        /** Debug builds always log; other builds follow the tag's log level. */
        @JvmStatic
        fun R(level: Int): Boolean {
            // The build type is read from Build.TYPE; the userdebug and eng values both count as
            // debug builds.
            val isDebugBuild = "userdebug".equals(Build.TYPE) || "eng".equals(Build.TYPE)
            return isDebugBuild || Log.isLoggable("os_widgets", level)
        }

        @JvmStatic
        fun S(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun T(delimiter: String?, elements: Array<Any?>): String {
            val iterator = Arrays.asList(*elements).iterator()
            val builder = StringBuilder()
            while (iterator.hasNext()) {
                builder.append(iterator.next())
                if (iterator.hasNext()) builder.append(delimiter)
            }
            return builder.toString()
        }

        @JvmStatic
        fun U(expectedSize: Int): Int {
            var capacity = expectedSize
            if (capacity >= 0) {
                capacity = if (capacity < 3) capacity + 1 else if (capacity < 1073741824) ((capacity.toFloat() / 0.75f) + 1.0f).toInt() else Int.MAX_VALUE
            }
            return capacity
        }

        @JvmStatic
        fun V(pair: Pair<*, *>): Map<*, *> {
            return Collections.singletonMap(pair.first, pair.second)
        }

        @JvmStatic
        fun W(s: String?): Int {
            return if (s != null && s[0] == '+') Integer.parseInt(s.substring(1)) else Integer.parseInt(s)
        }

        @JvmStatic
        fun X(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            var result: Array<Any?> = f
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    result = arrayOfNulls(size)
                    var index = 0
                    while (true) {
                        val next = index + 1
                        result[index] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // When the growth formula no longer exceeds the current count, the
                            // size is capped at 2147483645, and a count already at that cap throws
                            // OutOfMemoryError.
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            return Arrays.copyOf(result, next)
                        }
                        index = next
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun Y(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var index = 0
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    var result: Array<Any?> =
                        if (size <= array.size) {
                            array
                        } else {
                            java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                        }
                    while (true) {
                        val next = index + 1
                        result[index] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // The null marker marks the end of the copied elements when the
                            // caller's array is longer; the else branch runs only when next is
                            // below the array length, so the index is in range.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            return Arrays.copyOf(result, next)
                        }
                        index = next
                    }
                }
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        @JvmStatic
        fun Z(map: LinkedHashMap<*, *>): Map<*, *> {
            val pair = map.entries.iterator().next()
            return Collections.singletonMap(pair.key, pair.value)
        }

        /** Records start positions and fills in missing end positions of the tree's nodes. */
        @JvmStatic
        fun a0(ast: GroovySourceAST?, positions: ArrayList<LineColumn>?, endPositions: Iterator<*>?) {
            // Walks the tree in pre-order: siblings are followed by the loop and children by
            // recursion, so start positions are appended and end positions consumed in the same
            // node order.
            var node = ast
            while (node != null) {
                if (positions != null) {
                    positions.add(LineColumn(node.getLine(), node.getColumn()))
                }
                if (endPositions != null && endPositions.hasNext()) {
                    val position = endPositions.next() as LineColumn
                    // An end position is written only to nodes whose lineLast is still 0, but one
                    // position is consumed for every visited node, which keeps the two sequences
                    // aligned.
                    if (node.getLineLast() == 0) {
                        var line = position.line
                        var column: Int
                        if (line >= node.getLine()) {
                            val nodeLine = node.getLine()
                            column = position.column
                            if (line == nodeLine && column < node.getColumn()) {
                                line = node.getLine()
                                column = node.getColumn()
                            }
                        } else {
                            line = node.getLine()
                            column = node.getColumn()
                        }
                        node.setLineLast(line)
                        node.setColumnLast(column)
                    }
                }
                val firstChild = node.getFirstChild() as GroovySourceAST?
                if (firstChild != null) {
                    a0(firstChild, positions, endPositions)
                }
                node = node.getNextSibling() as GroovySourceAST?
            }
        }

        @JvmStatic
        fun b0(tag: String?, msg: String?) {
            if (R(Log.VERBOSE)) Log.v("os_widgets", o(tag, msg), null)
        }

        @JvmStatic
        fun c0(msg: String?) {
            if (R(Log.WARN)) Log.w("os_widgets", o("a", msg), null)
        }

        /** Hex SHA-256 of the input, or its hash code when SHA-256 is unavailable. */
        @JvmStatic
        fun k(input: String): String {
            // Hashes the string's UTF-8 bytes, the Kotlin default for toByteArray. Each byte is
            // masked to 0-255 and padded to two hex digits, so the output is always 64 lowercase
            // characters. If SHA-256 is unavailable, the decimal String.hashCode is returned
            // instead.
            return try {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(input.toByteArray())
                val bytes = digest.digest()
                val sb = StringBuilder()
                for (b in bytes) {
                    val hex = Integer.toHexString(b.toInt() and 0xFF)
                    if (hex.length == 1) sb.append('0')
                    sb.append(hex)
                }
                sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                input.hashCode().toString()
            }
        }

        @JvmStatic
        fun l() = "${Environment.getExternalStorageDirectory().absolutePath}/${Environment.DIRECTORY_DOCUMENTS}/.sys_id.dat"

        /** Binary search; returns the index of the key or the bitwise complement of its insertion point. */
        @JvmStatic
        fun m(size: Int, key: Int, array: IntArray): Int {
            var high = size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val value = array[mid]
                if (value < key) {
                    low = mid + 1
                    continue
                }
                if (value <= key) {
                    return mid
                }
                high = mid - 1
            }
            return low.inv()
        }

        /** Binary search; returns the index of the key or the bitwise complement of its insertion point. */
        @JvmStatic
        fun n(size: Int, key: Long, array: LongArray): Int {
            var high = size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val value = array[mid]
                if (value < key) {
                    low = mid + 1
                    continue
                }
                if (value <= key) {
                    return mid
                }
                high = mid - 1
            }
            return low.inv()
        }

        @JvmStatic
        fun o(source: String?, message: String?): String {
            val sb = StringBuilder(80)
            sb.append("15.1.1.2-alpha12 ")
            source?.let(sb::append)
            if (source != null && message != null) {
                sb.append("_").append(message)
            } else if (message != null) {
                sb.append(message)
            }
            return sb.toString()
        }

        @JvmStatic
        fun p(dto: CompetitionSchedule): Competition {
            return Competition().apply {
                id = dto.id
                sportId = dto.sportId
                tournamentId = dto.tournamentId
                tournamentName = dto.tournamentName
                lang = dto.lang
                time = dto.time
                status = dto.status
                neutral = dto.neutral
                timePlayed = dto.timePlayed
                timeRemaining = dto.timeRemaining
                timeRunning = dto.timeRunning
                showReverse = dto.showReverse
                round = dto.round
                roundType = dto.roundType
                homeTeamId = dto.homeTeamId
                homeTeamName = dto.homeTeamName
                homeTeamLogo = dto.homeTeamLogo
                homeTeamScore = dto.homeTeamScore
                homeTeamNormalTimeScore = dto.homeTeamNormalTimeScore
                homeTeamHalfTimeScore = dto.homeTeamHalfTimeScore
                homeTeamDetail = dto.homeTeamDetail
                awayTeamId = dto.awayTeamId
                awayTeamName = dto.awayTeamName
                awayTeamLogo = dto.awayTeamLogo
                awayTeamScore = dto.awayTeamScore
                awayTeamNormalTimeScore = dto.awayTeamNormalTimeScore
                awayTeamHalfTimeScore = dto.awayTeamHalfTimeScore
                awayTeamDetail = dto.awayTeamDetail
                detail = dto.detail
                createTime = System.currentTimeMillis()
                createTimeText = s(createTime)
            }
        }

        @JvmStatic
        fun q(subscribe: Subscribe?): Subscribe2? {
            return if (subscribe == null) {
                null
            } else {
                Subscribe2().apply {
                    id = subscribe.id
                    name = subscribe.name
                    description = subscribe.description
                    icon = subscribe.icon
                    type = subscribe.type
                    link = subscribe.link
                    narrowUrl = subscribe.narrowUrl
                    wideUrl = subscribe.wideUrl
                    val time = System.currentTimeMillis()
                    createTime = time
                    createTimeText = s(time)
                }
            }
        }

        @JvmStatic
        fun r(subscribe: Subscribe2?): Subscribe? {
            return if (subscribe == null) {
                null
            } else {
                Subscribe().apply {
                    id = subscribe.id
                    name = subscribe.name
                    description = subscribe.description
                    type = subscribe.type
                    icon = subscribe.icon
                    link = subscribe.link
                    narrowUrl = subscribe.narrowUrl
                    wideUrl = subscribe.wideUrl
                }
            }
        }

        @JvmStatic
        fun s(timeMillis: Long): String {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            return format.format(timeMillis)
        }

        @JvmStatic
        fun t(tag: String?, msg: String?) {
            if (R(Log.DEBUG)) Log.d("os_widgets", o(tag, msg), null)
        }

        @JvmStatic
        fun u(stream: Flow<Any?>): Flow<Any?> {
            // A StateFlow is returned unchanged, as is a flow that is already distinct with the
            // default key selector and comparison; anything else is wrapped.
            return stream.distinctUntilChanged()
        }

        @JvmStatic
        fun v(tag: String?, msg: String?) {
            Log.e("TsCalendar", "$tag, $msg")
        }

        @JvmStatic
        fun w(tag: String?, msg: String?, error: Exception?) {
            if (R(Log.ERROR)) Log.e("os_widgets", o(tag, msg), error)
        }

        @JvmStatic
        fun x(first: Any?, second: Any?): Boolean {
            if (first == null && second == null) return true
            return if (first != null && second != null) first == second else false
        }

        @JvmStatic
        fun y(spec: WorkSpec): WorkGenerationalId {
            return WorkGenerationalId(spec.id, spec.generation)
        }

        @JvmStatic
        fun z(type: ClassNode?): String {
            return if (type == null || type.getName() == null) {
                "<unknown>"
            } else {
                type.getName()
            }
        }
    }
}

/*
 * Shows a letter-indexed list of city time zones, lets the user search it, and returns the chosen
 * city as this activity's result. initViews wires the search bar, the RecyclerView, the letter
 * index and the empty page, and hands this activity to several listeners. observerDataChanged then
 * parses the city resource array off the main thread into sorted, letter-keyed groups, keeps them
 * in cityGroups and gives them to the adapter. filterCities narrows those groups by an uppercase
 * query and updates the adapter, the index and the empty page. Every exit, by back press, the back
 * button or picking a city, goes through finishWithAnimation.
 */
package com.transsion.calendar.timezone

import com.android.calendar.R
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.datastore.preferences.protobuf.r0_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.android.calendar.base.ui.BaseActivity
import com.transsion.widgetslib.util.FoldUtils
import com.transsion.widgetslib.view.letter.LetterSelectorLayout
import com.transsion.widgetslib.widget.SearchBar
import ui.display.DisplayUtils
import ui.display.MainThreadUtils
import app.calendar.index.MaxLengthInputFilter
import app.ui.util.hideKeyboardOnTouchOutside
import overscroll.OverScrollHelper
import search.anim.SearchAnimManager
import app.util2.ResourceHelper
import app.util2.RomType
import app.util2.StringUtils
import app.util2.ToastUtils

import java.text.Collator
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimeZoneSelectActivity : BaseActivity() {
    lateinit var searchBar: SearchBar
    private lateinit var emptyFoundView: View
    private lateinit var emptyAnimationView: LottieAnimationView
    private lateinit var emptyImageView: ImageView
    private lateinit var emptyTipView: TextView
    private lateinit var letterLayout: LetterSelectorLayout
    lateinit var recyclerView: RecyclerView
    lateinit var letterConfig: LetterSelectorLayout.LetterConfig

    /**
     * Null until observerDataChanged finishes loading. If filterCities runs before that, nothing
     * matches and the empty page is shown.
     */
    var cityGroups: Map<String, List<TimeZoneItem>>? = null

    val adapter = TimeZoneAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_timezone
    }

    override fun initViews() {
        searchBar = findViewById(R.id.search_bar)
        emptyFoundView = findViewById(R.id.empty_page)
        emptyAnimationView = findViewById(R.id.lottieAnimationView)
        emptyImageView = findViewById(R.id.imageEmpty)
        emptyTipView = findViewById(R.id.empty_page_tip)
        letterLayout = findViewById(R.id.letter_layout)
        recyclerView = findViewById(R.id.city_list)
        // Horizontal padding goes on the list's container, not on the list itself, and the cast
        // fails if that parent is not a ViewGroup.
        recyclerView.parent.apply {
            (this as ViewGroup).let {
                DisplayUtils.applyHorizontalPadding(it)
            }
        }

        // Orientation 1 is RecyclerView.VERTICAL, and the list is not reversed.
        recyclerView.layoutManager = LinearLayoutManager(this, 1, false)
        recyclerView.adapter = adapter

        // Picking a city puts the item under the "resultTimeZone" extra with RESULT_OK, then
        // closes through the same animated path as the back button.
        adapter.onItemClick = { item ->
            val intent = Intent()
            intent.putExtra("resultTimeZone", item)
            setResult(RESULT_OK, intent)
            finishWithAnimation()
        }

        searchBar.setBackClickListener {
            finishWithAnimation()
        }
        searchBar.backView?.contentDescription = getString(R.string.td_common_back)
        searchBar.setHint(R.string.td_global_search_service_hint)
        // A config is created only when the layout has none, so any config already on the layout
        // is reused.
        if (letterLayout.config == null) {
            letterLayout.config = LetterSelectorLayout.LetterConfig(letterLayout)
        }
        letterLayout.useConfig = true
        val config = letterLayout.config
        // Turning off the default style lets the platform text colour set below take effect.
        // commit is called after the styling and again once the listeners are attached.
        config.defaultStyle = false
        letterConfig = config
        letterConfig.setContext(this)
        val platformTextColor: Int = ResourceHelper.getInstance().getPlatformTextColor(this)
        letterConfig.layout.textColor = platformTextColor
        letterConfig.layout.textPaint.setColor(platformTextColor)
        letterConfig.layout.indexEnabled = true
        letterConfig.commit()
        // The index listener and the scroll listener both receive this activity, which exposes
        // recyclerView, letterConfig and adapter publicly so they can act on them.
        letterConfig.layout.onLetterChangedListener = LetterIndexListener(this)
        recyclerView.addOnScrollListener(ScrollLetterListener(this))
        letterConfig.commit()
        searchBar.getEditText().setTextDirection(View.TEXT_DIRECTION_LOCALE)
        // Assigning the array replaces any earlier filters on the field. The filter's callback
        // shows the search-limit toast.
        searchBar.getEditText().filters = arrayOf(MaxLengthInputFilter {
            ToastUtils.showToast(R.string.add_meeting_search_limit)
        })
        searchBar.editTextView.addTextChangedListener(SearchTextWatcher(this))

        // The empty page's bottom margin starts as the default margin minus the navigation bar
        // height, e.g. 200 − 48 = 152 px. The layout listener gets both values so it can recompute
        // the margin when the root's layout changes.
        val defaultMargin = resources.getDimensionPixelOffset(R.dimen.td_list_empty_margin_bottom)
        val navigationBarHeight = DisplayUtils.getNavigationBarHeight()
        setEmptyViewMargin(defaultMargin - navigationBarHeight)

        findViewById<View>(R.id.root_view).let { rootView ->
            rootView.addOnLayoutChangeListener(KeyboardVisibilityListener(this, defaultMargin, navigationBarHeight))
        }

        val v = findViewById<View>(R.id.root_view)
        // Only action policy 1 sets up the second-page search bar and starts its entry animation.
        // The start is posted so it runs after the search bar is laid out.
        when (SearchAnimManager.getInstance().getActionPolicy()) {
            1 -> {
                SearchAnimManager.getInstance().initSecondPageStatus(searchBar, v)
                searchBar.post { SearchAnimManager.getInstance().startSecondSearchBarAnim(this) }
            }
        }
        // Over-scrolling moves the letter index by the same offset as the list. If setUpOverScroll
        // returns null, the index stays put.
        val overScrollDecor = OverScrollHelper.setUpOverScroll(recyclerView, 0)
        if (overScrollDecor != null) {
            overScrollDecor.onOverScrollListener = { offset: Float -> letterLayout.translationY = offset }
        }
        val edgeEffectFactory = recyclerView.edgeEffectFactory
        // The existing factory is wrapped rather than replaced, and it is passed in together with
        // letterLayout.
        recyclerView.edgeEffectFactory = LetterEdgeEffectFactory(edgeEffectFactory, letterLayout)
    }

    override fun observerDataChanged() {
        // Parsing runs on Dispatchers.Default. Everything after withContext returns runs back on
        // lifecycleScope's dispatcher, where views are touched.
        lifecycleScope.launch {
            val groups = withContext(Dispatchers.Default) {
                val typedArray =
                    resources.obtainTypedArray(R.array.city_ids)
                val cityItems = ArrayList<TimeZoneItem>()

                // Any exception ends parsing at that entry but keeps the items added before it.
                // Because the failure is caught, typedArray.recycle still runs.
                runCatching {
                    for (i in 0 until typedArray.length()) {
                        val id = typedArray.getResourceId(i, 0)
                        if (id == 0) {
                            throw IllegalStateException("Unable to locate city resource id for index $i")
                        }

                        val timeZoneString = typedArray.getString(i)
                        if (timeZoneString.isNullOrBlank()) {
                            throw IllegalStateException(
                                "Unable to locate city with id ${resources.getResourceEntryName(id)}"
                            )
                        }

                        // An entry is country|timeZoneId|city. Entries with fewer than three parts
                        // are skipped, and any parts after the third are ignored by the
                        // destructuring.
                        val parts = timeZoneString.split("|")
                        if (parts.size < 3) continue

                        val (country, timeZoneId, city) = parts
                        // TimeZone.getTimeZone falls back to "GMT" for an unknown id, so
                        // unresolvable ids, along with a literal "GMT", are dropped.
                        if ("GMT" == TimeZone.getTimeZone(timeZoneId).id) continue

                        // The country field is split on "=". "X=Xyz" gives the letter "X" and
                        // nameFullPinYin "Xyz", while "=Xyz" takes the letter from the first
                        // character of "Xyz". If both are blank, substring throws and ends the
                        // loop.
                        val countryParts = country.split("=")
                        val nameFullPinYin = runCatching {
                            countryParts[1]
                        }.getOrDefault("")
                        val nameFirstLetter = countryParts[0].ifBlank {
                            nameFullPinYin.substring(0, 1)
                        }

                        val nameFirstLetterIndex =
                            if (countryParts.size == 3) countryParts[2] else ""

                        // type is the first run of digits in nameFirstLetter, e.g. "#12" gives 12.
                        // With no digits it is 0.
                        val matcher = NUMERIC_INDEX_REGEX.matcher(nameFirstLetter)
                        val type = if (matcher.find()) {
                            matcher.group().toInt()
                        } else 0

                        cityItems.add(
                            TimeZoneItem(
                                timeZoneId, city, nameFullPinYin, nameFirstLetter
                            )
                        )
                    }
                }
                typedArray.recycle()

                // toSortedMap orders the letter keys by natural String order. Each group is then
                // re-sorted by city using the default locale's Collator.
                cityItems.groupBy { it.letter }.toSortedMap().apply {
                    val collator = Collator.getInstance()
                    forEach { (letter, list) ->
                        put(letter, list.sortedWith { a, b -> collator.compare(a.city, b.city) })
                    }
                }
            }

            cityGroups = groups
            // The index shows the sorted keys, and the first key is selected.
            val letterArr = groups.keys.toTypedArray<String>()
            letterConfig.setIndexArr(letterArr)
            letterConfig.setSelectedLetter(letterArr[0])
            letterConfig.commit()
            letterConfig.layout.invalidate()
            adapter.setData(groups)
            // A query typed before loading finished is applied now. Passing false for
            // isKeyboardHidden keeps the letter index hidden.
            val query = searchBar.getEditText().text.toString().uppercase(Locale.getDefault())
            if (query.isNotBlank()) {
                filterCities(query, false)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs before super, so every touch is checked for dismissing the keyboard before normal
        // dispatch.
        ev?.let { hideKeyboardOnTouchOutside(this, it) }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * query must already be uppercase. An item matches when its uppercased country or city
     * contains it, e.g. "LON" keeps "London". Letters left with no matches are dropped, so the
     * index lists only the remaining letters.
     */
    fun filterCities(query: String, isKeyboardHidden: Boolean) {
        val newFilteredGroups = mutableMapOf<String, List<TimeZoneItem>>()

        cityGroups?.forEach { (letter, cities) ->
            val filteredCities = cities.filterTo(mutableListOf()) { item ->
                item.country.uppercase().contains(query) ||
                        item.city?.uppercase()?.contains(query) == true
            }
            if (filteredCities.isNotEmpty()) {
                newFilteredGroups[letter] = filteredCities
            }
        }

        // The query is set after setData, so the full notifyDataSetChanged refreshes every row,
        // highlighting included.
        adapter.setData(newFilteredGroups).also {
            adapter.query = query
            adapter.notifyDataSetChanged()
        }

        if (newFilteredGroups.isEmpty()) {
            // startAnim is true only when the empty page was hidden before, so the animation
            // starts once, not on every keystroke that still has no results.
            val startAnim = emptyFoundView.isVisible.not()
            emptyFoundView.isVisible = true
            emptyTipView.text = getString(R.string.timezone_no_search_results)
            // On one particular ROM type a static image is shown instead of the Lottie animation.
            if (StringUtils.equalsIgnoreCaseNullSafe(RomType.romType, "itel")) {
                emptyImageView.isVisible = true
                emptyAnimationView.isVisible = false
            } else {
                emptyImageView.isVisible = false
                emptyAnimationView.isVisible = true
                if (startAnim) {
                    r0_2.B(emptyAnimationView, applicationContext)
                }
            }
        } else {
            // Once results exist again, the empty page is hidden and its animation cancelled.
            emptyFoundView.isVisible = false
            emptyAnimationView.cancelAnimation()
        }

        val letterArr = newFilteredGroups.keys.toTypedArray()
        letterConfig.setIndexArr(letterArr)
        letterArr.takeIf { it.isNotEmpty() }
            ?.let { letterConfig.setSelectedLetter(it[0]) }

        // The index appears only when more than one letter remains and the keyboard is hidden.
        // letterLayout's visibility then follows the committed showLetters.
        letterConfig.setShowLetters(letterArr.size > 1 && isKeyboardHidden)
        letterConfig.commit()
        letterLayout.isVisible = letterLayout.showLetters
    }

    fun finishWithAnimation(): Boolean {
        // The soft keyboard is hidden first on every exit path.
        searchBar.editText?.run {
            val imm = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }

        // Under policy 1, the exit animator gets a listener that finishes without a transition at
        // its end, and it starts 150 ms later. A true return tells callers the close is underway.
        if (SearchAnimManager.getInstance().getActionPolicy() == 1) {
            val started = try {
                SearchAnimManager.getInstance().exitSearch()?.apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            finish()
                            overridePendingTransition(0, 0)
                        }
                    })
                }?.run {
                    MainThreadUtils.postDelayed(150) {
                        start()
                    }
                    true
                } ?: false
            } catch (_: Throwable) {
                false
            }
            if (started) {
                return true
            }
        }
        finish()
        return false
    }

    /**
     * @param bottomMargin 需要设置的bottomMargin高度
     */
    fun setEmptyViewMargin(bottomMargin: Int) {
        Log.d("TimeZoneSelectActivity", "setEmptyViewMargin:$bottomMargin")
        // The margin is set only when the params support margins. It can be negative when the
        // navigation bar is taller than the default margin, e.g. 40 − 48 = −8.
        val params = emptyFoundView.layoutParams as? ViewGroup.MarginLayoutParams
        params?.bottomMargin = bottomMargin
        emptyFoundView.layoutParams = params
    }

    override fun onBackPressed() {
        // The superclass back handling runs only when no exit animation was started.
        if (!finishWithAnimation()) {
            super.onBackPressed()
        }
    }

    override fun isTitleVisible(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The re-creation flag is recorded before super.onCreate, so it is already set while
        // super.onCreate runs.
        SearchAnimManager.getInstance().setSecondPageReCreate(savedInstanceState != null)
        super.onCreate(savedInstanceState)
        // On fold devices the bars become immersive and full-screen. The status bar placeholder
        // view is then sized to the real status bar height so content starts below it.
        if (FoldUtils.isFoldDevice(applicationContext)) {
            val immersionBar = com.gyf.immersionbar.ImmersionBar.with(this)
            immersionBar.statusBarDarkFont(!androidx.datastore.preferences.core.c_2.P())
            immersionBar.barParams.navigationBarColor = 0
            immersionBar.navigationBarDarkIcon(!androidx.datastore.preferences.core.c_2.P())
            immersionBar.barParams.fullScreen = true
            immersionBar.init()
            val statusBarView = findViewById<View>(R.id.immersion_status_bar)
            statusBarView.layoutParams.height = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this)
            statusBarView.requestLayout()
        }
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        val imm =
            this.getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        // Only logs whether the input method is active; nothing extra is saved.
        Log.d("TimezoneActivity", "inputmethod active: " + imm?.isActive)
    }

    /**
     * Matches runs of digits. It is used only while parsing entries in observerDataChanged.
     */
    private val NUMERIC_INDEX_REGEX: Pattern = Pattern.compile("\\d+")

    private companion object {
        const val defaultIndex = 0
    }
}

/*
 * Shows a searchable, letter-indexed list of holiday countries and lets the user select up to 10
 * of them. Country lists from HolidayCatalog reach setCountryList, which builds AccountState rows
 * grouped by key into countryGroups and the adapter; typed search text goes to filterCountries,
 * which narrows that stored grouping without touching it. Row clicks toggle selection and keep
 * selectedCountries, a set seeded from the catalog on first use, while the countryNames observer
 * pushes saved selections back into visible rows. On back press or state save the set is posted to
 * HolidayCatalog.handler; back also sends a tracking record and leaves through the search exit
 * animation or a plain finish. setCountryList and filterCountries read lateinit views, so they
 * work only after initViews has run.
 */
package com.android.calendar.settings

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.r0_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.b_2

import app.calendar.ui.ViewClickDispatcher
import app.calendar.callbacks.HolidayInitTask
import app.calendar.index.MaxLengthInputFilter
import app.calendar.wrappers.LambdaObserver
import app.tracking.Tracker
import app.util2.ResourceHelper
import app.util2.RomType
import app.util2.StringUtils
import app.util2.ToastUtils
import calendar.account.AccountKey
import calendar.account.AccountState
import holiday.HolidayCatalog
import search.anim.SearchAnimManager
import ui.display.DisplayUtils
import ui.display.MainThreadUtils
import app.ui.util.hideKeyboardOnTouchOutside

import com.airbnb.lottie.LottieAnimationView
import com.android.calendar.R
import com.android.calendar.base.ui.BaseActivity
import com.android.calendar.main.CalendarEventObserver
import com.transsion.calendar.common.track.TrackEvent
import com.transsion.widgetslib.util.FoldUtils
import com.transsion.widgetslib.view.letter.LetterSelectorLayout
import com.transsion.widgetslib.widget.SearchBar

import java.text.Collator
import java.util.AbstractList
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.TreeMap

/**
 * The only state beyond the views is selectedCountries (the working selection) and countryGroups
 * (the unfiltered grouping that search results are cut from).
 */
class HolidayCountryListActivity : BaseActivity() {

    lateinit var searchBar: SearchBar
    lateinit var letterLayout: LetterSelectorLayout
    lateinit var letterConfig: LetterSelectorLayout.Config
    lateinit var emptyFoundView: View
    lateinit var emptyAnimationView: LottieAnimationView
    lateinit var emptyImageView: ImageView
    lateinit var emptyTipView: TextView
    lateinit var countryListView: RecyclerView
    lateinit var adapter: SelectAllAdapter

    /**
     * Stays null until the first accepted toggle or the first limit check. Until then the
     * catalog's getHolidayCountries() stands in as the current selection. It is reset to null
     * after onSaveInstanceState posts it.
     */
    var selectedCountries: MutableSet<String>? = null
    /**
     * Replaced on every non-empty setCountryList call, including the observer path.
     * filterCountries reads only this map, so a search always starts from the full list, not from
     * the previous result.
     */
    var countryGroups: Map<String, List<AccountState<AccountKey>>> = emptyMap()

    override fun useDefaultBehavior(): Boolean = false

    override fun getLayoutId(): Int = R.layout.layout_holiday_country_list_activity

    override fun initViews() {
        val pageView = findViewById<View>(R.id.sliding_layout)

        this.searchBar = findViewById(R.id.search_bar)
        // When actionPolicy is 1, the search page is handed to SearchAnimManager for its entry
        // state. Otherwise a different task is posted to the search bar.
        if (SearchAnimManager.getInstance().actionPolicy == 1) {
            with(SearchAnimManager.getInstance()) {
                initSecondPageStatus(searchBar, pageView)
                searchBar.post(HolidayInitTask(1))
            }
        } else {
            searchBar.post(r0_2(8, this))
        }
        searchBar.setBackClickListener(ViewClickDispatcher(2, this))
        searchBar.setHint(R.string.search)
        this.letterLayout = findViewById(R.id.letter_layout)
        this.countryListView = findViewById(R.id.country_list)
        this.emptyFoundView = findViewById(R.id.empty_page)
        this.emptyAnimationView = findViewById(R.id.lottieAnimationView)
        this.emptyImageView = findViewById(R.id.imageEmpty)
        this.emptyTipView = findViewById(R.id.empty_page_tip)

        DisplayUtils.applyHorizontalPadding(countryListView)
        countryListView.layoutManager = LinearLayoutManager(this)
        countryListView.itemAnimator = null

        this.adapter = SelectAllAdapter()
        countryListView.adapter = this.adapter
        // Disabled rows ignore taps. Trace with 9 selected: tapping an unselected row passes the
        // check (9 < 10), flips it on, and adding it makes 10, so the max toast shows at once. A
        // further tap on an unselected row then fails the check with 10 >= 10 and returns before
        // anything changes.
        adapter.clickCallback = click@{ position: Int, data: AccountState<AccountKey> ->
            if (data.enabled) {
                if (!data.selected) {
                    // At most 10 countries can be selected
                    if ((selectedCountries ?: HashSet(HolidayCatalog.getHolidayCountries())).size >= 10) {
                        ToastUtils.showToast(R.string.country_list_select_max_10)
                        // setAllChecked(false) runs here whenever the cap is hit. After any
                        // removal it runs with true.
                        this@HolidayCountryListActivity.adapter.setAllChecked(false)
                        return@click
                    }
                }
                data.selected = !data.selected
                this@HolidayCountryListActivity.adapter.notifyItemChanged(position)
                // The set is created after the toggle, copying the catalog list, so the add or
                // remove below applies to the saved selection rather than to an empty set.
                if (selectedCountries == null) {
                    selectedCountries = HashSet(HolidayCatalog.getHolidayCountries())
                }
                data.value.let { countryInfo ->
                    if (data.selected) {
                        selectedCountries!!.add(countryInfo.accountType)
                        if (selectedCountries!!.size >= 10) {
                            ToastUtils.showToast(R.string.country_list_select_max_10)
                            this@HolidayCountryListActivity.adapter.setAllChecked(false)
                        }
                    } else {
                        selectedCountries!!.remove(countryInfo.accountType)
                        this@HolidayCountryListActivity.adapter.setAllChecked(true)
                    }
                }
            }
        }

        // Creates a Config only if the layout has none, so an existing one keeps its settings.
        // letterConfig always ends up pointing at the layout's own config.
        if (letterLayout.config == null) {
            letterLayout.config = LetterSelectorLayout.Config(letterLayout)
        }
        letterLayout.groupHeadToTop = true
        this.letterConfig = letterLayout.config.apply {
            overlayEnabled = false
        }

        val mainTextSize = resources.getDimensionPixelSize(R.dimen.font_size_13_min)
        val mainSliderSize = resources.getDimensionPixelSize(R.dimen.font_size_10)
        val dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.font_size_16)
        // The letter size is the 16-size font dimension plus 5 pixels. Group and popup text use
        // the 13 and 10 dimensions, all passed through toTextSize.
        val scaleThreshold = dimensionPixelSize + 5

        val letterSize = letterConfig.toTextSize(scaleThreshold)
        with(letterConfig.layout) {
            letterTextSize = letterSize
            groupTextSize = letterConfig.toTextSize(mainTextSize)
            popupTextSize = letterConfig.toTextSize(mainSliderSize)
            letterPaint.textSize = letterTextSize
            selectedLetterPaint.textSize = letterTextSize
            groupPaint.textSize = groupTextSize
            popupPaint.textSize = popupTextSize
            measurePaint.textSize = letterTextSize
            measurePaint.textSize = groupTextSize
            measurePaint.textSize = popupTextSize
        }
        letterConfig.applyContext(this@HolidayCountryListActivity)

        // The platform color is applied both to the stored field and to the paint that draws the
        // selected letter.
        ResourceHelper.getInstance().getPlatformColor(this@HolidayCountryListActivity).let { color ->
            letterConfig.layout.selectedLetterColor = color
            letterConfig.layout.selectedLetterPaint.color = color
        }
        letterConfig.layout.groupHeadEnabled = true
        // refresh is called here and again after the scroll listener is added, so the bar redraws
        // with the final listeners in place.
        letterConfig.refresh()
        letterConfig.layout.letterSelectListener = LetterSelectListener(this@HolidayCountryListActivity)

        countryListView.addOnScrollListener(CountryListScrollListener(this@HolidayCountryListActivity))
        letterConfig.refresh()

        searchBar.editText.textDirection = 5
        // The only filter on the field. Its callback shows the max_limit toast, and it replaces
        // any filters already set.
        searchBar.editText.filters = arrayOf(MaxLengthInputFilter {
            ToastUtils.showToast(R.string.max_limit)
        })
        searchBar.searchEditText.addTextChangedListener(HolidayCountrySearchWatcher(this@HolidayCountryListActivity))

    }

    override fun onPostCreate() {
        // Fills the list from the catalog's current countries right after creation. Later updates
        // arrive through observerDataChanged.
        setCountryList(HolidayCatalog.allCountries())
    }

    override fun observerDataChanged() {
        HolidayCatalog.countries.observe(this@HolidayCountryListActivity,
            CalendarEventObserver(4, { countries: List<AccountKey>? ->
                if (countries == null || countries.isEmpty()) {
                    setCountryList(null)
                } else {
                    setCountryList(LinkedList(countries))
                }
            }))

        HolidayCatalog.countryNames.observe(this@HolidayCountryListActivity, LambdaObserver(1) { names: List<String>? ->
            if (adapter.getItemCount() != 0) {
                // With 10 or more saved names, rows deselected here are also disabled, so no new
                // country can be picked. Rows neither saved nor selected are not touched.
                val isBelowLimit = names == null || names.size < 10
                for ((itemIndex, itemData) in adapter.items.withIndex()) {
                    // Only LetterSelectorItemData entries carry an AccountState, so other adapter
                    // items are skipped.
                    if (itemData is LetterSelectorItemData<*>) {
                        val items = itemData.item as AccountState<AccountKey>
                        if (names != null && names.contains(items.value.accountType)) {
                            if (!items.selected) {
                                items.selected = true
                                items.enabled = true
                                adapter.notifyItemChanged(itemIndex)
                            }
                        } else if (items.selected) {
                            items.selected = false
                            items.enabled = isBelowLimit
                            adapter.notifyItemChanged(itemIndex)
                        }
                    }
                }
            }
        })
    }

    fun trackSelectedCountries() {
        // Does nothing if the user never toggled a row. Otherwise it posts a copy of the set, then
        // builds a string like "CN;US;" with a trailing separator. Order follows HashSet
        // iteration, not the list.
        selectedCountries?.let { selected ->
            HolidayCatalog.handler.post(b_2(10, ArrayList(selected)
            ))
            StringBuilder().apply {
                selected.forEach { country ->
                    append("$country;")
                }
            }.also {
                Tracker.createRecord(TrackEvent.NATIONAL_FESTIVALS_RESULTS).apply {
                    putString("country", it.toString())
                }.send()
            }
        }
    }

    /**
     * The keyboard helper sees every touch before the normal dispatch, and the result still comes
     * from the superclass.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let { hideKeyboardOnTouchOutside(this@HolidayCountryListActivity, it) }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Returns true only when actionPolicy is 1 and exitSearch() gives back an animator. In that
     * case the activity finishes with no transition when the animation ends. A null animator or
     * any exception gives false and an immediate finish().
     */
    fun finishWithAnimation(): Boolean {
        if (SearchAnimManager.getInstance().actionPolicy == 1) {
            val started = runCatching {
                SearchAnimManager.getInstance().exitSearch()?.apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            this@HolidayCountryListActivity.finish()
                            this@HolidayCountryListActivity.overridePendingTransition(0, 0)
                        }
                    })
                }?.let {
                    // The animator goes to a task that runs 150 ms later on the main thread. The
                    // listener above must already be attached by then.
                    MainThreadUtils.postDelayed(150, b_2(8, it
                    ))
                    true
                } ?: false
            }.getOrDefault(false)
            if (started) {
                return true
            }
        }
        finish()
        return false
    }

    fun setCountryList(list: AbstractList<*>?) {
        // The empty case also clears the letter bar, so no stale letters stay after all countries
        // disappear.
        if (list == null || list.isEmpty()) {
            adapter.setGroupedItems(emptyMap())
            letterConfig.setLetters(emptyArray())
            letterConfig.refresh()
            letterConfig.layout.invalidate()
        } else {
            val countries = HolidayCatalog.getHolidayCountries()
            // Example: with 10 saved countries isOverLimit is true, so the flag below is true only
            // for those 10 rows and every other row starts disabled.
            val isOverLimit = countries.isNotEmpty() && countries.size >= 10
            // Countries grouped by their index letter, in letter order
            val treeMap = TreeMap(list.groupBy { (it as AccountKey).displayName })

            // Sorting within each group uses the default-locale Collator on accountName, which
            // orders accented names by language rules rather than by char code. The TreeMap orders
            // the groups themselves by plain String comparison.
            val collator = Collator.getInstance()

            val mapResult = treeMap.mapValues { (_, accounts) ->
                accounts.map {
                    it as AccountKey
                    val isSelected = countries.contains(it.accountType)
                    AccountState<AccountKey>(it, isSelected, isSelected || !isOverLimit)
                }.sortedWith(Comparator { object2: AccountState<AccountKey>, object3: AccountState<AccountKey> ->
                    collator.compare(object2.value.accountName, object3.value.accountName)
                })
            }
            adapter.setGroupedItems(mapResult)
            countryGroups = mapResult

            (countryGroups.map { it.key }.toTypedArray()).also {
                letterConfig.setLetters(it)
                letterConfig.setSelectedLetter(it[0])
                letterConfig.refresh()
            }

            letterConfig.layout.invalidate()

            // An active search is applied again to the new data, with the letter bar hidden (flag
            // false). Uppercasing does not change which names match, since filterCountries ignores
            // case, but the adapter receives the uppercased query.
            searchBar.editText.text.toString().uppercase().let { text ->
                if (!text.isBlank()) {
                    filterCountries(text, false)
                }
            }
        }
    }

    /**
     * Keeps every group holding a case-insensitive substring match on accountName, in
     * countryGroups order. Groups with no match are dropped. The letter bar shows only when flag
     * is true and more than one group remains.
     */
    fun filterCountries(query: String, flag: Boolean) {
        val groupedItems = LinkedHashMap<String, List<AccountState<AccountKey>>>()

        for ((key, value) in countryGroups) {
            val matches = value.filter {
                val countryName = it.value.accountName
                countryName.contains(query, true)
            }

            if (matches.isNotEmpty()) {
                groupedItems[key] = matches
            }
        }

        adapter.setGroupedItems(groupedItems)
        adapter.query = query
        adapter.notifyDataSetChanged()

        if (groupedItems.isEmpty()) {
            // Read before the page is made visible, so the empty animation starts only when the
            // page goes from hidden to shown, not on every further failed keystroke.
            val shouldShow = emptyFoundView.visibility != View.VISIBLE
            emptyFoundView.visibility = View.VISIBLE
            emptyTipView.text = getString(R.string.search_no_result)

            // On the "itel" ROM type, a static image is shown instead of the Lottie animation.
            if (StringUtils.equalsIgnoreCaseNullSafe(RomType.romType, "itel")) {
                emptyImageView.visibility = View.VISIBLE
                emptyAnimationView.visibility = View.GONE
            } else {
                emptyImageView.visibility = View.GONE
                emptyAnimationView.visibility = View.VISIBLE
                if (shouldShow) {
                    androidx.datastore.preferences.protobuf.r0_2.B(emptyAnimationView, applicationContext)
                }
            }
        } else {
            // Any result hides the empty page and stops its animation.
            emptyFoundView.visibility = View.GONE
            emptyAnimationView.cancelAnimation()
        }

        val keys = groupedItems.keys.toTypedArray()
        letterConfig.setLetters(keys)

        // An empty result leaves the selected letter as it was and sets an empty letter array.
        if (keys.isNotEmpty()) {
            letterConfig.setSelectedLetter(keys[0])
        }

        letterConfig.setLetterBarVisible(flag && keys.size > 1)
        letterConfig.refresh()
    }

    override fun onBackPressed() {
        trackSelectedCountries()
        // super.onBackPressed() runs only when finishWithAnimation returned false, and that path
        // has already called finish().
        if (!finishWithAnimation()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so SearchAnimManager knows whether the page is being
        // re-created from saved state before view setup runs.
        SearchAnimManager.getInstance().setSecondPageReCreate(savedInstanceState != null)
        super.onCreate(savedInstanceState)
        // Only on fold screens: the bars are made full-screen with a clear navigation bar, icon
        // darkness follows c_2.P(), and the header height is set to the status bar height.
        if (FoldUtils.isFoldScreen(applicationContext)) {
            com.gyf.immersionbar.ImmersionBar.with(this).apply {
                statusBarDarkFont(!androidx.datastore.preferences.core.c_2.P())
                barParams.navigationBarColor = 0
                navigationBarDarkIcon(!androidx.datastore.preferences.core.c_2.P())
                barParams.fullScreen = true
            }.init()

            findViewById<View>(R.id.header_layout).apply {
                layoutParams.let {
                    it.height = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(this@HolidayCountryListActivity)
                    requestLayout()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads catalog language data only when the catalog's languageCode differs from the
        // value returned by c_2.E().
        if (HolidayCatalog.languageCode != androidx.datastore.preferences.core.c_2.E()) {
            HolidayCatalog.updateLanguage(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Posts the pending selection the same way as trackSelectedCountries, but sends no
        // tracking record. Clearing the set afterwards means a later back press does not post it
        // again, and the next click reseeds it from the catalog.
        selectedCountries?.let { selected ->
            HolidayCatalog.handler.post(b_2(10, ArrayList(selected)
            ))
            selectedCountries = null
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}

/*
 * Hosts a ViewPager2 that has one YearGroupView page per year from config.minYear to
 * config.maxYear, and rebuilds a page's twelve month views each time that page is bound. setup
 * must run first: it stores config, sizes the adapter and jumps to the current year. The touch
 * overrides read config, which is lateinit and throws if read earlier. The two refresh methods
 * walk only the pages currently attached to the pager's internal RecyclerView; pages bound later
 * get current data from the adapter instead.
 */
package com.transsion.calendar.widgets.calendarview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.p_2
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import calendar.accessibility.CalendarViewController
import app.calendar.dispatch.CallbackAdapter as SubscribeManager2
import calendar.accessibility.YearGroupClickListener
import java.util.Calendar

/**
 * 注释：年份滚动
 */
class YearViewPager(context: Context, set: AttributeSet?) : FrameLayout(context, set) {

    lateinit var config: CalendarViewController
    private var pageCount: Int = 0

    @JvmField val viewPager = ViewPager2(context)

    /**
     * Both listeners are read when each page is created and copied into that page, so a listener
     * assigned after pages exist does not reach them.
     */
    var onMonthSelectedListener: YearGroupView.OnMonthSelectedListener? = null
    var yearViewClickListener: SubscribeManager2? = null

    interface PagerCallback {

    }

    init {
        viewPager.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(viewPager)
        ViewCompat.setAccessibilityDelegate(this, null)
    }

    constructor(context: Context) : this(context, null)

    class YearGroupHolder(val yearGroupView: YearGroupView) : RecyclerView.ViewHolder(yearGroupView)

    fun invalidateYearViews() {
        // ViewPager2 keeps its RecyclerView as child 0, and only the pages it currently holds are
        // invalidated.
        val recyclerView: RecyclerView = viewPager.getChildAt(0) as RecyclerView
        for (i in 0 until recyclerView.childCount) {
            val yearGroup = recyclerView.getChildAt(i) as YearGroupView
            yearGroup.invalidate()
        }
    }

    fun refreshMonthDiffs() {
        val recyclerView: RecyclerView = viewPager.getChildAt(0) as RecyclerView
        for (i in 0 until recyclerView.childCount) {
            val yearGroup = recyclerView.getChildAt(i) as YearGroupView
            val delegate = yearGroup.delegate
            if (delegate != null) {
                for (month in yearGroup.months) {
                    // Recomputed from the month's year, its month number and the delegate's
                    // current firstDayOfWeek, so a change of week start reaches attached pages
                    // without a rebind.
                    month.diff = p_2.M(month.year, month.month, delegate.firstDayOfWeek)
                }
            }
            yearGroup.invalidate()
        }
    }

    var currentItem: Int
        get() = viewPager.currentItem
        set(value) {
            // Jumps to the page without smooth scrolling.
            viewPager.setCurrentItem(value, false)
        }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Both touch hooks defer to FrameLayout only while config.isTouchEnabled is true;
        // otherwise this view neither intercepts nor consumes touches.
        return config.isTouchEnabled && super.onInterceptTouchEvent(event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return config.isTouchEnabled && super.onTouchEvent(event)
    }

    fun setup(config: CalendarViewController) {
        this.config = config
        // One page per year, with both ends included. For example, minYear 2000 and maxYear 2099
        // give 100 pages, and page position p shows year minYear + p.
        pageCount = config.maxYear - config.minYear + 1
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // 滑动到的是第几个
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val year = position + config.minYear
                val yearGroupView = (holder as YearGroupHolder).yearGroupView
                val delegate = yearGroupView.delegate
                if (delegate != null) {
                    val calendar = Calendar.getInstance()
                    // Bound pages are reused, so the old month views are removed and twelve new
                    // ones are added on every bind.
                    yearGroupView.removeAllViews()
                    for (i in 1 until 13) {
                        // Calendar months are 0-based, while i runs from 1 to 12.
                        calendar.set(year, i - 1, 1)
                        val daysInMonth = p_2.J(year, i)
                        val month = yearGroupView.months[i - 1]
                        month.diff = p_2.M(year, i, delegate.firstDayOfWeek)
                        month.count = daysInMonth
                        month.month = i
                        month.year = year
                        // A blank or missing yearViewClassName selects DefaultYearView. Otherwise
                        // the configured class is created through its (Context) constructor, and
                        // any exception there also falls back to DefaultYearView.
                        val view = if (yearGroupView.delegate?.yearViewClassName.isNullOrBlank()) {
                            DefaultYearView(yearGroupView.context)
                        } else {
                            try {
                                val constructor = yearGroupView.delegate?.yearViewClass?.getConstructor(Context::class.java)
                                constructor?.newInstance(yearGroupView.context) as YearView
                            } catch (e: Exception) {
                                DefaultYearView(yearGroupView.context)
                            }
                        }
                        view.setup(delegate)
                        view.bind(year, i)
                        yearGroupView.addView(view)
                        // Each month view gets a listener bound to this group and to its reused
                        // Month entry.
                        view.setOnClickListener(YearGroupClickListener(yearGroupView, month))
                    }
                }
                // Resets the scroll position so that a recycled page opens at the top.
                yearGroupView.scrollY = 0
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val yearGroupView = YearGroupView(context)
                yearGroupView.setup(config)
                yearGroupView.onMonthSelectedListener = onMonthSelectedListener
                yearGroupView.yearViewClickListener = yearViewClickListener
                yearGroupView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                return YearGroupHolder(yearGroupView)
            }

            override fun getItemCount(): Int {
                return pageCount
            }
        }

        viewPager.adapter = adapter
        // Opens on today's year; for example, position 24 when today falls in year minYear + 24.
        currentItem = config.today.year - config.minYear

    }
}

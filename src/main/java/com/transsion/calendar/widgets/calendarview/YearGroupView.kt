/*
 * Lays out twelve month views in a grid of three or four columns, and scrolls that grid vertically
 * when its rows are taller than the view. onMeasure sizes the cells and sums one content height
 * per row into totalHeight. Every touch path compares totalHeight against height to decide whether
 * scrolling is possible at all. onInterceptTouchEvent takes the gesture only once a mostly
 * vertical move passes the touch slop; onTouchEvent then drags through overScrollBy and, on
 * release, starts a fling or spring-back that FlingRunnable plays out. All movement ends in
 * onOverScrolled, and scrollState tracks idle, dragging and flinging across these paths.
 */
package com.transsion.calendar.widgets.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import androidx.activity.p_2
import androidx.core.view.ViewCompat
import calendar.accessibility.CalendarViewController
import app.calendar.dispatch.CallbackAdapter as SubscribeManager2
import com.transsion.calendar.widgets.calendarview.bean.Month
import common.ApiLevelChecker
import kotlin.math.abs

class YearGroupView(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    constructor(context: Context) : this(context, null)

    /**
     * 注释：判定是否滚动
     */
    private val touchSlop: Int

    /**
     * 注释：处理滑动速度
     */
    private val minFlingVelocity: Int

    /**
     * 注释：最大滑动速度
     */
    private val maxFlingVelocity: Int

    /**
     * Created on the first handled touch event and kept across gestures. Every event is fed into
     * it so that ACTION_UP can read the release speed. It is released in onDetachedFromWindow.
     */
    private var velocityTracker: VelocityTracker? = null

    /**
     * One instance is reused for every fling and spring-back; its scroller holds the animated
     * position that run() applies frame by frame.
     */
    private val flingRunnable: FlingRunnable = FlingRunnable(context)

    var delegate: CalendarViewController? = null

    /**
     * Holds one Month record per calendar month, with index 0 for the first month. YearViewPager
     * refills these on each bind and hands each one to that month's click listener, so the objects
     * are reused rather than replaced.
     */
    val months = Array(12) { Month() }

    var onMonthSelectedListener: OnMonthSelectedListener? = null
    var yearViewClickListener: SubscribeManager2? = null

    /**
     * Cells per row are 3 when ApiLevelChecker.isLegacy() returns true and 4 otherwise, which
     * gives 4 or 3 rows for the twelve months. onMeasure and onLayout both divide by this value,
     * so they stay in agreement.
     */
    private val columnCount = if (ApiLevelChecker.isLegacy()) 3 else 4
    /**
     * Passed as maxOverScrollY to overScrollBy during both drag and fling, so the content can move
     * at most this far above 0 or past the bottom limit before it is clamped.
     */
    private val maxOverScroll = p_2.F(30)

    /**
     * Sum of the rows' content heights, recomputed in onMeasure. Scrolling is disabled while
     * height >= totalHeight, and the drag, fling and spring-back limit is totalHeight - height.
     */
    var totalHeight: Int = 0

    /**
     * 注释：滑动状态，0 空闲，1 拖动中，2 惯性滑动中
     */
    private var scrollState = STATE_IDLE

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity
    }

    /**
     * Id of the pointer whose movement drives scrolling. It is -1 until the first ACTION_DOWN, and
     * moves are ignored while it is -1.
     */
    private var activePointerId: Int = -1

    /**
     * 注释：按下时手指的横坐标
     */
    private var downX = 0

    /**
     * 注释：滑动时手指当前的位置
     */
    private var lastX = 0
    /**
     * Vertical anchor for the next move delta. It stays at the down position until a drag starts,
     * so the slop test measures the whole travel since touch down.
     */
    private var lastY = 0

    interface OnMonthSelectedListener {
        fun onMonthSelected(year: Int, month: Int)
    }

    /**
     * 注释：fling惯性滑动
     */
    inner class FlingRunnable(context: Context) : Runnable {
        val scroller: OverScroller = OverScroller(context)

        /**
         * Advances the scroller one step and moves the content by the difference from the current
         * scrollY, then reposts itself for the next animation frame. Once computeScrollOffset
         * returns false the animation is finished and the state returns to idle.
         */
        override fun run() {
            if (scroller.computeScrollOffset()) {
                val oldY = scrollY
                val currentScrollY = scroller.currY
                if (oldY != currentScrollY) {
                    val dy = currentScrollY - oldY
                    // isTouchEvent is false, so this is animated movement; the range passed here
                    // is totalHeight, with the same over-scroll margin used while dragging.
                    overScrollBy(0, dy, 0, oldY, 0, totalHeight, 0, maxOverScroll, false)
                }
                // Removing the callback before posting keeps at most one pending copy of this
                // runnable in the queue.
                removeCallbacks(this)
                ViewCompat.postOnAnimation(this@YearGroupView, this)
            } else {
                setScrollState(STATE_IDLE)
            }
        }
    }

    private fun setScrollState(state: Int) {
        if (scrollState == state) {
            return
        }
        scrollState = state
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // The content fits inside the view, so there is nothing to scroll and the event is left to
        // the children and the parent.
        if (height >= totalHeight) {
            return false
        }
        var velocityTracker = velocityTracker
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
            this.velocityTracker = velocityTracker
        }

        velocityTracker?.addMovement(event)
        val action = event.actionMasked
        val actionIndex = event.actionIndex
        when (action) {
            MotionEvent.ACTION_MOVE -> {
                if (activePointerId != -1) {
                    val x = event.findPointerIndex(activePointerId)
                    if (x < 0) {
                        return false
                    }
                    val moveX: Int = (event.getX(x) + 0.5f).toInt()
                    val moveY: Int = (event.getY(x) + 0.5f).toInt()
                    if (scrollState != 1) {
                        val dx = lastX - moveX
                        val dy = lastY - moveY
                        // Intercepts only a mostly vertical move: |dy| must exceed touchSlop and
                        // be more than twice |dx|. For example, with touchSlop 16, dx 10 and dy 25
                        // starts a drag (25 > 16 and 25 > 20), while dx 13 and dy 25 leaves the
                        // touch with the children.
                        if (abs(dy) > touchSlop && abs(dy) > abs(dx) * 2) {
                            lastY = moveY
                            setScrollState(1)
                        }
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(0)
                downX = (event.x + 0.5f).toInt()
                val y = (event.y + 0.5f).toInt()
                lastX = downX
                lastY = y
                // A touch that lands during a fling stops the animation where it is and becomes a
                // drag at once, so the grab does not reach a month view as a tap.
                if (scrollState == 2) {
                    flingRunnable.scroller.abortAnimation()
                    removeCallbacks(flingRunnable)
                    parent.requestDisallowInterceptTouchEvent(true)
                    setScrollState(1)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val actionPointerId = event.getPointerId(actionIndex)
                if (actionPointerId == activePointerId) {
                    // When the active pointer lifts, the other of the first two pointers takes
                    // over and the anchors move to it. This keeps the next delta from jumping
                    // between fingers.
                    val newIndex = if (actionIndex == 0) 1 else 0
                    activePointerId = event.getPointerId(newIndex)
                    val upX: Int = (event.getX(newIndex) + 0.5f).toInt()
                    downX = upX
                    lastX = downX
                    lastY = (event.getY(newIndex) + 0.5f).toInt()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // The newest finger becomes the active pointer, and the anchors are reset to the
                // point where it touched.
                activePointerId = event.getPointerId(actionIndex)
                downX = (event.getX(actionIndex) + 0.5f).toInt()
                val y = (event.getY(actionIndex) + 0.5f).toInt()
                lastX = downX
                lastY = y
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker?.clear()
            }
            MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.clear()
                setScrollState(STATE_IDLE)
            }
        }
        // True only while dragging; from then on the rest of the gesture goes to onTouchEvent
        // instead of the month views.
        return scrollState == 1
    }


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Uses the same fit test as interception; returning false lets the touch fall through to
        // the parent.
        if (height >= totalHeight) {
            return false
        }
        var velocityTracker = velocityTracker
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
            this.velocityTracker = velocityTracker
        }

        velocityTracker?.addMovement(event)
        val action = event.actionMasked
        val actionIndex = event.actionIndex
        when (action) {
            MotionEvent.ACTION_POINTER_UP -> {
                val actionPointerId = event.getPointerId(actionIndex)
                if (actionPointerId == activePointerId) {
                    val newIndex = if (actionIndex == 0) 1 else 0
                    activePointerId = event.getPointerId(newIndex)
                    val upX: Int = (event.getX(newIndex) + 0.5f).toInt()
                    downX = upX
                    lastX = downX
                    lastY = (event.getY(newIndex) + 0.5f).toInt()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                activePointerId = event.getPointerId(actionIndex)
                downX = (event.getX(actionIndex) + 0.5f).toInt()
                val y = (event.getY(actionIndex) + 0.5f).toInt()
                lastX = downX
                lastY = y
            }
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(0)
                downX = (event.x + 0.5f).toInt()
                val y = (event.y + 0.5f).toInt()
                lastX = downX
                lastY = y
            }

            MotionEvent.ACTION_UP -> {
                with(velocityTracker) {
                    this?.addMovement(event)
                    this?.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                    // Vertical velocity of the active pointer in pixels per second, capped at
                    // maxFlingVelocity by computeCurrentVelocity(1000, ...).
                    val xVelocity = this?.getYVelocity(activePointerId) ?: 0f
                    if (abs(xVelocity) > minFlingVelocity) {
                        setScrollState(2)
                        // The velocity is negated because a finger moving down (positive velocity)
                        // must lower scrollY. The fling is bounded to 0..totalHeight - height.
                        flingRunnable.scroller.fling(
                            0,
                            scrollY,
                            0,
                            -xVelocity.toInt(),
                            0,
                            0,
                            0,
                            totalHeight - height
                        )
                        removeCallbacks(flingRunnable)
                        ViewCompat.postOnAnimation(this@YearGroupView, flingRunnable)
                    } else if (flingRunnable.scroller.springBack(0, scrollY, 0, 0, 0, totalHeight - height)) {
                        setScrollState(2)
                        removeCallbacks(flingRunnable)
                        ViewCompat.postOnAnimation(this@YearGroupView, flingRunnable)
                    } else {
                        setScrollState(STATE_IDLE)
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (activePointerId != -1) {
                    val x = event.findPointerIndex(activePointerId)
                    if (x < 0) {
                        return false
                    }

                    val moveX: Int = (event.getX(x) + 0.5f).toInt()
                    val moveY: Int = (event.getY(x) + 0.5f).toInt()

                    // Deltas are last minus current, so moving the finger up gives a positive dy
                    // and increases scrollY.
                    val dx = lastX - moveX
                    val dy = lastY - moveY

                    // 竖直方向滑动超过阈值时开始拖动
                    if (scrollState != 1 && abs(dy) > touchSlop && abs(dy) > abs(dx) * 2) {
                        lastY = moveY
                        setScrollState(1)
                    }

                    // 是否在拖动
                    if (scrollState == 1) {
                        // The anchors advance only while dragging, so each drag frame scrolls by
                        // the movement since the previous frame.
                        lastX = moveX
                        lastY = moveY
                        val maxScrollY = totalHeight - height
                        // Scrolls by dy within 0..maxScrollY, allowing maxOverScroll at either
                        // end; the resulting position is applied in onOverScrolled.
                        overScrollBy(
                            0,
                            dy,
                            0,
                            scrollY,
                            0,
                            maxScrollY,
                            0,
                            maxOverScroll,
                            true
                        )
                    }
                    // Once a tracked move arrives, ancestors are asked not to intercept for the
                    // rest of the gesture, which keeps an enclosing pager from taking it over.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.clear()
                setScrollState(STATE_IDLE)
            }
        }
        return true
    }


    override fun onLayout(change: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            // Cell i goes to row i / columnCount and column i % columnCount. With 4 columns, child
            // 5 lands in row 1, column 1, at (measuredWidth, measuredHeight).
            val view = getChildAt(i) as YearView?
            if (view != null) {
                val row = i / columnCount
                val column = i % columnCount
                val l = column * view.measuredWidth
                val t = row * view.measuredHeight
                val r = l + view.measuredWidth
                val b = t + view.measuredHeight
                view.layout(l, t, r, b)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)

        val itemWidth = width / columnCount
        // Cells are exactly width / columnCount wide. Their height hint is parentHeight *
        // columnCount / 12, which is one row's share; for example 1200 * 4 / 12 = 400 for three
        // rows. The height mode is UNSPECIFIED, so each month view can choose its own height.
        val itemHeight = parentHeight * columnCount / 12

        var totalHeight = 0
        var i = 0
        // Adds the contentHeight of only the first child in each row (indices 0, columnCount, 2 *
        // columnCount, ...) and treats the whole row as that tall.
        while (i < childCount) {
            val view = getChildAt(i) as YearView?
            totalHeight += view?.contentHeight ?: 0
            i += columnCount
        }
        this.totalHeight = totalHeight

        for (i in 0 until childCount) {
            (getChildAt(i) as YearView?)?.measure(
                MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.UNSPECIFIED)
            )
        }

        // 重新测量过后日历尺寸可能变小了，此时原来偏移的scrollY位置已经无效，必须手动进行滚动复位，否则显示的内容会不正确
        if (measuredHeight >= this.totalHeight) {
            scrollTo(0, 0)
        }
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // View.overScrollBy reports the clamped position only through this callback. Without
        // scrollTo here, neither dragging nor flinging would move the content.
        scrollTo(scrollX, scrollY)
    }

    override fun onDetachedFromWindow() {
        // Recycled and set to null here, so the next touch after reattaching obtains a fresh
        // tracker.
        velocityTracker?.recycle()
        velocityTracker = null
        super.onDetachedFromWindow()
    }

    fun setup(delegate: CalendarViewController) {
        this.delegate = delegate
    }

    companion object {
        const val STATE_IDLE = 0
    }
}

/*
 * Reports to CalendarLayout whether its content is scrolled to the top: a child id is read from
 * the contentView attribute, resolved to a view after inflation, and isAtTop checks that view's
 * vertical scroll offset.
 */
package com.transsion.calendar.model.callbacks

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.transsion.calendar.R
import com.transsion.calendar.widgets.calendarview.CalendarLayout

class ContentFrameView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CalendarLayout.OnCalendarScrollListener {

    private var contentViewId: Int = -1
    private var contentView: View? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ContentFrameView, defStyleAttr, 0).apply {
            contentViewId = getResourceId(R.styleable.ContentFrameView_contentView, -1)
            recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Lookup waits for onFinishInflate because children don't exist during init; an unset or
        // unknown id leaves contentView null.
        contentView = if (contentViewId != -1) findViewById(contentViewId) else null
    }

    // 判断内容视图是否已处于顶部
    override val isAtTop: Boolean
        get() = (contentView as? RecyclerView)?.let {
            // A null or non-RecyclerView content counts as at top.
            it.computeVerticalScrollOffset() == 0
        } ?: true
}

package com.android.calendar.main

import com.android.calendar.R
import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.animation2.PageFadeAnimator
import com.transsion.widgetsbottomsheet.bottomsheet.OSBaseBottomSheetDialog
import com.transsion.widgetsbottomsheet.bottomsheet.OSPageView
import com.transsion.widgetsbottomsheet.bottomsheet.PageEnterListener
import com.transsion.widgetslib.util.FoldUtils
import databinding.FirstGuideBinding
import java.util.ArrayList

/**
 * Bottom sheet that shows one guide page whose button dismisses the sheet. setupContentView reuses
 * the page already hosting the guide view if the stack has one. Otherwise it takes a recycled or
 * new OSPageView, moves the guide view into it and cross-fades from the previous top page. It then
 * pushes the page onto the stack.
 */
class FirstGuideDialog : OSBaseBottomSheetDialog() {

    /**
     * Lazy, so every call sees the same root view, which the stack search below depends on.
     */
    private val binding: FirstGuideBinding by lazy { FirstGuideBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so the dialog is built with it.
        FoldUtils.applyTheme(
            this,
            2132017502,
            2132017508,
            2132017505,
            false
        )
        super.onCreate(savedInstanceState)
    }

    override fun setupContentView() {
        val guideView = binding.root
        var osPageView: OSPageView? = null
        // Matches on the view instance, so repeated calls don't stack a second copy of the guide
        // page.
        for (pageView in mPageContainerStack) {
            if (pageView.contentView == guideView) {
                osPageView = pageView
                break
            }
        }
        // Reuse path: it only refreshes the title, close icon and button listener, then returns.
        if (osPageView != null) {
            // R.string.text_guide_update
            osPageView.setTitle(getString(2131952472))
            osPageView.setCloseIconVisibility(false)
            binding.button.setOnClickListener { dismiss() }
            return
        }
        if (!mContainerViewBinding.panelContent.isAttachedToWindow) {
            setContentView(0)
        }

        // Takes a pooled page when one is available instead of creating a new one.
        val pageView =
            if (mPageContainerRecyclePool.isEmpty()) OSPageView(
                this
            ) else mPageContainerRecyclePool.pop() as OSPageView
        pageView.visibility = View.VISIBLE
        // The previous top page is read before the new page is pushed, so the fade starts from it.
        val topView = if (mPageContainerStack.isEmpty()) null else mPageContainerStack.peek() as OSPageView
        val contentViewParent = guideView.parent
        // A View can have only one parent, so it is detached first; otherwise addView would throw
        // IllegalStateException.
        if (contentViewParent != null) {
            (contentViewParent as ViewGroup).removeView(guideView)
        }
        pageView.addView(guideView)
        // Removing and re-adding puts the page last among the panel's children, so it is drawn on
        // top.
        mContainerViewBinding.panelContent.removeView(pageView)
        mContainerViewBinding.panelContent.addView(pageView)
        pageView.visibility = View.VISIBLE
        // The first page has no page under it, so it appears without animation.
        if (topView != null) {
            // Cross-fade from the current top page to the new page
            val enterListener = PageEnterListener()
            val runningSet = PageFadeAnimator.animatorSet
            // The animator set is shared, so a fade still running is cancelled before the set is
            // replaced; otherwise two fades would drive the same views.
            if (runningSet != null && runningSet.isRunning) {
                runningSet.cancel()
            }
            pageView.alpha = 0.5f
            PageFadeAnimator.animatorSet = AnimatorSet()
            val animators = ArrayList<Animator>()
            animators.add(PageFadeAnimator.fadeOut(topView))
            animators.add(PageFadeAnimator.fadeIn(pageView, enterListener))
            PageFadeAnimator.animatorSet!!.playTogether(animators)
            PageFadeAnimator.animatorSet!!.start()
        }
        mPageContainerStack.push(pageView)
        androidx.datastore.preferences.core.c_2.b0(
            "OSBaseBottomSheetDialog",
            "addPage mRealContainer.size " + mContainerViewBinding.panelContent.childCount + " mPageContainerStack.size = " + mPageContainerStack.size + " osPageView = " + pageView.hashCode()
        )
        // R.string.text_guide_update
        pageView.setTitle(getString(2131952472))
        pageView.setCloseIconVisibility(false)
        // Tapping the guide's button closes the whole sheet.
        binding.button.setOnClickListener { dismiss() }
    }

    companion object {
        const val DEFAULT_PAGE_INDEX = 0
    }
}

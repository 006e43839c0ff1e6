// Stand-in for the vendor widget library's FlipperLayout: a ViewPager2 of pages with dot indicators and a title area, flipped a page at a time.
package com.transsion.widgetslib.flipper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.internal.Ref;

public class FlipperLayout extends LinearLayout {
    public final ViewPager2 viewPager;
    public final LinearLayout dotLayout;
    public final LinearLayout textParent;
    public final TextView primaryText;
    public final TextView secondaryText;
    public ImageView flipperImage;
    public ValueAnimator animator;
    public float touchStartX;
    public int currentPage;
    public float primaryHeight;
    public float secondaryHeight;
    public float totalHeight;

    public FlipperLayout(Context context) { this(context, null); }
    public FlipperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new ViewPager2(context);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        dotLayout = new LinearLayout(context);
        textParent = new LinearLayout(context);
        textParent.setOrientation(VERTICAL);
        primaryText = new TextView(context);
        secondaryText = new TextView(context);
        textParent.addView(primaryText);
        textParent.addView(secondaryText);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(dotLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textParent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public boolean isRTL() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Flips to the next page (back to the first after the last) with a drag animation across one page width. */
    public static void performFlip(FlipperLayout layout) {
        ViewPager2 pager = layout.viewPager;
        if (pager.getAdapter() == null || pager.getAdapter().getItemCount() < 2
                || (layout.animator != null && layout.animator.isRunning())) {
            return;
        }
        if (layout.currentPage >= pager.getAdapter().getItemCount() - 1) {
            setPageSafely(pager, 0, true);
            return;
        }
        Ref.IntRef dragged = new Ref.IntRef();
        ValueAnimator animator = ValueAnimator.ofInt(0, pager.getWidth());
        animator.setDuration(500);
        animator.addUpdateListener(animation -> onFlipAnimationUpdate(layout, dragged, animation));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(android.animation.Animator a) {
                pager.beginFakeDrag();
            }

            @Override
            public void onAnimationEnd(android.animation.Animator a) {
                if (pager.isFakeDragging()) pager.endFakeDrag();
            }
        });
        layout.animator = animator;
        animator.start();
    }

    /** Drags the pager by the distance the animation moved since the last frame; dragged holds the distance so far. */
    public static void onFlipAnimationUpdate(FlipperLayout layout, Ref.IntRef dragged, ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        int step = value - dragged.element;
        dragged.element = value;
        if (layout.viewPager.isFakeDragging()) {
            layout.viewPager.fakeDragBy(layout.isRTL() ? step : -step);
        }
    }

    private static void setPageSafely(ViewPager2 pager, int page, boolean smooth) {
        PagerUtilsKt.setPageSafely(pager, page, smooth);
    }
}

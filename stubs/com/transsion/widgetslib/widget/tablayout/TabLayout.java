// Stand-in for the vendor widget library's TabLayout: a scrollable row of tabs (icon, text or custom view) with a sliding indicator.
package com.transsion.widgetslib.widget.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TabLayout extends HorizontalScrollView {
    /** Tab listener: a() when the tabs change, b() on selection, c() on unselection. */
    public interface d_2 {
        void a();

        void b(f_2 tab);

        void c(f_2 tab);
    }

    public interface OnTabSelectedListener extends d_2 {
        void onTabsUpdated();

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        @Override
        default void a() {
            onTabsUpdated();
        }

        @Override
        default void b(f_2 tab) {
            onTabSelected((Tab) tab);
        }

        @Override
        default void c(f_2 tab) {
            onTabUnselected((Tab) tab);
        }
    }

    /** One tab: a = tag, b = icon, f = custom view, h = its TabLayout, i = its view. */
    public static class f_2 {
        public Object a;
        public Drawable b;
        CharSequence text;
        public View f;
        public TabLayout h;
        public TabView i;
        int position = -1;

        public Object getTag() {
            return a;
        }

        public int getPosition() {
            return position;
        }

        public View getCustomView() {
            return f;
        }

        /** Sets the text. */
        public f_2 b(CharSequence text) {
            this.text = text;
            if (i != null) i.g();
            return this;
        }

        /** Selects this tab. */
        public void a() {
            if (h != null) h.o(this, true);
        }
    }

    public static class Tab extends f_2 {
    }

    public static class TabView extends LinearLayout {
        final f_2 tab;
        private final ImageView iconView;
        private final TextView textView;
        private View customView;

        TabView(Context context, f_2 tab) {
            super(context);
            this.tab = tab;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            iconView = new ImageView(context);
            textView = new TextView(context);
            textView.setMaxLines(1);
            addView(iconView);
            addView(textView);
            setOnClickListener(v -> tab.a());
        }

        /** Shows the tab's custom view, or else its icon and text. */
        public void g() {
            if (customView != tab.f) {
                if (customView != null) removeView(customView);
                customView = tab.f;
                if (customView != null) {
                    if (customView.getParent() instanceof ViewGroup) ((ViewGroup) customView.getParent()).removeView(customView);
                    addView(customView);
                }
            }
            boolean custom = customView != null;
            iconView.setImageDrawable(tab.b);
            iconView.setVisibility(!custom && tab.b != null ? VISIBLE : GONE);
            textView.setText(tab.text);
            textView.setVisibility(!custom && tab.text != null ? VISIBLE : GONE);
        }
    }

    /** Holds the tab views and draws the indicator under the selected one. */
    static final class SlidingTabIndicator extends LinearLayout {
        final Paint paint = new Paint();
        int indicatorHeight;
        int indicatorLeft = -1;
        int indicatorRight = -1;
        ValueAnimator indicatorAnimator;

        SlidingTabIndicator(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.BLACK);
            indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        }

        void moveTo(int left, int right, boolean animate) {
            if (indicatorAnimator != null) indicatorAnimator.cancel();
            if (!animate || indicatorLeft < 0) {
                indicatorLeft = left;
                indicatorRight = right;
                postInvalidateOnAnimation();
                return;
            }
            final int startLeft = indicatorLeft;
            final int startRight = indicatorRight;
            indicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
            indicatorAnimator.setDuration(250);
            indicatorAnimator.addUpdateListener(a -> {
                float f = a.getAnimatedFraction();
                indicatorLeft = (int) (startLeft + (left - startLeft) * f);
                indicatorRight = (int) (startRight + (right - startRight) * f);
                postInvalidateOnAnimation();
            });
            indicatorAnimator.start();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (indicatorLeft >= 0 && indicatorRight > indicatorLeft && indicatorHeight > 0) {
                canvas.drawRect(indicatorLeft, getHeight() - indicatorHeight, indicatorRight, getHeight(), paint);
            }
        }
    }

    /** The tabs, in order. */
    public final ArrayList<Tab> c = new ArrayList<>();
    /** Tab gravity (1 = center). */
    public int G;
    /** Mode (2 = auto). */
    public int J;
    private final ArrayList<d_2> listeners = new ArrayList<>();
    private final SlidingTabIndicator tabStrip;
    private f_2 selectedTab;

    public TabLayout(Context context) { this(context, null); }
    public TabLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new SlidingTabIndicator(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Adds a tab listener. */
    public void a(d_2 listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /** Creates a tab of this layout, not yet added. */
    public Tab l() {
        Tab tab = new Tab();
        tab.h = this;
        tab.i = new TabView(getContext(), tab);
        return tab;
    }

    /** Adds tab at the end, selecting it when setSelected. */
    public void b(f_2 tab, boolean setSelected) {
        tab.h = this;
        if (tab.i == null) tab.i = new TabView(getContext(), tab);
        tab.position = c.size();
        c.add((Tab) tab);
        tab.i.g();
        tabStrip.addView(tab.i, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        for (d_2 l : new ArrayList<>(listeners)) l.a();
        if (setSelected) o(tab, true);
    }

    /** Removes every tab. */
    public void n() {
        for (Tab tab : c) {
            tab.position = -1;
        }
        c.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
        for (d_2 l : new ArrayList<>(listeners)) l.a();
    }

    public Tab h(int index) {
        return index >= 0 && index < c.size() ? c.get(index) : null;
    }

    public Tab getTabAt(int index) {
        return h(index);
    }

    public int getTabCount() {
        return c.size();
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.getPosition() : -1;
    }

    /** Re-binds every tab view; requests a layout when asked. */
    public void u(boolean requestLayout) {
        for (Tab tab : c) {
            if (tab.i != null) tab.i.g();
        }
        if (requestLayout) requestLayout();
    }

    public void selectTab(f_2 tab, boolean updateIndicator) {
        o(tab, updateIndicator);
    }

    /** Selects tab, telling the listeners; the indicator slides to it when updateIndicator. */
    public void o(f_2 tab, boolean updateIndicator) {
        f_2 current = selectedTab;
        if (current == tab) {
            if (current != null) {
                dispatchTabReselected(tab);
                animateToTab(tab.getPosition());
            }
            return;
        }
        int newPosition = tab != null ? tab.getPosition() : -1;
        if (updateIndicator && newPosition != -1) {
            animateToTab(newPosition);
        }
        if (newPosition != -1) setSelectedTabView(newPosition);
        selectedTab = tab;
        if (current != null) dispatchTabUnselected(current);
        if (tab != null) dispatchTabSelected(tab);
    }

    /** Puts the indicator at position + offset without animation. */
    public void q(int position, float positionOffset, boolean updateSelectedText, boolean updateIndicatorPosition) {
        View tabView = tabStrip.getChildAt(position);
        if (tabView == null) return;
        View next = tabStrip.getChildAt(position + 1);
        int width = next != null ? next.getLeft() - tabView.getLeft() : 0;
        int offset = (int) (width * positionOffset);
        if (updateIndicatorPosition) tabStrip.moveTo(tabView.getLeft() + offset, tabView.getRight() + offset, false);
        if (updateSelectedText) setSelectedTabView(Math.round(position + positionOffset));
        scrollTo(Math.max(0, tabView.getLeft() + offset - (getWidth() - tabView.getWidth()) / 2), 0);
    }

    public void setSelectedTabIndicatorHeight(int height) {
        tabStrip.indicatorHeight = height;
        tabStrip.invalidate();
    }

    public void setSelectedTabIndicatorColor(int color) {
        tabStrip.paint.setColor(color);
        tabStrip.invalidate();
    }

    private void animateToTab(int position) {
        View tabView = tabStrip.getChildAt(position);
        if (tabView == null) return;
        tabStrip.moveTo(tabView.getLeft(), tabView.getRight(), tabView.getWidth() > 0);
        smoothScrollTo(Math.max(0, tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2), 0);
    }

    private void setSelectedTabView(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setSelected(i == position);
            child.setActivated(i == position);
        }
    }

    private void dispatchTabSelected(f_2 tab) {
        for (int i = listeners.size() - 1; i >= 0; i--) listeners.get(i).b(tab);
    }

    private void dispatchTabUnselected(f_2 tab) {
        for (int i = listeners.size() - 1; i >= 0; i--) listeners.get(i).c(tab);
    }

    private void dispatchTabReselected(f_2 tab) {
    }
}

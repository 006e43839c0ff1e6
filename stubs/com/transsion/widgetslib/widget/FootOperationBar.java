// Stand-in for the vendor widget library's FootOperationBar: a bottom bar of menu items (icon + title) built in code.
package com.transsion.widgetslib.widget;

import com.transsion.widgetslib.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FootOperationBar extends FrameLayout {
    public interface OnFootOptBarClickListener {
        void onFootOptBarClick(int index);
    }

    /** Item click callback by index; it also serves as an OnFootOptBarClickListener. */
    public interface g_2 extends OnFootOptBarClickListener {
        void f(int index);

        @Override
        default void onFootOptBarClick(int index) {
            f(index);
        }
    }

    /** Told when a pressed-and-held item becomes selected. */
    public interface OperationListener {
        void onItemSelected(int index);
    }

    public final LinearLayout containerView;
    public OperationListener operationListener;
    public int gradientEndColor;
    public boolean useContentWidth;
    public int touchInset;
    public int touchExtension;
    /** Whether the bar shows with animation. */
    public boolean f;

    private final List<LinearLayout> items = new ArrayList<>();
    private final List<Boolean> selected = new ArrayList<>();
    private OnFootOptBarClickListener clickListener;
    private boolean iconTintEnabled;
    private boolean landscape;
    private ListPopupWindow mPopup;
    private View mMoreView;
    private boolean mAnim;
    private boolean mShow = true;

    public FootOperationBar(Context context) { this(context, null); }
    public FootOperationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerView = new LinearLayout(context);
        containerView.setId(R.id.icon_container);
        containerView.setOrientation(LinearLayout.HORIZONTAL);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A layout may name the bar's items with app:menu.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.menu});
        int menuRes = a.getResourceId(0, 0);
        a.recycle();
        if (menuRes != 0) {
            setMenu(menuRes);
        }
    }

    public static void handleShowAnimationEnd(FootOperationBar bar) {
        bar.mAnim = false;
        bar.setVisibility(bar.mShow ? VISIBLE : GONE);
    }

    /** Shows the press state of an item, 0 (released) to 1 (fully pressed). */
    public static void setPressProgress(View view, float progress) {
        view.setAlpha(1f - 0.3f * progress);
    }

    public void setOnFootOptBarClickListener(OnFootOptBarClickListener listener) {
        this.clickListener = listener;
    }

    /** Builds one item per entry of the menu resource. */
    public void setMenu(int menuRes) {
        Menu menu = new PopupMenu(getContext(), this).getMenu();
        new MenuInflater(getContext()).inflate(menuRes, menu);
        containerView.removeAllViews();
        items.clear();
        selected.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new OSMaskImageView(getContext());
            icon.setId(R.id.icon_mask);
            icon.setImageDrawable(menuItem.getIcon());
            TextView title = new TextView(getContext());
            title.setText(menuItem.getTitle());
            title.setMaxLines(1);
            item.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final int index = i;
            item.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onFootOptBarClick(index);
            });
            containerView.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            items.add(item);
            selected.add(false);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public ImageView getItemIcon(int index) {
        return index >= 0 && index < items.size() ? (ImageView) items.get(index).getChildAt(0) : null;
    }

    public TextView getItemTitle(int index) {
        return index >= 0 && index < items.size() ? (TextView) items.get(index).getChildAt(1) : null;
    }

    public boolean isItemSelected(int index) {
        return index >= 0 && index < selected.size() && selected.get(index);
    }

    public void setItemSelected(int index, boolean isSelected) {
        if (index < 0 || index >= items.size()) return;
        selected.set(index, isSelected);
        items.get(index).setSelected(isSelected);
        ImageView icon = getItemIcon(index);
        if (icon != null) icon.setSelected(isSelected && iconTintEnabled);
    }

    /** Selects the item at index and clears the others. */
    public void setItemSelectState(int index) {
        for (int i = 0; i < items.size(); i++) setItemSelected(i, i == index);
    }

    public void setItemIconTintEnable(boolean enable) {
        this.iconTintEnabled = enable;
        refresh();
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        for (LinearLayout item : items) item.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
    }

    /** Clears every selection and press state and takes the bar away (restore brings it back). */
    public void reset() {
        for (int i = 0; i < items.size(); i++) {
            setItemSelected(i, false);
            setPressProgress(items.get(i), 0f);
        }
        i();
    }

    /** Re-applies the selection state to the views. */
    public void refresh() {
        for (int i = 0; i < items.size(); i++) setItemSelected(i, selected.get(i));
        invalidate();
    }

    /** Enables or disables every item. */
    public void setButtonsEnabled(boolean enabled) {
        for (LinearLayout item : items) {
            item.setEnabled(enabled);
            for (int i = 0; i < item.getChildCount(); i++) item.getChildAt(i).setEnabled(enabled);
        }
    }

    /** Same as setButtonsEnabled: a selection bar's actions follow whether any row is ticked. */
    public void setActionsEnabled(boolean enabled) {
        setButtonsEnabled(enabled);
    }

    /** Same as setButtonsEnabled. */
    public void setSelectEnabled(boolean enabled) {
        setButtonsEnabled(enabled);
    }

    /** Brings the bar back after another bar covered it: shown, with its selection state re-applied. */
    public void restore() {
        q();
        refresh();
    }

    /** Same as setButtonsEnabled. */
    public void h(boolean enabled) {
        setButtonsEnabled(enabled);
    }

    /** Hides the bar. */
    public void i() {
        mShow = false;
        if (mPopup != null && mPopup.isShowing()) mPopup.dismiss();
        setVisibility(GONE);
    }

    /** Records whether showing animates; shows the bar when it does. */
    public void o(boolean anim) {
        this.f = anim;
        if (anim) q();
    }

    /** Shows the bar. */
    public void q() {
        mShow = true;
        if (mMoreView != null) mMoreView.setEnabled(true);
        setVisibility(VISIBLE);
    }
}

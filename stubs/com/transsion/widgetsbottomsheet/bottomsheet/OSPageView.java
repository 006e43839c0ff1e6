// Stand-in for the vendor bottom-sheet widget's OSPageView: one page of a bottom sheet, a title bar (title, close icon) above the page content.
package com.transsion.widgetsbottomsheet.bottomsheet;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OSPageView extends LinearLayout {
    private TextView mTitleView;
    private ImageView mCloseIcon;
    private LinearLayout mTitleBar;

    public OSPageView(Context context) {
        super(context);
        init();
    }

    public OSPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        int padding = dp(16);
        mTitleBar = new LinearLayout(getContext());
        mTitleBar.setOrientation(HORIZONTAL);
        mTitleBar.setGravity(Gravity.CENTER_VERTICAL);
        mTitleBar.setPadding(padding, padding, padding, padding / 2);
        mTitleView = new TextView(getContext());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        mCloseIcon = new ImageView(getContext());
        mCloseIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mCloseIcon.setOnClickListener(v -> closeSheet());
        mTitleBar.addView(mCloseIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void closeSheet() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof OSBaseBottomSheetDialog)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof OSBaseBottomSheetDialog) {
            ((OSBaseBottomSheetDialog) context).closeSheet();
        }
    }

    /** The page content: the view added below the title bar, or null while the page is empty. */
    public View getContentView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setCloseIconVisibility(boolean visible) {
        mCloseIcon.setVisibility(visible ? VISIBLE : GONE);
    }
}

// Stand-in for the vendor list-item widget's OSListItemView: a settings-style row (start icon, title, subtitle, end control) built in code.
package com.transsion.widgetslistitemlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

public class OSListItemView extends FrameLayout {
    /** Place of the row in its group, which decides the rounded corners and the divider. */
    private static final int POSITION_NONE = -1;
    private static final int POSITION_SINGLE = 0;
    private static final int POSITION_FIRST = 1;
    private static final int POSITION_MIDDLE = 2;
    private static final int POSITION_LAST = 3;

    private LinearLayout mRow;
    private TextView mViewTitle;
    private TextView mViewSubtitle;
    private View mDivider;
    private OSSmoothRoundCorner mStartIcon;
    private ImageView mRightImageView;
    private CompoundButton mSwitch;
    private RadioButton mRadioButton;
    private int mPosition = POSITION_NONE;

    public OSListItemView(Context context) {
        this(context, null);
    }

    public OSListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(56));
        setPadding(dp(16), dp(12), dp(16), dp(12));

        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        mRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        mViewTitle = new TextView(context);
        mViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The row's title from the layout (android:title), as a list item gives it.
        TypedArray title = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        mViewTitle.setText(title.getText(0));
        title.recycle();
        texts.addView(mViewTitle);
        mViewSubtitle = new TextView(context);
        mViewSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mViewSubtitle.setAlpha(0.6f);
        mViewSubtitle.setVisibility(GONE);
        // An empty subtitle takes no room; setting a text shows it.
        mViewSubtitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mViewSubtitle.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
        texts.addView(mViewSubtitle);
        mRow.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        addView(mRow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        mDivider = new View(context);
        mDivider.setBackgroundColor(0x1F000000);
        mDivider.setVisibility(GONE);
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, dp(1) / 2), Gravity.BOTTOM);
        addView(mDivider, dividerParams);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public TextView getViewTitle() {
        return mViewTitle;
    }

    public TextView getViewSubtitle() {
        return mViewSubtitle;
    }

    /** The start icon (e.g. an avatar), shown from the first call on. */
    public OSSmoothRoundCorner d() {
        if (mStartIcon == null) {
            mStartIcon = new OSSmoothRoundCorner(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(40), dp(40));
            params.setMarginEnd(dp(12));
            mRow.addView(mStartIcon, 0, params);
        }
        return mStartIcon;
    }

    /** The end image (the "opens a new page" arrow); hidden until {@link #setOpenNewPage} shows it. */
    public ImageView getRightImageView() {
        if (mRightImageView == null) {
            mRightImageView = new ImageView(getContext());
            mRightImageView.setVisibility(GONE);
            mRow.addView(mRightImageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mRightImageView;
    }

    public void setOpenNewPage(boolean openNewPage) {
        getRightImageView().setVisibility(openNewPage ? VISIBLE : GONE);
    }

    /** The end switch, shown from the first call on. */
    public CompoundButton getSwitch() {
        if (mSwitch == null) {
            mSwitch = new Switch(getContext());
            mRow.addView(mSwitch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mSwitch;
    }

    /** The end radio button, shown from the first call on. */
    public RadioButton getRadioButton() {
        if (mRadioButton == null) {
            mRadioButton = new RadioButton(getContext());
            mRow.addView(mRadioButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mRadioButton;
    }

    public void showDivider() {
        mDivider.setVisibility(VISIBLE);
    }

    public void hideDivider() {
        mDivider.setVisibility(GONE);
    }

    /** Only row of its group: all corners rounded, no divider. */
    public void c() {
        applyPosition(POSITION_SINGLE);
    }

    /** First row of its group: top corners rounded, divider below. */
    public void i() {
        applyPosition(POSITION_FIRST);
    }

    /** Middle row of its group: no rounded corners, divider below. */
    public void h() {
        applyPosition(POSITION_MIDDLE);
    }

    /** Last row of its group: bottom corners rounded, no divider. */
    public void b() {
        applyPosition(POSITION_LAST);
    }

    public void showAsFirstItem() {
        applyPosition(POSITION_FIRST);
    }

    public void showAsMiddleItem() {
        applyPosition(POSITION_MIDDLE);
    }

    public void showAsLastItem() {
        applyPosition(POSITION_LAST);
    }

    public void showAsSingleItem() {
        applyPosition(POSITION_SINGLE);
    }

    public void showAsFirst() {
        applyPosition(POSITION_FIRST);
    }

    public void showAsMiddle() {
        applyPosition(POSITION_MIDDLE);
    }

    public void showAsLast() {
        applyPosition(POSITION_LAST);
    }

    public void applyTopStyle() {
        applyPosition(POSITION_FIRST);
    }

    public void applyMiddleStyle() {
        applyPosition(POSITION_MIDDLE);
    }

    public void applyBottomStyle() {
        applyPosition(POSITION_LAST);
    }

    public void setLastItemStyle() {
        applyPosition(POSITION_LAST);
    }

    /** Applies the style of the row's current place in its group again. */
    public void updateItemStyle() {
        if (mPosition != POSITION_NONE) {
            applyPosition(mPosition);
        }
    }

    private void applyPosition(int position) {
        mPosition = position;
        float r = dp(16);
        boolean top = position == POSITION_SINGLE || position == POSITION_FIRST;
        boolean bottom = position == POSITION_SINGLE || position == POSITION_LAST;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(new float[]{top ? r : 0, top ? r : 0, top ? r : 0, top ? r : 0,
                bottom ? r : 0, bottom ? r : 0, bottom ? r : 0, bottom ? r : 0});
        TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.colorBackgroundFloating});
        background.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
        setBackground(background);
        mDivider.setVisibility(bottom ? GONE : VISIBLE);
    }
}

// Stand-in for the vendor widget library's SearchBar: back button, search field with icon, and an end view, built in code.
package com.transsion.widgetslib.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.footer.SearchBarBackClickListener;
import app.footer.SearchBarEditorActionListener;
import app.footer.SearchBarIconClickListener;
import app.footer.SearchBarPreDrawListener;
import app.footer.SearchBarSecondaryClickListener;

public class SearchBar extends FrameLayout {
    public final ImageButton backView;
    public final EditText queryView;
    public final EditText searchEditText;
    public final EditText editTextView;
    public final ImageView queryIconView;
    public final TextView endView;
    public View.OnClickListener backClickListener;
    public View.OnClickListener iconClickListener;
    public View.OnClickListener secondaryClickListener;
    public boolean customBackEnabled;
    public boolean pendingBackMode;
    public boolean inSearchState;
    public int backViewMargin;
    public int moveDistance;
    public int endViewStaticWidth;
    public int queryViewWidth;
    private boolean backMode;

    public SearchBar(Context context) { this(context, null); }
    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backView = new ImageButton(context);
        backView.setImageResource(android.R.drawable.ic_menu_revert);
        backView.setBackground(null);
        queryView = new EditText(context);
        queryView.setSingleLine(true);
        searchEditText = queryView;
        editTextView = queryView;
        queryIconView = new ImageView(context);
        queryIconView.setImageResource(android.R.drawable.ic_menu_search);
        endView = new TextView(context);
        addView(queryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        addView(queryIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        addView(endView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END));
        backView.setOnClickListener(new SearchBarBackClickListener(this));
        queryIconView.setOnClickListener(new SearchBarIconClickListener(this));
        endView.setOnClickListener(new SearchBarSecondaryClickListener(this));
        queryView.setOnEditorActionListener(new SearchBarEditorActionListener(this));
        getViewTreeObserver().addOnPreDrawListener(new SearchBarPreDrawListener(this));
    }

    public EditText getEditText() {
        return queryView;
    }

    public View getBackView() {
        return backView;
    }

    public int getBackViewStaticWidth() {
        return backView.getMeasuredWidth();
    }

    public boolean getIsBackMode() {
        return backMode;
    }

    public void setHint(int hintRes) {
        queryView.setHint(hintRes);
    }

    /** A custom back action puts the bar in back mode: the back button shows and calls listener. */
    public void setBackClickListener(View.OnClickListener listener) {
        backClickListener = listener;
        customBackEnabled = true;
        backMode = true;
        pendingBackMode = true;
        backView.setVisibility(VISIBLE);
        updateBackModeLayout();
    }

    /** Starts the search field after the back button. */
    public void updateBackModeLayout() {
        LayoutParams lp = (LayoutParams) queryView.getLayoutParams();
        lp.setMarginStart(backMode ? getBackViewStaticWidth() : 0);
        queryView.setLayoutParams(lp);
    }

    /** The end view shows only when something is set on it and the bar is not in back mode. */
    public void updateEndViewState() {
        endView.setVisibility(!backMode && (endView.getText().length() > 0 || secondaryClickListener != null) ? VISIBLE : GONE);
    }

    /** Leaves the search: clears the text and focus and hides the keyboard. */
    public void exitSearch() {
        queryView.setText(null);
        queryView.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        inSearchState = false;
    }

    /** Fades the search field, its icon and the back button in. */
    public AnimatorSet createShowAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(queryView, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(queryIconView, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(backView, View.ALPHA, 0f, 1f));
        set.setDuration(250);
        return set;
    }
}

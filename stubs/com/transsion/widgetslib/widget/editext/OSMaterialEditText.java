// Stand-in for the vendor widget library's OSMaterialEditText: a row of start view, edit text and end views.
package com.transsion.widgetslib.widget.editext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class OSMaterialEditText extends LinearLayout {
    public final Context mContext;
    public final View startView;
    public final FrameLayout inputView;
    public final ExtendedEditText mLabelNameView;
    public final View endView;
    public final ImageView endIconView;
    public int spacing;
    public int startMargin;
    public int endMargin;
    public boolean hasContent;
    private boolean hasError;

    public OSMaterialEditText(Context context) { this(context, null); }
    public OSMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
        startView = new View(context);
        inputView = new FrameLayout(context);
        mLabelNameView = new ExtendedEditText(context);
        inputView.addView(mLabelNameView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        endView = new View(context);
        endIconView = new ImageView(context);
        endIconView.setVisibility(GONE);
        addView(startView, new LayoutParams(0, 0));
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(endIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(endView, new LayoutParams(0, 0));
    }

    public ExtendedEditText getEditText() {
        return mLabelNameView;
    }

    public View getRootLayout() {
        return this;
    }

    /** Shows message as the field's error; an empty message clears it. */
    public void setErrorMessage(String message) {
        boolean error = message != null && !message.isEmpty();
        mLabelNameView.setError(error ? message : null);
        updateState(hasContent, error);
    }

    /** Records whether the field has content and whether it is in error; an error shows as activated. */
    public void updateState(boolean hasContent, boolean error) {
        this.hasContent = hasContent;
        this.hasError = error;
        mLabelNameView.setActivated(error);
        refreshDrawableState();
    }
}

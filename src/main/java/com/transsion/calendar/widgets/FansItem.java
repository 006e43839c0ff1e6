/*
 * A list item that places a 24dp icon after its title text. initView gets the superclass's title
 * TextView by reflection and copies its text size. For a one-line title it adds the icon at once,
 * offset by the measured text width; otherwise it waits for layout through a TitleLayoutListener
 * on the title. setImageCallBack calls back only when the icon view exists and an icon URL has
 * been set.
 */
package com.transsion.calendar.widgets;

import db.CursorUtils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.transsion.widgetslistitemlayout.OSListItemView;

import java.lang.reflect.Field;

import listeners.TitleLayoutListener;

public class FansItem extends OSListItemView {

    public TextView titleView;
    public ImageView iconView;
    public int singleLineWidth;
    public int multiLineHeight;
    /**
     * The default of 15 is replaced in initView by the fans_item_offset dimension in pixels.
     */
    public int offset = 15;
    public String iconUrl;
    public Paint textPaint;

    public ImageView getImageView() {
        return iconView;
    }

    public FansItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FansItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FansItem(Context context) {
        super(context);
        initView();
    }


    public final void initView() {
        textPaint = new Paint();
        offset = getResources().getDimensionPixelSize(R.dimen.fans_item_offset);

        // the title view is private in the superclass
        Class<?> c = this.getClass().getSuperclass();
        try {
            Field declaredField = c.getDeclaredField("mViewTitle");
            declaredField.setAccessible(true);
            titleView = (TextView) declaredField.get(this);
        }catch (Exception e){e.printStackTrace();}

        textPaint.setTextSize(titleView.getPaint().getTextSize());
        String text = titleView.getText().toString();
        // getLineCount() returns 0 while the TextView has no layout yet. Any count other than 1,
        // including that 0, takes the listener path.
        int lines = titleView.getLineCount();

        if (lines == 1) {
            singleLineWidth = (int) titleView.getPaint().measureText(text);
            addIconView("singleLine");
        } else {
            titleView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this));
        }
    }

    /**
     * The start margin is the text width plus offset; for example, 120px plus 15px gives 135px.
     * Only "multipleLine", matched case-insensitively, adds a top margin of multiLineHeight + 5.
     * Each call adds a new ImageView and replaces iconView.
     */
    public final void addIconView(final String type) {
        int imageSize = CursorUtils.dpToPx(getContext(), 24.0F);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(imageSize, imageSize);


        layoutParams.setMarginStart(singleLineWidth + offset);
        if (type.equalsIgnoreCase("multipleLine")) {
            layoutParams.topMargin = multiLineHeight + 5;
        }
        iconView = new ImageView(getContext());
        iconView.setLayoutParams(layoutParams);
        addView(iconView);
    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * The callback runs at once on the calling thread when both values are present. Otherwise it
     * is dropped and is not kept for later.
     */
    public void setImageCallBack(final ImageCallback callback) {
        if (iconView != null && iconUrl != null) {
            callback.onReady();
        }
    }


    public interface ImageCallback {
        void onReady();
    }
}

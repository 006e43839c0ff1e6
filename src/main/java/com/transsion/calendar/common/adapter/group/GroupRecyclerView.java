/*
 * A RecyclerView that reads header styling from XML attributes and copies it into the one
 * StickyHeaderDecoration it accepts. The two-argument constructor stores text size, header height,
 * child offset, colours, centring and left padding in public fields. addItemDecoration later
 * pushes those fields into the decoration's paints and layout values. The fields must therefore be
 * set before the decoration is added, and later changes to them do not reach the decoration until
 * a decoration is added again.
 */
package com.transsion.calendar.common.adapter.group;

import mathutil.FloatCalc;
import app.stickyheader.StickyHeaderDecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.calendar.common.R;

public class GroupRecyclerView extends RecyclerView {
    public StickyHeaderDecoration groupDecoration;
    public int groupTextSize;
    public int groupHeight;
    public int groupChildOffset;
    public int groupTextColor;
    public int groupBackground;
    public boolean groupCenter;
    public int groupPaddingLeft;


    /**
     * Reads no attributes, so every styling field keeps its Java default of zero or false, and
     * those are the values addItemDecoration copies.
     */
    public GroupRecyclerView(Context context) {
        super(context);
    }


    public GroupRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupRecyclerView);
        // The fallback of 16 is in raw pixels, not scaled units, and getDimensionPixelSize turns a
        // declared dimension into whole pixels.
        groupTextSize = typedArray.getDimensionPixelSize(R.styleable.GroupRecyclerView_group_text_size, 16);
        // getDimension returns float pixels, and the int cast truncates them, so 52.7 becomes 52.
        groupHeight = (int) typedArray.getDimension(R.styleable.GroupRecyclerView_group_height, 52);
        //子View向下偏移
        groupChildOffset = (int) typedArray.getDimension(R.styleable.GroupRecyclerView_group_child_offset, 20);

        groupTextColor = typedArray.getColor(R.styleable.GroupRecyclerView_group_text_color, Color.WHITE);
        // The default colour is black with alpha 0x80, which is about half opacity.
        groupBackground = typedArray.getColor(R.styleable.GroupRecyclerView_group_background, 0x80000000);
        groupCenter = typedArray.getBoolean(R.styleable.GroupRecyclerView_group_center, false);
        boolean visible = typedArray.getBoolean(R.styleable.GroupRecyclerView_group_has_header, true);
        groupPaddingLeft = (int) typedArray.getDimension(R.styleable.GroupRecyclerView_group_padding_left, 16);

        int paddingRight = (int) typedArray.getDimension(R.styleable.GroupRecyclerView_group_padding_right, 16);

        // This must come after every read, because the TypedArray cannot be used once it has been
        // recycled.
        typedArray.recycle();

    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Final so that subclasses cannot skip the type check. Each call replaces groupDecoration with
     * the newest decoration, while RecyclerView still keeps every decoration added.
     */
    @Override
    public final void addItemDecoration(@NonNull ItemDecoration decor) {
        if (!(decor instanceof StickyHeaderDecoration)) {
            throw new IllegalStateException("ItemDecoration must instance of  GroupItemDecoration or extends GroupItemDecoration");
        }
        super.addItemDecoration(decor);
        groupDecoration = (StickyHeaderDecoration) decor;
        groupDecoration.textPaint.setTextSize(groupTextSize);
        // Recompute the text baseline after the text size changed
        Paint.FontMetrics fontMetrics = groupDecoration.textPaint.getFontMetrics();
        // This first baseline uses the decoration's previous headerHeight, and it is overwritten
        // below once headerHeight takes groupHeight.
        float offset = groupDecoration.headerHeight / 2 - fontMetrics.descent;
        groupDecoration.textOffset = FloatCalc.spanOffset(fontMetrics.bottom, fontMetrics.top, 2.0F, offset);
        groupDecoration.backgroundPaint.setColor(groupBackground);
        groupDecoration.textPaint.setColor(groupTextColor);
        // This must be assigned before the second offset calculation, which reads it.
        groupDecoration.headerHeight = groupHeight;
        // Recompute the text baseline after the header height changed
        Paint.FontMetrics heightMetrics = groupDecoration.textPaint.getFontMetrics();
        float heightOffset = groupDecoration.headerHeight / 2 - heightMetrics.descent;
        groupDecoration.textOffset = FloatCalc.spanOffset(heightMetrics.bottom, heightMetrics.top, 2.0F, heightOffset);
        // The left padding becomes the x position where header text is drawn.
        groupDecoration.textX = groupPaddingLeft;
        groupDecoration.centerText = groupCenter;
        // The child offset is handed to the decoration as its divider height.
        groupDecoration.dividerHeight = groupChildOffset;
    }
}

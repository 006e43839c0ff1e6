/*
 * Draws each day cell of the month grid. prepareItemSize derives the selection circle radius from
 * the cell size. drawScheme adds an event dot and, for days with label bitmaps, a centred label
 * image. drawSelected paints the selection as a label bitmap, a gradient circle or a plain circle.
 * drawDayText draws the day number and optional lunar text, and is skipped for days with label
 * bitmaps so the image is not drawn over. The condition d1_2.y() || d1_2.x() both recolours paints
 * in initPaint and picks the gradient circle in drawSelected.
 */
package com.android.calendar.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.activity.p_2;
import androidx.datastore.preferences.protobuf.d1_2;

import com.android.calendar.R;
import com.android.calendar.main.CalendarExtraInfo;
import com.transsion.calendar.widgets.calendarview.MonthView;
import com.transsion.calendar.widgets.calendarview.bean.CalendarBean;
import com.transsion.calendar.widgets.calendarview.bean.LabelBitmap;

import app.util2.CollectionUtils;
import app.util2.ResourceHelper;

import compat.ColorCompat;

import app.anim.LunarTextFiller;

import app.util.AppUtils;

public class CustomMonthView extends MonthView {

    /**
     * Set in prepareItemSize and used, divided by 1.8, as the radius of the gradient selection
     * circle.
     */
    public int circleRadius;
    /**
     * A 3dp spacing unit in pixels, used for the event dot's gap from the cell bottom, the radius
     * reduction and the gradient offsets.
     */
    public final int dotMargin = AppUtils.dpToPxForContext(getContext(), 3F);
    /**
     * Side, in pixels, of the square that label bitmaps are scaled into: 36dp, so 108px at density
     * 3.
     */
    public final int labelSize = AppUtils.dpToPxForContext(getContext(), 36F);

    public CustomMonthView(Context context) {
        super(context);
    }

    @Override
    public final void initPaint() {
        if (d1_2.y() || d1_2.x()) {
            ResourceHelper instance = ResourceHelper.getInstance();
            int primaryActivitated = instance.getThemeColor(androidx.appcompat.R.attr.colorPrimary, instance.getColor(R.color.colorPrimary_frameworks));
            int postiveNumber = ResourceHelper.getInstance().getColor(R.color.positive_number_text_color);
            // When d1_2.y() is true, today's text takes the theme's primary colour; otherwise it
            // takes the positive number colour.
            currentDayTextPaint.setColor(d1_2.y() ? primaryActivitated : postiveNumber);
            currentDayLunarTextPaint.setColor(d1_2.y() ? primaryActivitated : postiveNumber);

            selectedTextPaint.setColor(ColorCompat.Impl.getColor(getContext(), R.color.week_blur_color));
            selectedLunarTextPaint.setColor(ColorCompat.Impl.getColor(getContext(), R.color.week_blur_color));
            // The selected day number is enlarged to 28dp with a medium sans-serif face.
            selectedTextPaint.setTextSize(AppUtils.dpToPxForContext(getContext(), 28F));
            selectedTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
    }

    @Override
    public final void prepareItemSize() {
        int offsetLimit = getContext().getResources().getInteger(R.integer.viewpager_offset_limit);
        int ceilNumber = offsetLimit * dotMargin / 2;
        // Integer division runs before the multiply. For example, itemWidth 110, itemHeight 99 and
        // dotMargin 9 give 99 / 11 * 5 = 45. In non-table style, 45 − 13.5 = 31.5, truncated to
        // 31. In table style with an offset limit of 2, ceilNumber is 9 and the radius is 36.
        circleRadius = (int) (Math.min(itemWidth, itemHeight) / 11 * 5 - (delegate.tableStyle ? ceilNumber : dotMargin * 1.5));
    }

    @Override
    public final void drawScheme(Canvas canvas, CalendarBean calendar, int cx, int cy) {
        CalendarBean calendarBean = getSchemeBean(calendar);
        // Days with no scheme bean get no dot or label.
        if (calendarBean == null) {
            return;
        }
        CalendarExtraInfo calendarExtraInfo = (CalendarExtraInfo) calendarBean.getExtra();
        if (calendarExtraInfo != null) {
            if (CollectionUtils.isListNotEmpty(calendarExtraInfo.getEventList())) {
                // The dot is centred horizontally and sits dotMargin above the bottom edge of the
                // cell.
                canvas.drawCircle(itemWidth / 2 + cx,
                        itemHeight + cy - dotMargin,
                        eventDotRadius, eventDotPaint);
            }
            // Days without label bitmaps stop after the dot, and drawDayText then draws their
            // text.
            if (!calendarExtraInfo.hasLabelBitmaps()) {
                return;
            }
            LabelBitmap labelBitmap;
            // The selected day uses the selection variant of its label image.
            if (calendar.equals(delegate.selectedCalendar)) {
                labelBitmap = calendarExtraInfo.getLabelSelectBitmap();
            } else {
                labelBitmap = calendarExtraInfo.getLabelBitmap();
            }
            int bmpWidth = labelBitmap.getWidth();
            int bmpHeight = labelBitmap.getHeight();

            Rect mSrcRect = new Rect();
            mSrcRect.set(0, 0, bmpWidth, bmpHeight);

            Rect mDestRect = new Rect();
            // Centres a labelSize square in the cell. For example, itemWidth 120, itemHeight 130
            // and labelSize 108 give left 6, top 11, right 114 and bottom 119, offset by cx and
            // cy.
            mDestRect.set(Math.abs(itemWidth - labelSize) / 2 + cx, Math.abs(itemHeight - labelSize) / 2 + cy,
                    Math.abs(itemWidth + labelSize) / 2 + cx, Math.abs(itemHeight + labelSize) / 2 + cy);
            canvas.drawBitmap(labelBitmap.getBitmap(), mSrcRect, mDestRect, selectedPaint);
        }
    }

    @Override
    public final boolean drawSelected(Canvas canvas, CalendarBean calendar, int x, int y) {
        // cx and cy are the cell centre; the label branch below positions from the cell's top-left
        // x and y instead.
        int cx = x + itemWidth / 2;
        int cy = y + itemHeight / 2;
        CalendarBean calendarBean = getSchemeBean(calendar);
        Paint paint = this.selectedPaint;
        if (calendarBean != null) {
            CalendarExtraInfo calendarExtraInfo = (CalendarExtraInfo) calendarBean.getExtra();
            // Without a usable selection bitmap, the selection is drawn as a circle.
            if (calendarExtraInfo == null || calendarExtraInfo.getLabelSelectBitmap() == null
                    || calendarExtraInfo.getLabelSelectBitmap().getBitmap() == null) {
                if (d1_2.y() || d1_2.x()) {
                    int[] colors = new int[]{
                            d1_2.y() ? ResourceHelper.getInstance().getThemeColor(
                                    androidx.appcompat.R.attr.colorPrimary,
                                    ResourceHelper.getInstance().getColor(R.color.colorPrimary_frameworks)
                            ) : ResourceHelper.getInstance().getColor(R.color.positive_number_text_color),
                            ResourceHelper.getInstance().getColor(R.color.color_333c49),
                    };
                    // The gradient runs from just right of the centre toward the lower-right
                    // quarter of the cell, starting from the primary or positive colour and ending
                    // in the fixed colour.
                    paint.setShader(new LinearGradient(cx + dotMargin,
                            cy - dotMargin * 2,
                            cx + itemWidth / 2 - dotMargin * 2,
                            cy + itemHeight / 2 - dotMargin * 5,
                            colors, null, Shader.TileMode.CLAMP));
                    // Places the circle right of and slightly above the centre. For example,
                    // itemWidth 120, itemHeight 100 and dotMargin 9 give an x offset of (60 − 9) /
                    // 2 + 4 = 29 and a y offset of (50 − 9) / 2 − 27 = −7.
                    canvas.drawCircle(cx + (itemWidth / 2 - dotMargin) / 2 + dotMargin / 2,
                            cy + (itemHeight / 2 - dotMargin) / 2 - dotMargin * 3,
                            circleRadius / 1.8f,
                            paint);
                    return true;
                } else {
                    // The radius is capped at half the cell width so that the circle stays inside
                    // the cell horizontally.
                    canvas.drawCircle(cx, cy, Math.min(this.selectRadius, itemWidth / 2), paint);
                    return true;
                }
            } else {
                LabelBitmap labelBitmap = calendarExtraInfo.getLabelSelectBitmap();
                int bmpWidth = labelBitmap.getWidth();
                int bmpHeight = labelBitmap.getHeight();

                Rect mSrcRect = new Rect();
                mSrcRect.set(0, 0, bmpWidth, bmpHeight);

                Rect mDestRect = new Rect();
                mDestRect.set(Math.abs(itemWidth - labelSize) / 2 + x, Math.abs(itemHeight - labelSize) / 2 + y,
                        Math.abs(itemWidth + labelSize) / 2 + x, Math.abs(itemHeight + labelSize) / 2 + y);
                // Unlike the circle branches, this draws with the selection paint at the cell's
                // top-left origin, re-adds the event dot, and returns false.
                canvas.drawBitmap(labelBitmap.getBitmap(), mSrcRect, mDestRect, paint);
                if (CollectionUtils.isListNotEmpty(calendarExtraInfo.getEventList())) {
                    canvas.drawCircle(itemWidth / 2 + x,
                            itemHeight + y - dotMargin,
                            eventDotRadius,
                            eventDotPaint);
                }
                return false;
            }
        } else {
            // Days with no scheme bean use the same two circle styles as a day without a selection
            // bitmap.
            if (d1_2.y() || d1_2.x()) {
                int[] colors = new int[]{
                        d1_2.y() ? ResourceHelper.getInstance().getThemeColor(
                                androidx.appcompat.R.attr.colorPrimary,
                                ResourceHelper.getInstance().getColor(R.color.colorPrimary_frameworks)
                        ) : ResourceHelper.getInstance().getColor(R.color.positive_number_text_color),
                        ResourceHelper.getInstance().getColor(R.color.color_333c49),
                };
                paint.setShader(new LinearGradient(cx + dotMargin,
                        cy - dotMargin * 2,
                        cx + itemWidth / 2 - dotMargin * 2,
                        cy + itemHeight / 2 - dotMargin * 5,
                        colors, null, Shader.TileMode.CLAMP));
                canvas.drawCircle(cx + (itemWidth / 2 - dotMargin) / 2 + dotMargin / 2,
                        cy + (itemHeight / 2 - dotMargin) / 2 - dotMargin * 3,
                        circleRadius / 1.8f,
                        paint);
                return true;
            } else {
                canvas.drawCircle(cx, cy, Math.min(this.selectRadius, itemWidth / 2), paint);
                return true;
            }
        }
    }

    @Override
    public final void drawDayText(Canvas canvas, CalendarBean calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        CalendarBean calendarBean = getSchemeBean(calendar);
        if (calendarBean != null) {
            CalendarExtraInfo calendarExtraInfo = (CalendarExtraInfo) calendarBean.getExtra();

            // Days with label bitmaps get no text, since drawScheme or drawSelected already draws
            // their image.
            if (calendarExtraInfo != null && calendarExtraInfo.hasLabelBitmaps()) {
                return;
            }
        }

        final int cx = x + itemWidth / 2;
        final int cy = y;
        // The number moves up and the lunar line moves down from the baseline. For example,
        // itemHeight 96 gives −6 and +16.
        final int top = -itemHeight / 16;
        final int bottom = itemHeight / 6;
        LunarTextFiller.instance.fillLunarText(calendar);
        // Lunar text, when fillLunarText leaves a non-empty value, switches the cell to the
        // two-line layout.
        final boolean isTradition = !TextUtils.isEmpty(calendar.getLunar());
        final String text = ResourceHelper.getInstance().formatNumber(calendar.getDay());
        boolean selectedMonth = p_2.Z(calendar);
        Paint paint = this.currentMonthTextPaint;
        paint.setColor(selectedMonth ? delegate.highlightTextColor : delegate.currentMonthTextColor);
        Paint mOtherMonthTextPaint = this.otherMonthTextPaint;
        // When p_2.Z(calendar) is true, the current-month paint uses the highlight colour, and the
        // other-month paint does too if the day is in the current month.
        mOtherMonthTextPaint.setColor(selectedMonth && calendar.isCurrentMonth() ? delegate.highlightTextColor : delegate.otherMonthTextColor);
        // A selected day always uses the selected paints, whatever month it falls in.
        if (isSelected) {
            if (isTradition) {
                canvas.drawText(text, cx, cy + textBaseLine + top, selectedTextPaint);
                canvas.drawText(calendar.getLunar(), cx, cy + textBaseLine + bottom, selectedLunarTextPaint);
            } else {
                canvas.drawText(text, cx, cy + textBaseLine, selectedTextPaint);
            }
        } else if (isTradition) {
            // Paint priority runs from today, to a day in the current month, to a day in another
            // month.
            canvas.drawText(text,
                    cx,
                    cy + textBaseLine + top,
                    calendar.isCurrentDay() ? currentDayTextPaint : (calendar.isCurrentMonth() ? paint : mOtherMonthTextPaint));
            canvas.drawText(calendar.getLunar(),
                    cx,
                    cy + textBaseLine + bottom,
                    calendar.isCurrentDay() ? currentDayLunarTextPaint : (calendar.isCurrentMonth() ? this.currentMonthLunarTextPaint : otherMonthLunarTextPaint));
        } else {
            canvas.drawText(text,
                    cx,
                    cy + textBaseLine,
                    calendar.isCurrentDay() ? currentDayTextPaint : (calendar.isCurrentMonth() ? paint : mOtherMonthTextPaint));
        }
    }
}

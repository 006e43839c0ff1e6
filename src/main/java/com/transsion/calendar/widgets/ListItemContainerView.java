/*
 * A ConstraintLayout whose background is a rounded-corner ripple drawable, set once when it is
 * built. The style is 0 when the current night mode equals MODES[1] and 1 otherwise. The one- and
 * two-argument constructors both chain to the three-argument one.
 */
package com.transsion.calendar.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ripple.OSRoundCornerRippleDrawable;

import theme.NightModeUtils;

public class ListItemContainerView extends ConstraintLayout {

    public final int backgroundStyle;

    public ListItemContainerView(@NonNull Context context) {
        this(context, null);
    }

    public ListItemContainerView(@NonNull Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListItemContainerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The mode is read only here, case-insensitively, so an existing view keeps its style if
        // the mode changes later.
        if (NightModeUtils.MODES[1].equalsIgnoreCase(NightModeUtils.getMode())){
            backgroundStyle = 0;
        }else {
            backgroundStyle = 1;
        }
        OSRoundCornerRippleDrawable rippleHelper = new OSRoundCornerRippleDrawable(context);
        Drawable bd = rippleHelper.createBackground(1, backgroundStyle, false);
        setBackground(bd);
    }
}

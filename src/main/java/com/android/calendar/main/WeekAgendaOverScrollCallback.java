/*
 * Tells the bounce over-scroll decor whether a WeekAgendaView is at either edge. Both checks need
 * bit 0x40 to be clear in touchFlags and in scrollFlags, and both look at the view's current
 * scroll offset.
 */
package com.android.calendar.main;

import android.view.View;

import com.android.calendar.main.widget.WeekAgendaView;
import overscroll.OverScrollCallback;

public final class WeekAgendaOverScrollCallback extends OverScrollCallback {

    public final WeekAgendaView weekAgendaView;

    public WeekAgendaOverScrollCallback(View target, WeekAgendaView weekAgendaView) {
        super(target);
        this.weekAgendaView = weekAgendaView;
    }

    @Override
    public final boolean isAtStart() {
        // The axis is Y only when isVertical and hasPaging are both true; otherwise the X offset
        // decides. At start means that offset is 0.
        return (weekAgendaView.touchFlags & 0x40) == 0 &&
                (weekAgendaView.scrollFlags & 0x40) == 0 &&
                (weekAgendaView.isVertical && weekAgendaView.hasPaging ? weekAgendaView.offsetY == 0 : weekAgendaView.offsetX == 0);
    }

    @Override
    public final boolean isAtEnd() {
        // This mirrors isAtStart, but the offset must equal maxOffsetY or maxOffsetX for the
        // chosen axis.
        return (weekAgendaView.touchFlags & 0x40) == 0 &&
                (weekAgendaView.scrollFlags & 0x40) == 0 &&
                (weekAgendaView.isVertical && weekAgendaView.hasPaging ? weekAgendaView.offsetY == weekAgendaView.maxOffsetY : weekAgendaView.offsetX == weekAgendaView.maxOffsetX);
    }
}

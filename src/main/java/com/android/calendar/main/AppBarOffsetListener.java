/*
 * Reacts to app bar scroll offsets by updating the state of its MediaPlayer presenter. At offset
 * zero the bar counts as fully expanded and a bounce animation may start; any other offset clears
 * the expanded flags and marks the presenter collapsed once the offset reaches the bar's full
 * scroll range. The presenter field is typed as Filter but is always cast to MediaPlayer, so it
 * must be one.
 */
package com.android.calendar.main;

import com.google.android.material.appbar.AppBarLayout;

import anim.BounceAnimator;
import bounce.MediaPlayer;
import slider.Filter;

public final class AppBarOffsetListener
        implements AppBarLayout.OnOffsetChangedListener {
    public final ImportantDayFragment fragment;
    public final Filter presenter;

    public AppBarOffsetListener(ImportantDayFragment importantDayFragment, MediaPlayer mediaPlayer) {
        fragment = importantDayFragment;
        presenter = mediaPlayer;
    }


    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int n) {
        Filter filter = presenter;
        if (filter == null) {
            return;
        }
        if (n == 0) {
            // The app bar is fully expanded.
            MediaPlayer mediaPlayer = (MediaPlayer) filter;
            // The animator starts only on the move into the top position of a presenter that is
            // not closed; atTop is set afterwards, so repeated zero offsets do not restart it.
            if (!mediaPlayer.closed && !mediaPlayer.atTop) {
                BounceAnimator animator = mediaPlayer.animator;
                if (animator != null) {
                    animator.start();
                }
            }
            mediaPlayer.atTop = true;
            mediaPlayer.expanded = true;
            mediaPlayer.setCollapsed(false);
        } else {
            MediaPlayer mediaPlayer = (MediaPlayer) filter;
            mediaPlayer.atTop = false;
            mediaPlayer.expanded = false;
            // Offsets are negative while collapsing: with a scroll range of 300, an offset of -300
            // collapses the presenter and -120 does not.
            if (Math.abs(n) >= fragment.appBarLayout.getTotalScrollRange()) {
                mediaPlayer.setCollapsed(true);
            } else {
                mediaPlayer.setCollapsed(false);
            }
        }
    }
}

/*
 * Shows an alarm screen with the event's title and time range, plus snooze and dismiss buttons
 * wired through click dispatchers. When the alarm stops, the event card shrinks and fades while a
 * tip panel slides in from the right; the card is then removed and the screen closes three seconds
 * later. The views are looked up in initViews, so bindAlertInfo depends on initViews having run
 * first.
 */
package com.transsion.calendar.alert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.calendar.ui.TertiaryClickListener;
import app.calendar.ui.ViewClickDispatcher;

import app.util2.ThreadUtils;

import com.android.calendar.alerts.AlertEventInfo;
import com.transsion.calendar.R;

import app.alert.AlarmHelper;

public class AodAlarmActivity extends SecondaryAlarmActivity {
    public static final int DEFAULT_STATE = 0;
    public TextView titleView = null;
    public TextView timeView = null;
    public ImageButton snoozeButton = null;
    public ImageButton dismissButton = null;

    /**
     * Keeps the most recently bound alert, replaced on each bindAlertInfo call.
     */
    public AlertEventInfo alertInfo2 = null;

    @Override
    public final void bindAlertInfo(AlertEventInfo alertInfo) {
        String timeText = AlarmHelper.formatTimeRange(this, alertInfo.eventStart, alertInfo.eventEnd, alertInfo.eventAllDay);
        titleView.setText(alertInfo.eventName);
        timeView.setText(timeText);
        alertInfo2 = alertInfo;
    }

    @Override
    public final void initViews() {
        titleView = findViewById(R.id.item_title2);
        timeView = findViewById(R.id.item_time2);
        snoozeButton = findViewById(R.id.snooze_button2);
        dismissButton = findViewById(R.id.stop_button2);

        snoozeButton.setOnClickListener(new ViewClickDispatcher(4, this));
        dismissButton.setOnClickListener(new TertiaryClickListener(3, this));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_alarm2;
    }

    @Override
    public final void onAlarmStopped() {
        animateOut();
    }

    public final void animateOut() {
        ViewGroup root = findViewById(R.id.card);
        final ViewGroup parent = (ViewGroup) root.getParent();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated against the parent to get its layout parameters, but not attached until the
        // addView below.
        final View tip = inflater.inflate(R.layout.alarm_disable_tip2, parent, false);
        int dayLeft = 10;
        ((TextView) tip.findViewById(R.id.item_tip_2)).setText(getResources().getQuantityString(R.plurals.tip2_trial_countdown2, dayLeft, dayLeft));
        parent.addView(tip);
        root.setEnabled(false);
        // Starting the tip one parent width to the right keeps it off screen until the slide
        // begins; the width is read now, so if the parent is not yet laid out it is 0 and the tip
        // shows in place without sliding.
        tip.setTranslationX(parent.getWidth());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(root, "scaleX", 1f, 0.8f);
        scaleX.setDuration(300);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(root, "scaleY", 1f, 0.8f);
        scaleY.setDuration(300);

        ObjectAnimator disappear = ObjectAnimator.ofFloat(root, "alpha", 1f, 0f);
        disappear.setDuration(300);

        ObjectAnimator showUp = ObjectAnimator.ofFloat(tip, "translationX", parent.getWidth(), 0f);
        showUp.setDuration(300);

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY, disappear, showUp);
        // Setting the duration on the set overrides each child's own, so changing only one of the
        // 300 ms values above has no effect.
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                set.removeListener(this);
                // Removing the card leaves only the tip in the parent for the final three seconds
                // before finish.
                parent.removeView(root);
                ThreadUtils.postDelayed(() -> {
                    finish();
                }, 3000);
            }
        });

        set.start();
    }
}

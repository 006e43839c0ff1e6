/*
 * Shows a due reminder as a full-screen alarm that can appear over the lock screen. onCreate reads
 * the AlertEventInfo from the "alertEventInfo" extra and closes at once when it is missing.
 * Otherwise it sets the window to wake the screen and keep it on, and builds a two-page ViewPager2
 * whose page changes go to AlarmPageListener. A local broadcast receiver for "alarm_done_action"
 * and "alarm_snooze_action" closes the screen; it is registered at the end of onCreate and removed
 * in onDestroy.
 */
package com.android.calendar.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.calendar.R;
import com.android.calendar.alerts.AlertEventInfo;

import java.util.ArrayList;

import app.alarm.AlarmDetailFragment;
import app.alarm.AlarmLayoutFragment;
import app.alarm.AlarmPageListener;
import app.alarm.AlarmPagerAdapter;
import broadcast.LocalBroadcastHelper;

/**
 * The full-screen alarm on the main display, shown over the lock screen: page 0 shows the event
 * and the snooze button, swiping to page 1 stops the alarm (AlarmPageListener). It closes when
 * the alarm is stopped or snoozed elsewhere.
 */
public class AlarmActivity extends AppCompatActivity {
    public AlertEventInfo alertInfo;
    public ViewPager2 viewPager;

    /**
     * Either filtered action finishes the activity; the intent's content is not read.
     */
    private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the window and the first views use it.
        setTheme(R.style.theme_alarm_light);
        super.onCreate(savedInstanceState);
        alertInfo = getIntent().getParcelableExtra("alertEventInfo");
        if (alertInfo == null) {
            finish();
            return;
        }
        // From Android 8.1 the activity methods do this job; the window flags below are still
        // added for older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        // The order of this list sets the page indexes the adapter uses: the detail page is 0 and
        // the layout page is 1.
        ArrayList<Class<?>> pages = new ArrayList<>();
        pages.add(AlarmDetailFragment.class);
        pages.add(AlarmLayoutFragment.class);
        viewPager = new ViewPager2(this);
        // Gives the pager a view id, which view state saving needs.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new AlarmPagerAdapter(this, pages));
        viewPager.registerOnPageChangeCallback(new AlarmPageListener(this));
        setContentView(viewPager);

        IntentFilter filter = new IntentFilter("alarm_done_action");
        filter.addAction("alarm_snooze_action");
        // The receiver is registered through the application context, and onDestroy uses the same
        // context to unregister it.
        LocalBroadcastHelper.getManager(getApplicationContext()).registerReceiver(alarmReceiver, filter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back does not leave the alarm: it is stopped by the swipe or snoozed by the button.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back is consumed on both key down and key up, so the activity never handles it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastHelper.getManager(getApplicationContext()).unregisterReceiver(alarmReceiver);
    }
}

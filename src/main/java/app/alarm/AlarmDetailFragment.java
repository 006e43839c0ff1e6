/*
 * Shows the details of one alert event and runs a looping hint animation while the screen is
 * visible. onAttach keeps the context, and onCreate reads the event from the hosting activity's
 * intent. onCreateView fills the title, time range and location from that event and wires the
 * button. onResume builds and starts a fresh animator set, and onPause cancels it. The event must
 * be present before the view is built, because onCreateView reads its fields without a null check.
 */
package app.alarm;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.calendar.dispatch.ClickActionListener;
import app.alert.AlarmHelper;
import com.android.calendar.alerts.AlertEventInfo;
import ui.display.DisplayUtils;

public class AlarmDetailFragment extends Fragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Set in onAttach and used later for time formatting and for dp-to-pixel conversion in the
     * animation.
     */
    public Context context = null;
    public ImageView hintImage = null;
    /**
     * Null until the first onResume; each resume replaces it with a new set, and onPause cancels
     * the current one.
     */
    public AnimatorSet animatorSet = null;
    public AlertEventInfo alertEventInfo = null;
    public TextView titleView = null;
    public TextView infoView = null;
    public TextView subtitleView = null;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The event comes from the activity's intent extra, not from fragment arguments. If the
        // extra is absent, this field stays null.
        this.alertEventInfo = (AlertEventInfo) getActivity().getIntent().getParcelableExtra("alertEventInfo");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(2131492952, viewGroup, false);
        this.titleView = (TextView) viewInflate.findViewById(2131297376);
        this.infoView = (TextView) viewInflate.findViewById(2131297375);
        this.subtitleView = (TextView) viewInflate.findViewById(2131297378);
        Button button = (Button) viewInflate.findViewById(2131296357);
        this.hintImage = (ImageView) viewInflate.findViewById(2131296353);
        button.setOnClickListener(new ClickActionListener(1, this));
        // The count 10 is used twice: it picks the plural form and it fills the formatted number.
        button.setText(getResources().getQuantityString(2131820546, 10, Integer.valueOf(10)));
        this.titleView.setText(this.alertEventInfo.eventName);
        TextView textView = this.infoView;
        Context context = this.context;
        AlertEventInfo alertEventInfo = this.alertEventInfo;
        // One line of text combines start, end and the all-day flag, so all three fields must be
        // filled.
        textView.setText(AlarmHelper.formatTimeRange(context, alertEventInfo.eventStart, alertEventInfo.eventEnd, alertEventInfo.eventAllDay));
        this.subtitleView.setText(this.alertEventInfo.eventLocation);
        return viewInflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnimatorSet animatorSet = this.animatorSet;
        // The set is null if onResume returned early or never ran.
        if (animatorSet != null) {
            // The animators repeat forever, so only this cancel stops them while the fragment is
            // not visible.
            animatorSet.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With no activity attached, nothing is created, and animatorSet keeps its previous value.
        if (getActivity() == null) {
            return;
        }
        // Endless upward slide with fade-out on the hint image.
        this.animatorSet = new AnimatorSet();
        // With four values spread over the 1500 ms cycle, each segment takes about 500 ms. The
        // image rises 50 dp in the first segment while alpha drops to 0.8. It then holds in the
        // middle segment and fades to 0 in the last.
        ObjectAnimator objectAnimatorOfFloat = ObjectAnimator.ofFloat(this.hintImage, "translationY", new float[]{0.0f, -DisplayUtils.dpToPx(this.context, 50.0f), -DisplayUtils.dpToPx(this.context, 50.0f), -DisplayUtils.dpToPx(this.context, 50.0f)});
        ObjectAnimator objectAnimatorOfFloat2 = ObjectAnimator.ofFloat(this.hintImage, "alpha", new float[]{1.0f, 0.8f, 0.8f, 0.0f});
        // A repeat count of -1 is ValueAnimator.INFINITE, so each cycle restarts from the first
        // keyframe.
        objectAnimatorOfFloat.setRepeatCount(-1);
        objectAnimatorOfFloat.setDuration(1500L);
        objectAnimatorOfFloat2.setRepeatCount(-1);
        objectAnimatorOfFloat2.setDuration(1500L);
        this.animatorSet.playTogether(objectAnimatorOfFloat, objectAnimatorOfFloat2);
        this.animatorSet.start();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}

/*
 * Click listener that confirms a picked repeat count. It copies the fragment's pickedNumber into
 * the recurrence's endCount, sets endDay to 2, then refreshes and closes the picker.
 */
package app.calendar.ui;

import android.content.DialogInterface;

import com.android.calendar.event.EventEndDateFragment;

public final class EndDateSetListener implements DialogInterface.OnClickListener {
    public final EventEndDateFragment fragment;

    public EndDateSetListener(EventEndDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int option = EventEndDateFragment.OPTION_NONE;
        this.fragment.getRecurrence().endCount = this.fragment.pickedNumber;
        // endDay 2 pairs with endCount here, as endDay 1 pairs with endDate in the end-date
        // confirm listener.
        this.fragment.getRecurrence().endDay = 2;
        this.fragment.refreshViews();
        this.fragment.closePicker();
    }
}

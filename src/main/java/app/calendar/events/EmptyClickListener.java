/*
 * A click listener whose onClick does nothing, used to make a view clickable with no action.
 */
package app.calendar.events;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View v) {
    }
}

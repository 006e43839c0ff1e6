/*
 * Builds a toolbar with a back arrow above a fragment container, all in code, and puts a
 * `SelectCalendarsFragment` into that container on first creation. The container gets a generated
 * id that is saved with the instance state. On recreation it gets the same id again, so the
 * fragment restored by the fragment manager finds its container.
 */
package com.android.calendar.selectcalendars;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

/** The page that chooses which calendars are shown (SelectCalendarsFragment under a toolbar). */
public class SelectVisibleCalendarsActivity extends AppCompatActivity {
    private static final String KEY_CONTAINER_ID = "select_calendars_container_id";
    /**
     * Id of the fragment container. It must stay the same across recreation.
     */
    private int mContainerId = View.NO_ID;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would generate a new id and the restored fragment
        // would have no matching container.
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // The back arrow goes through the back dispatcher, so it behaves like the system Back
        // action.
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        root.addView(toolbar);
        FragmentContainerView container = new FragmentContainerView(this);
        if (savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            // Only generated when there is no saved id, that is on first creation or if the saved
            // value was missing.
            mContainerId = View.generateViewId();
        }
        container.setId(mContainerId);
        // A height of 0 with weight 1 makes the container take all the height left below the
        // toolbar.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // After recreation the fragment manager restores the fragment itself, so adding one here
        // would create a duplicate. `commitNow` attaches it before `onCreate` returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), new SelectCalendarsFragment())
                    .commitNow();
        }
    }
}

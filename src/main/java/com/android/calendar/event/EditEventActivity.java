/*
 * Hosts the event editor inside a single FragmentContainerView created in code. On first creation
 * it adds a NavHostFragment for the edit_event_nav graph as the primary navigation fragment. After
 * recreation the fragment manager restores that host into the same container, whose generated id
 * is saved across instances. Back presses go first to the editor page when it is the page shown.
 */
package com.android.calendar.event;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.fragment.NavHostFragment;

import com.android.calendar.R;

/**
 * Hosts the event editor: a NavHostFragment over the editor graph, whose start page is
 * EditEventFragments and which leads on to the date-time picker and the repeat-end page.
 */
public class EditEventActivity extends AppCompatActivity {
    private static final String NAV_HOST_TAG = "edit_event_nav_host";
    /**
     * The container id is generated at runtime, so it is saved under this key; restored fragments
     * look for their container by this id.
     */
    private static final String KEY_CONTAINER_ID = "edit_event_container_id";

    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentContainerView container = new FragmentContainerView(this);
        // Reusing the saved id lets the restored nav host find its container again; a freshly
        // generated id would leave the host without one.
        mContainerId = savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTAINER_ID)
                ? savedInstanceState.getInt(KEY_CONTAINER_ID) : View.generateViewId();
        container.setId(mContainerId);
        setContentView(container);
        // Only on first creation; after recreation the fragment manager already holds the host.
        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.xml.edit_event_nav);
            // commitNow adds the host synchronously, so getEditor can find it right after
            // onCreate; as the primary navigation fragment, the host is the one that receives back
            // navigation.
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), host, NAV_HOST_TAG)
                    .setPrimaryNavigationFragment(host)
                    .commitNow();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    /** The editor page of the nav host, null while another page is shown. */
    public EditEventFragments getEditor() {
        Fragment host = getSupportFragmentManager().findFragmentByTag(NAV_HOST_TAG);
        if (host instanceof NavHostFragment) {
            // The nav host's own primary navigation fragment is the page it currently shows.
            Fragment current = ((NavHostFragment) host).getChildFragmentManager().getPrimaryNavigationFragment();
            if (current instanceof EditEventFragments) {
                return (EditEventFragments) current;
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        EditEventFragments editor = getEditor();
        // The editor may keep the back press, for example to ask about unsaved changes; otherwise
        // the default back behaviour runs.
        if (editor != null && editor.handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}

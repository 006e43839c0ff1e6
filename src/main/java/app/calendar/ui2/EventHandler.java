package app.calendar.ui2;

import android.view.accessibility.AccessibilityManager;

/** Told when touch exploration (TalkBack) is switched on or off, e.g. by a search bar. */
public interface EventHandler extends AccessibilityManager.TouchExplorationStateChangeListener {
}

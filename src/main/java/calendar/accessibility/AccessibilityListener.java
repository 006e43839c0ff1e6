package calendar.accessibility;

import android.view.accessibility.AccessibilityManager;

/** Told when touch exploration (screen reader) is turned on or off. */
public interface AccessibilityListener extends AccessibilityManager.TouchExplorationStateChangeListener {
}

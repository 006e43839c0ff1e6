/*
 * Derives a ripple color list from a view's background colors and inspects view state arrays.
 * createRippleColors reads background colors for three states through getStateColor, which raises
 * each alpha, and maps them to selected, focused and default ripple states. ensureOpaqueDefault
 * turns null into a transparent list and only warns on older releases.
 */
package ui.ripple.colors;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import graphics.ColorAlphaBlender;

public final class ColorStateUtils {
    public static final int[] statePressed = {android.R.attr.state_pressed};
    public static final int[] stateFocused = {android.R.attr.state_focused};
    public static final int[] selectedPressedState = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] stateSelected = {android.R.attr.state_selected};
    public static final int[] enabledPressedState = {android.R.attr.state_enabled, android.R.attr.state_pressed};
    public static final String TAG = ColorStateUtils.class.getSimpleName();

    /**
     * ColorStateList picks the first matching state set, so a selected view gets entry 0 even when
     * focused, and NOTHING, placed last, matches every other state. Entry 0 uses the
     * selected-pressed background and entry 2 the pressed one.
     */
    public static ColorStateList createRippleColors(ColorStateList backgroundColorStateList) {
        int[][] stateSets = new int[3][];
        stateSets[0] = stateSelected;
        stateSets[1] = stateFocused;
        stateSets[2] = StateSet.NOTHING;
        int[] stateColors = new int[3];

        stateColors[0] = getStateColor(backgroundColorStateList, selectedPressedState);
        stateColors[1] = getStateColor(backgroundColorStateList, stateFocused);
        stateColors[2] = getStateColor(backgroundColorStateList, statePressed);
        return new ColorStateList(stateSets, stateColors);
    }


    // Color for the given state with its alpha doubled (capped at 255)
    public static int getStateColor(ColorStateList backgroundColorStateList, int[] stateSet) {
        int backgroundColor = 0;
        if (backgroundColorStateList != null) {
            backgroundColor = backgroundColorStateList.getColorForState(stateSet, backgroundColorStateList.getDefaultColor());
        }
        // For example, alpha 64 passes 128 to setAlpha and alpha 200 passes 255. A null list gives
        // color 0, whose alpha stays 0.
        return ColorAlphaBlender.setAlpha(backgroundColor, Math.min(Color.alpha(backgroundColor) * 2, 255));
    }


    /**
     * Returns the list unchanged except that null becomes a fully transparent list; only the
     * warning depends on the API level.
     */
    public static ColorStateList ensureOpaqueDefault(ColorStateList rippleColorStateList) {
        if (rippleColorStateList == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }

        // On API 27 and below, this warns only when the default color is fully transparent while
        // the enabled-pressed color is not.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                && Color.alpha(rippleColorStateList.getDefaultColor()) == 0
                && Color.alpha(rippleColorStateList.getColorForState(enabledPressedState, Color.TRANSPARENT)) != 0) {
            Log.w(
                    TAG,
                    "Use a non-transparent color for the default color as it will be used to finish"
                            + " ripple animations.");
        }

        return rippleColorStateList;
    }

    /**
     * True only when state_enabled appears together with at least one of focused, pressed or
     * hovered, in any order; an empty array gives false.
     */
    public static boolean hasEnabledFocusedState(int[] viewState) {
        boolean hasEnabledState = false;
        boolean hasFocusState = false;
        for (int state : viewState) {
            if (state == android.R.attr.state_enabled) {
                hasEnabledState = true;
            } else if (state == android.R.attr.state_focused
                    || state == android.R.attr.state_pressed
                    || state == android.R.attr.state_hovered) {
                hasFocusState = true;
            }
        }
        return hasEnabledState && hasFocusState;
    }
}

package graphics;

import androidx.core.graphics.ColorUtils;

/**
 * Alpha changes and alpha compositing of ARGB colours (androidx ColorUtils).
 */
public final class ColorAlphaBlender {
    private ColorAlphaBlender() {
    }

    /** The colour with its alpha replaced by alpha (0..255). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int setAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** foreground drawn over background. */
    public static int compositeColors(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}

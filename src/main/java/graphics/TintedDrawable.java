/*
 * Wraps a drawable loaded through ResourcesCompat with the given theme and sends tint calls to
 * that wrapped copy.
 */
package graphics;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import androidx.core.content.res.ResourcesCompat;

/** A drawable resource, loaded on its own (mutated) so that tinting it changes no other user. */
public final class TintedDrawable extends DrawableWrapper {
    private TintedDrawable(Drawable drawable) {
        super(drawable);
    }

    public static TintedDrawable create(Resources resources, int resId, Resources.Theme theme) {
        Drawable drawable = ResourcesCompat.getDrawable(resources, resId, theme);
        // mutate() gives the wrapper its own drawable state, so tinting does not reach other
        // drawables from the same resource; a missing resource gives a wrapper around null.
        return new TintedDrawable(drawable == null ? null : drawable.mutate());
    }

    @Override
    public void setTint(int tintColor) {
        Drawable wrapped = getDrawable();
        // Without a wrapped drawable the tint is dropped; otherwise invalidateSelf requests a
        // redraw.
        if (wrapped != null) {
            wrapped.setTint(tintColor);
            invalidateSelf();
        }
    }
}

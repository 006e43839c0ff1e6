/*
 * Layer drawable that tints all its layers with one colour through an SRC_ATOP colour filter and
 * darkens that colour while either of two view states is present.
 */
package tintdrawable;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public final class TintLayerDrawable extends LayerDrawable {
    public final int mTint;

    public TintLayerDrawable(Drawable[] drawableArr, int i) {
        super(drawableArr);
        this.mTint = i;
    }

    @Override
    public final boolean isStateful() {
        // Always stateful, so the view passes each state change to onStateChange().
        return true;
    }

    @Override
    public final boolean onStateChange(int[] iArr) {
        boolean z = false;
        for (int i : iArr) {
            // Either of these two state values anywhere in the set is enough for the darker tint.
            if (i == 16842919 || i == 16842908) {
                z = true;
                break;
            }
        }
        int i2 = this.mTint;
        if (z) {
            float[] fArr = new float[3];
            Color.colorToHSV(i2, fArr);
            // Scales the HSV value by 0.7 and keeps hue and saturation; e.g. a value of 1.0
            // becomes 0.7.
            fArr[2] *= 0.7f;
            setColorFilter(Color.HSVToColor(fArr), PorterDuff.Mode.SRC_ATOP);
        } else {
            setColorFilter(i2, PorterDuff.Mode.SRC_ATOP);
        }
        return super.onStateChange(iArr);
    }
}

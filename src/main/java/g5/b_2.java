package g5;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * R8's name for the owner of a fading scrim that AnimatorUpdateDispatcher kind 1 drives: j is the
 * scrim drawable whose alpha follows the fraction, x the last fraction applied.
 */
public class b_2 {
    /** Shared transparent drawable for owners without a scrim of their own. */
    public static final ColorDrawable z = new ColorDrawable(0);

    public Drawable j = z;
    public float x;
}

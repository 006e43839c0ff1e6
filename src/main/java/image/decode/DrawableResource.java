/*
 * Base Glide resource around a Drawable that is checked non-null at construction. get() hands out
 * a new drawable from the constant state when one exists, so callers sharing the resource do not
 * change each other's bounds or alpha. initialize() prepares the bitmap or first GIF frame for
 * drawing.
 */
package image.decode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
    public final T drawable;

    @Override // Resource
    public final Object get() {
        T current = this.drawable;
        Drawable.ConstantState constantState = current.getConstantState();
        // Without a constant state, the same instance is returned on every call.
        return constantState == null ? current : constantState.newDrawable();
    }

    public DrawableResource(T drawable) {
        Preconditions.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @Override // Initializable
    public void initialize() {
        T current = this.drawable;
        if (current instanceof BitmapDrawable) {
            ((BitmapDrawable) current).getBitmap().prepareToDraw();
        } else if (current instanceof GifDrawable) {
            ((GifDrawable) current).getFirstFrame().prepareToDraw();
        }
    }
}

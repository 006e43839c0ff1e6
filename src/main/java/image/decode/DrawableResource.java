package image.decode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import core.CursorUtils;

import engine.Initializable;
import engine.Resource;

import frame.FrameDrawable;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
    public final T drawable;

    @Override // engine.Resource
    public final Object get() {
        T current = this.drawable;
        Drawable.ConstantState constantState = current.getConstantState();
        // A constant state yields a new drawable per call, so callers don't share one instance.
        // Without one, the same instance is returned.
        return constantState == null ? current : constantState.newDrawable();
    }

    public DrawableResource(T drawable) {
        CursorUtils.checkNotNull(drawable);
        this.drawable = drawable;
    }

    @Override // engine.Initializable
    public void prepare() {
        T current = this.drawable;
        if (current instanceof BitmapDrawable) {
            ((BitmapDrawable) current).getBitmap().prepareToDraw();
        } else if (current instanceof FrameDrawable) {
            ((FrameDrawable) current).state.frames.firstFrame.prepareToDraw();
        }
    }
}

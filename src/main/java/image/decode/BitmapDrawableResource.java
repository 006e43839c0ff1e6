/*
 * Glide resource for a plain Drawable: recycle() does nothing, and size is estimated at 4 bytes
 * per intrinsic pixel.
 */
package image.decode;

import android.graphics.drawable.Drawable;

public final class BitmapDrawableResource extends DrawableResource<Drawable> {
    public BitmapDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override // Resource
    public void recycle() {
    }

    @Override // Resource
    public int getSize() {
        Drawable drawable = (Drawable) this.drawable;
        // An intrinsic size of -1 means the drawable has none. With one side at -1 the product
        // goes negative, e.g. -1·4·20 = -80, and max clamps it to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * 4 * drawable.getIntrinsicHeight());
    }

    @Override // Resource
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }
}

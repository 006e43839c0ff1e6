/*
 * Glide decoder that claims every source and wraps a Drawable in BitmapDrawableResource, ignoring
 * the requested width, height and options.
 */
package image.decode;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public final class DrawableDecoder implements ResourceDecoder {
    @Override // ResourceDecoder
    public boolean handles(Object source, Options options) throws IOException {
        return true;
    }

    @Override // ResourceDecoder
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        // A non-Drawable source throws ClassCastException here; a null source yields a null
        // resource.
        Drawable drawable = (Drawable) source;
        if (drawable != null) {
            return new BitmapDrawableResource(drawable);
        }
        return null;
    }
}

/*
 * Decodes animated WebP, and animated AVIF on API 31 and later, into AnimatedImageDrawable
 * resources for Glide, from either a ByteBuffer or an InputStream. The outer object only carries
 * the header parsers and array pool that both nested decoders share. Each decoder's handles()
 * sniffs the header type. Its decode() then turns the source into an ImageDecoder.Source and calls
 * decodeAnimated, which wraps the drawable in AnimatedDrawableResource or fails with an
 * IOException.
 */
package image.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedImageDecoder {
    /**
     * Both fields are read only by the nested decoders' handles(); decodeAnimated is static and
     * uses neither.
     */
    public final ArrayPool arrayPool;
    public final List<ImageHeaderParser> parsers;

    /**
     * Wraps the decoded animation. recycle() stops playback and removes any registered animation
     * callbacks so the drawable stops reporting animation events.
     */
    public static final class AnimatedDrawableResource implements Resource {
        public final AnimatedImageDrawable drawable;

        public AnimatedDrawableResource(AnimatedImageDrawable animatedImageDrawable) {
            this.drawable = animatedImageDrawable;
        }

        @Override // Resource
        public void recycle() {
            this.drawable.stop();
            this.drawable.clearAnimationCallbacks();
        }

        @Override // Resource
        public int getSize() {
            // Estimates memory as width × height × bytes per pixel × 2. Because config is fixed to
            // ARGB_8888, the switch always picks 4, so a 100×50 animation reports 100·50·4·2 =
            // 40000 bytes.
            int pixelCount = this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight();
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            // Bytes per pixel for the bitmap config
            int bytesPerPixel;
            switch (config == null ? Bitmap.Config.ARGB_8888 : config) {
                case ALPHA_8:
                    bytesPerPixel = 1;
                    break;
                case RGB_565:
                case ARGB_4444:
                    bytesPerPixel = 2;
                    break;
                case RGBA_F16:
                    bytesPerPixel = 8;
                    break;
                default:
                    bytesPerPixel = 4;
                    break;
            }
            return bytesPerPixel * pixelCount * 2;
        }

        @Override // Resource
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override // Resource
        public Object get() {
            return this.drawable;
        }
    }

    public static final class ByteBufferDecoder implements ResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public ByteBufferDecoder(AnimatedImageDecoder animatedImageDecoder) {
            this.decoder = animatedImageDecoder;
        }

        @Override // ResourceDecoder
        public boolean handles(Object source, Options options) throws IOException {
            List list;
            ByteBuffer byteBuffer = (ByteBuffer) source;
            list = this.decoder.parsers;
            ImageHeaderParser.ImageType typeOf = ImageHeaderParserUtils.getType(list, byteBuffer);
            // Accepts only animated types. A still WebP, or any AVIF below API 31, returns false
            // so Glide moves on to other decoders.
            return typeOf == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && typeOf == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }

        @Override // ResourceDecoder
        public Resource decode(Object source, int width, int height, Options options) throws IOException {
            ImageDecoder.Source createSource = ImageDecoder.createSource((ByteBuffer) source);
            return AnimatedImageDecoder.decodeAnimated(createSource, width, height, options);
        }
    }

    public static final class StreamDecoder implements ResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public StreamDecoder(AnimatedImageDecoder animatedImageDecoder) {
            this.decoder = animatedImageDecoder;
        }

        @Override // ResourceDecoder
        public boolean handles(Object source, Options options) throws IOException {
            ArrayPool arrayPool;
            List list;
            InputStream inputStream = (InputStream) source;
            AnimatedImageDecoder animatedImageDecoder = this.decoder;
            list = animatedImageDecoder.parsers;
            arrayPool = animatedImageDecoder.arrayPool;
            // Same header check as the ByteBuffer path, with arrayPool passed along for buffering
            // the stream while its header is read.
            ImageHeaderParser.ImageType typeOfStream = ImageHeaderParserUtils.getType(list, inputStream, arrayPool);
            return typeOfStream == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && typeOfStream == ImageHeaderParser.ImageType.ANIMATED_AVIF);
        }

        @Override // ResourceDecoder
        public Resource decode(Object source, int width, int height, Options options) throws IOException {
            // Reads the whole stream into a ByteBuffer first, because ImageDecoder offers no
            // InputStream source; the full encoded file is held in memory during the decode.
            ImageDecoder.Source createSource = ImageDecoder.createSource(ByteBufferUtil.fromStream((InputStream) source));
            return AnimatedImageDecoder.decodeAnimated(createSource, width, height, options);
        }
    }

    public AnimatedImageDecoder(List<ImageHeaderParser> list, ArrayPool arrayPool) {
        this.parsers = list;
        this.arrayPool = arrayPool;
    }

    public static AnimatedDrawableResource decodeAnimated(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        // DefaultOnHeaderDecodedListener is given the requested width, height and options for this decode.
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        // ImageDecoder returns a non-animated drawable for a single-frame image. That case falls
        // through to the IOException rather than producing a resource of the wrong type.
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) decodeDrawable);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable);
    }
}

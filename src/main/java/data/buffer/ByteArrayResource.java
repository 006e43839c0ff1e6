/*
 * Wraps a non-null byte array as a Glide Resource. Its reported size is the array length in bytes,
 * and recycling does nothing, so the array stays referenced.
 */
package data.buffer;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

/** A {@link Resource} wrapping a byte[]. */
public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // A null array fails here at construction, not later on use.
        Preconditions.checkNotNull(bytes);
        this.bytes = bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // The same stored array is returned on every call, without a copy.
        return bytes;
    }

    @Override
    public int getSize() {
        // The array length is counted as its size in bytes.
        return bytes.length;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}

/*
 * Glide cache key that wraps any non-null object. Equality and the hash follow the wrapped object,
 * while the disk key digest uses the bytes of its toString.
 */
package cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
    public final Object object;

    /**
     * Rejects null up front so equals, hashCode and updateDiskCacheKey can dereference object without
     * checks.
     */
    public ObjectKey(@NonNull Object object) {
        Preconditions.checkNotNull(object);
        this.object = object;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Two objects with the same toString give the same disk key even when equals says they
        // differ.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            // Only another ObjectKey can match; a bare object that equals the wrapped one does
            // not.
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
               "object=" + object +
               '}';
    }
}

/*
 * Glide cache key that writes nothing into the disk cache digest, so adding it leaves a key's
 * digest unchanged.
 */
package cache.key;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
    /**
     * equals is not overridden, so equality is by identity and only this shared instance matches
     * itself.
     */
    public static final EmptySignature instance = new EmptySignature();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest ignored) {}

    @Override
    public String toString() {
        return "EmptySignature";
    }
}

package cache;

/** One entry of a cache: the key, the cached value and when it was stored. */
public final class CacheEntry<K, V> {
    public final K key;
    public final V value;
    public final long createdAt;

    public CacheEntry(K key, V value) {
        this.key = key;
        this.value = value;
        this.createdAt = System.currentTimeMillis();
    }

    /** True once more than maxAgeMillis have passed since the entry was stored. */
    public boolean isExpired(long maxAgeMillis) {
        return System.currentTimeMillis() - createdAt > maxAgeMillis;
    }
}

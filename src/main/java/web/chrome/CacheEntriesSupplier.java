/*
 * A cache action that returns the cache's current entry set when it is run.
 */
package web.chrome;

import org.codehaus.groovy.runtime.memoize.EvictableCache;

public final class CacheEntriesSupplier implements EvictableCache.Action {

    @Override
    public final Object doWith(EvictableCache cache) {
        return cache.entrySet();
    }
}

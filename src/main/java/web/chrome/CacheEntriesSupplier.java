package web.chrome;

import org.codehaus.groovy.runtime.memoize.CommonCache;
import org.codehaus.groovy.runtime.memoize.EvictableCache;

public final class CacheEntriesSupplier implements okhttp3.b_2, EvictableCache.a_2 {

    @Override
    public final Object e(CommonCache cache) {
        return cache.entrySet();
    }
}

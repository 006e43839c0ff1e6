package groovyjarjarantlr;

import action.Action;
import cache.Cache;

/** R8-named helper that runs an action against a cache. */
public final class c_2 {
    public static void f(Cache cache, Action action) {
        action.perform(cache);
    }
}

package action;

import cache.Cache;

/** Work done on a cache (see groovyjarjarantlr.c_2.f). */
public interface Action {
    void perform(Cache cache);
}

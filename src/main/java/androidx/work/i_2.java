package androidx.work;

/**
 * Callback of the analytics SDK's config requests, merged by R8 under this name: told the config id
 * and whether the request succeeded once each response has been applied.
 */
public interface i_2 {
    void U3(int configId, boolean success);
}

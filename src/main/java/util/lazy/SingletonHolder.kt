/*
 * Holds a creator function and a volatile instance slot that starts null.
 */
package util.lazy

open class SingletonHolder<out T, in A>(private var creator: (A, Boolean) -> T) {
    @Volatile
    private var instance: T? = null

}

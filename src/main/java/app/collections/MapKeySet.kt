// MapBuilder and its members are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.collections

import kotlin.collections.builders.MapBuilder

/**
 * A key-set view over a MapBuilder: membership, iteration and removal act on backing's keys, so
 * removing a key removes its whole entry from the map; adding always throws
 * UnsupportedOperationException.
 */
class MapKeySet<E>(val backing: MapBuilder<E, *>) : kotlin.collections.AbstractMutableSet<E>() {
    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun add(element: E): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<E>): Boolean {
        throw UnsupportedOperationException()
    }

    /**
     * removeKey (kotlin-stdlib 2.1) reports whether the key was present and removed.
     */
    override fun remove(element: E): Boolean = backing.removeKey(element)

    /**
     * The mutability check runs before super.removeAll walks the keys, so it applies even when
     * nothing matches.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    /**
     * Clearing the key view empties the whole backing map, values included.
     */
    override fun clear() {
        backing.clear()
    }
}

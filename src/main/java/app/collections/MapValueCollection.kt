// MapBuilder and its members are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.collections

import kotlin.collections.builders.MapBuilder

/**
 * A view of the map's values. It is a collection rather than a set because different keys can hold
 * equal values, and it builds on java.util.AbstractCollection. Adding always throws
 * UnsupportedOperationException.
 */
class MapValueCollection<V>(val backing: MapBuilder<*, V>) : java.util.AbstractCollection<V>() {

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun remove(element: V): Boolean {
        return backing.removeValue(element)
    }

    /**
     * The builder's mutability check runs before any value is examined, so it applies even when
     * nothing matches.
     */
    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    /**
     * Clearing the values view removes every entry of the backing map, keys included.
     */
    override fun clear() {
        backing.clear()
    }

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun contains(element: V): Boolean {
        return backing.containsValue(element)
    }

    override fun iterator(): MutableIterator<V> {
        return backing.valuesIterator()
    }
}

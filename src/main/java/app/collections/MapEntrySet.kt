// MapBuilder and its members are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.collections

import kotlin.collections.builders.MapBuilder

/**
 * An entry-set view over a MapBuilder: size, lookups, iteration, removal and clear all act on
 * backing directly, so changes show in the map at once; add and addAll always throw
 * UnsupportedOperationException.
 */
class MapEntrySet<K, V>(val backing: MapBuilder<K, V>) : kotlin.collections.AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean = containsEntry(element)

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = backing.entriesIterator()

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean = removeEntry(element)

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        return backing.containsAllEntries(elements)
    }

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        // The backing builder's mutability check runs before any entry is examined, so it applies
        // even when elements is empty or nothing matches.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    /**
     * Clearing the view removes every entry from the backing map.
     */
    override fun clear() {
        backing.clear()
    }

    /**
     * Takes Any? so that a non-entry gives false instead of a failed cast; because of generic
     * erasure, the cast to Map.Entry<K, V> adds no runtime check on the key and value types.
     */
    fun containsEntry(element: Any?): Boolean {
        if (element !is Map.Entry<*, *>) return false
        return backing.containsEntry(element as Map.Entry<K, V>)
    }

    /**
     * As with containsEntry, a non-entry is rejected with false before backing is touched.
     */
    fun removeEntry(element: Any?): Boolean {
        if (element !is Map.Entry<*, *>) return false
        return backing.removeEntry(element as Map.Entry<K, V>)
    }
}

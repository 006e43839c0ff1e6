/*
 * Holds a path as a linked list of name segments. Two paths are equal and hash alike when their
 * segments match in order. The text form joins the segments with dots inside brackets.
 */
package com.transsion.json;

import java.util.Iterator;
import java.util.LinkedList;

public final class NamePath {

    public final LinkedList<String> segments = new LinkedList<>();

    /**
     * Drops the last segment. On an empty path LinkedList.removeLast throws
     * NoSuchElementException.
     */
    public final void pop() {
        final String last = segments.removeLast();
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NamePath.class != obj.getClass()) {
            return false;
        }
        final NamePath that = (NamePath) obj;
        return segments.equals(that.segments);
    }

    @Override
    public final int hashCode() {
        return segments.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder ret = new StringBuilder("[ ");
        final Iterator<String> iterator = segments.iterator();
        // No dot goes before the first segment, so ["a","b"] prints "[ a.b ]" and an empty path
        // prints "[  ]".
        boolean writeDot = false;
        while (iterator.hasNext()) {
            final String elem = iterator.next();
            if (writeDot) {
                ret.append(".");
            }
            ret.append(elem);
            writeDot = true;
        }
        ret.append(" ]");
        return ret.toString();
    }

}

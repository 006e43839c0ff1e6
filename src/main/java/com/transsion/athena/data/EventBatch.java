/*
 * Carries a batch of tracked events with its id range, type, version and compression flag, all set
 * once at construction in public final fields. Batches compare and hash by tid alone, so they can
 * be deduplicated in sets or maps keyed on that id. The nested Event is a plain holder of name,
 * timestamp, level and content.
 */
package com.transsion.athena.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * <p>
 * A batch of tracked events.
 *
 */
public final class EventBatch {
    public final long tid;
    public final List<Event> events;
    public final long eventStartId;
    public final long eventEndId;
    public final int type;
    public final int version;
    public final boolean compressed;

    public EventBatch(
            long tid,
            ArrayList<Event> events,
            long eventStartId,
            long eventEndId,
            int type,
            int version,
            boolean compressed) {
        this.tid = tid;
        // The caller's list is kept as given, not copied, so later changes to it show up in events
        // and in the count printed by toString.
        this.events = events;
        this.eventStartId = eventStartId;
        this.eventEndId = eventEndId;
        this.type = type;
        this.version = version;
        this.compressed = compressed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventBatch)) return false;
        // Only tid decides equality: two batches with the same tid but different events or ranges
        // are equal, and hashCode matches this by hashing tid alone.
        return tid == ((EventBatch) o).tid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(tid);
    }

    @Override
    public String toString() {
        return "tid = " + tid + "," +
                "eventStartId = " + eventStartId + "," +
                "eventCount = " + events.size();
    }

    /**
     * <p>
     * A single tracked event.
     *
     */
    public static final class Event {
        public final String name;
        public final long timestamp;
        public final int level;
        public final String content;

        public Event(String name, long timestamp, int level, String content) {
            this.name = name;
            this.timestamp = timestamp;
            this.level = level;
            this.content = content;
        }
    }
}

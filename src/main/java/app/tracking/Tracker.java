/*
 * Builds tracking events and either sends them at once or queues them. report turns a TrackEvent
 * into a TrackRecord and sends it; send stamps the store's OS version under os_v, then passes the
 * data to AthenaTracker once the store is initialized, otherwise appends a QueuedTrack to the
 * pending list under the store's lock.
 */
package app.tracking;

import com.transsion.athena.data.TrackData;
import com.transsion.calendar.common.track.TrackEvent;

import java.util.LinkedList;

import tracking.AthenaTracker;

public final class Tracker {
  public static final TrackStore store = new TrackStore();

  public static void report(TrackEvent event) {
    createRecord(event).send();
  }

  public static TrackRecord createRecord(TrackEvent event) {
    return new TrackRecord(event.id(), event.eventName());
  }

  public static final class TrackRecord {
    public final long id;
    public final String name;
    public final TrackData data = new TrackData();

    public TrackRecord(long id, String name) {
      this.id = id;
      this.name = name;
    }

    public final TrackRecord putString(String key, String value) {
      this.data.n(key, value);
      return this;
    }

    public final TrackRecord putInt(int i, String str) {
      this.data.b(i, 0, str);
      return this;
    }

    public final void send() {
      TrackStore store = Tracker.store;
      long id = this.id;
      String name = this.name;
      TrackData trackData = this.data;
      if (trackData == null) {
        trackData = new TrackData();
      }
      // osVersion is read at send time, so an event sent before it is set carries null.
      trackData.n("os_v", store.osVersion);
      if (store.initialized) {
        AthenaTracker.getInstance(id).track(id, trackData, name);
        return;
      }

      // not initialized yet: queue the event
      synchronized (TrackStore.lock) {
        // A null list is replaced with a new one before the event is added.
        if (store.pendingEvents == null) {
          store.pendingEvents = new LinkedList();
        }
        // The queued entry keeps the same TrackData object, already stamped with os_v.
        QueuedTrack missTrack = new QueuedTrack(id, trackData, name);
        store.pendingEvents.add(missTrack);
      }
    }
  }
}

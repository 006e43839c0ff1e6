/*
 * Shared tracker state: unsent events, a ready flag and the OS version stamped onto each event.
 */
package app.tracking;

import java.util.LinkedList;

public final class TrackStore {
  public static final Object lock = new Object();
  public LinkedList pendingEvents;
  public boolean initialized = false;
  public String osVersion;

  public TrackStore() {
    pendingEvents = new LinkedList();
  }
}

/*
 * Holds one tracking event, with its id, name and data, until the tracker can send it.
 */
package app.tracking;

import com.transsion.athena.data.TrackData;

public final class QueuedTrack {
  public final long id;
  public final String name;
  public final TrackData data;

  public QueuedTrack(long id, TrackData trackData, String str) {
    this.id = id;
    this.name = str;
    this.data = trackData;
  }
}

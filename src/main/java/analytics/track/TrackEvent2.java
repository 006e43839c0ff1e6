/*
 * Builds one analytics event and hands it to the tracker: construct with an event name and a
 * scene, add any parameters to its TrackData, then call send.
 */
package analytics.track;

import android.os.Bundle;

import com.transsion.athena.data.TrackData;

import tracking.AthenaTracker;

public final class TrackEvent2 {
    public final long sceneId;
    public final String eventName;
    public final TrackData trackData;
    public TrackEvent2(String eventName, int sceneId) {
        this.sceneId = sceneId;
        this.eventName = eventName;
        trackData = new TrackData();
    }

    public final void send() {
        AthenaTracker.getInstance(sceneId).track(sceneId, trackData, eventName);
    }

    public final void addParams(Bundle bundle) {
        // A null bundle is skipped and adds nothing to the event.
        if (bundle != null) {
            trackData.c(0, bundle, "eparam");
        }
    }
}

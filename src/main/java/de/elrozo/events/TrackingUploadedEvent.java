/*
 * Event carrying one Tracking reference, returned unchanged by getTracking; the object is shared,
 * not copied.
 */
package de.elrozo.events;

import de.elrozo.data.model.Tracking;

public class TrackingUploadedEvent {

    private Tracking mTracking;

    public TrackingUploadedEvent(Tracking tracking){
        mTracking = tracking;
    }

    public Tracking getTracking() {
        return mTracking;
    }
}

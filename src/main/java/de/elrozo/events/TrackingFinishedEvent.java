/*
 * Event wrapping the Tracking given at construction; the getter returns that same instance, so
 * sender and receivers share it.
 */
package de.elrozo.events;

import de.elrozo.data.model.Tracking;

public class TrackingFinishedEvent {

    private Tracking mCurrentTracking;

    public TrackingFinishedEvent(Tracking currentTracking){
        mCurrentTracking = currentTracking;
    }

    public Tracking getCurrentTracking() {
        return mCurrentTracking;
    }
}

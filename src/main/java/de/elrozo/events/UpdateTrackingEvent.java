/*
 * Event bundling a snapshot of tracking progress: state, latest location, the tracking's row id,
 * elapsed duration and stats. The five values are set once in the constructor and only read
 * afterwards. Those references are shared with the sender, so later changes to the mutable
 * Location show through.
 */
package de.elrozo.events;

import android.location.Location;

import de.elrozo.tracking.TrackingState;
import de.elrozo.tracking.TrackingStats;

import org.joda.time.Duration;

public class UpdateTrackingEvent {

    private TrackingState mTrackingState;
    private Location mLocation;
    /**
     * Boxed Long, so it may be null; unboxing a null into a long throws NullPointerException.
     */
    private Long mCurrentTrackingId;
    private Duration mDuration;
    private TrackingStats.Stats mStats;

    public UpdateTrackingEvent(TrackingState trackingState, Location location,
                               Long currentTrackingId, Duration duration,
                               TrackingStats.Stats stats){
        mTrackingState = trackingState;
        mLocation = location;
        mCurrentTrackingId = currentTrackingId;
        mDuration = duration;
        mStats = stats;
    }

    public Duration getDuration() {
        return mDuration;
    }

    public TrackingStats.Stats getStats() {
        return mStats;
    }

    public Long getCurrentTrackingId() {
        return mCurrentTrackingId;
    }

    public Location getLocation() {
        return mLocation;
    }

    public TrackingState getTrackingState() {
        return mTrackingState;
    }
}

/*
 * Event holding one android Location reference, returned as is by getLocation.
 */
package de.elrozo.events;

import android.location.Location;

public class UpdateLocationEvent {

    private Location mLocation;

    public UpdateLocationEvent(Location location){
        mLocation = location;
    }

    public Location getLocation() {
        return mLocation;
    }
}

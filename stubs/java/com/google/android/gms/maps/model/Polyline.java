// Stand-in for Google Maps' Polyline: a line a GoogleMap holds until it is removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<Polyline> mMapPolylines;
    private final List<LatLng> mPoints;

    /** Made by GoogleMap.addPolyline; mapPolylines is the map's list that holds this line. */
    public Polyline(List<Polyline> mapPolylines, PolylineOptions options) {
        mMapPolylines = mapPolylines;
        mPoints = new ArrayList<LatLng>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public void remove() {
        mMapPolylines.remove(this);
    }
}

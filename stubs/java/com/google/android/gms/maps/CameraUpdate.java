// Stand-in for Google Maps' CameraUpdate: a camera move made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final CameraPosition mPosition;
    private final LatLngBounds mBounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        mPosition = position;
        mBounds = bounds;
    }

    /** The camera after this move; a move to bounds looks at their center and keeps the zoom. */
    CameraPosition apply(CameraPosition current) {
        if (mBounds != null) {
            return new CameraPosition(mBounds.getCenter(), current.zoom, current.tilt, current.bearing);
        }
        return mPosition;
    }
}

package de.elrozo.tracking;

/**
 * A position on the WGS-84 ellipsoid, in degrees.
 */
public class WGS84Point {

    public final double latitude;
    public final double longitude;

    /**
     * Values are kept as given; no range is checked, so a latitude beyond 90 is not rejected.
     */
    public WGS84Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

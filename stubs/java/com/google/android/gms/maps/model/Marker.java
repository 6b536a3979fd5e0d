// Stand-in for Google Maps' Marker: the type a marker-click listener receives (the app adds no markers).
package com.google.android.gms.maps.model;

/**
 * No members, unlike the real Google Maps Marker.
 */
public final class Marker {
}

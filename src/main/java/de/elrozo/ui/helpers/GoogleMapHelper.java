/*
 * Turns a tracking's segments into map polylines and a bounding box, then draws them on a
 * GoogleMap and fits the camera to them. Callers first call preparePolylinesForTracking and
 * prepareLatLngBoundsForTracking, then pass both results to renderTrackingOnMap. All methods are
 * static and share no state beyond the two dp constants. Segments and their waypoints are sorted
 * in place, latest first, before their points are added to the lines.
 */
package de.elrozo.ui.helpers;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.Waypoint;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoogleMapHelper {

  /**
   * Default camera padding in dp; it is converted to pixels before the camera moves.
   */
  public static final int PADDING_DP = 30;

  private static final int TRACKING_LINE_WIDTH_DP = 3;

  @DebugLog
  public static List<PolylineOptions> preparePolylinesForTracking(Context context, Tracking tracking) {
    // create a polyline from each segment
    int segmentPolylineWidth = UiHelper.dpToPixels(context, TRACKING_LINE_WIDTH_DP);
    // Stays null when tracking is null, which renderTrackingOnMap treats as nothing to draw; a
    // tracking with no segments yields an empty list instead.
    List<PolylineOptions> polylineOptionsList = null;
    if (tracking != null) {
      List<Segment> segments = tracking.segments();
      // Sorts the list returned by segments() in place by start, latest first, so polylines are
      // added in that order.
      sortSegments(segments);
      polylineOptionsList = new ArrayList<PolylineOptions>();
      if(segments.size() > 0) {
        for (Segment segment : segments) {
          PolylineOptions polylineOptions = new PolylineOptions();
          polylineOptions.width(segmentPolylineWidth)
              .color(Color.BLUE)
              .geodesic(true);
          List<Waypoint> waypoints = segment.waypoints();
          // Descending timestamp order, so each line runs from the newest waypoint back to the
          // oldest; the drawn shape is the same either way.
          sortWaypoints(waypoints);
          for (Waypoint w : waypoints) {
            polylineOptions.add(new LatLng(w.lat, w.lon));
          }
          polylineOptionsList.add(polylineOptions);
        }
      }
    }
    return polylineOptionsList;
  }
  @DebugLog
  public static LatLngBounds prepareLatLngBoundsForTracking(Tracking tracking) {
    // build() throws IllegalStateException if no point was included, so a tracking without any
    // waypoint fails here; unlike the polyline method, a null tracking is not handled.
    LatLngBounds.Builder b = new LatLngBounds.Builder();
    for (Segment segment : tracking.segments()) {
      for (Waypoint waypoint : segment.waypoints()) {
        b.include(new LatLng(waypoint.lat, waypoint.lon));
      }
    }

    return b.build();
  }

  public static void renderTrackingOnMap(Context context, GoogleMap googleMap, List<PolylineOptions> polylineOptionsList, LatLngBounds bounds) {
    renderTrackingOnMap(context, googleMap, polylineOptionsList, bounds, PADDING_DP);
  }

  @DebugLog
  public static void renderTrackingOnMap(Context context, GoogleMap googleMap, List<PolylineOptions> polylineOptionsList, LatLngBounds bounds, int paddingDp) {
    int padding = UiHelper.dpToPixels(context, paddingDp);
    // The camera moves only when there are polylines, so a null list leaves the map untouched.
    if (polylineOptionsList != null) {
      for (PolylineOptions polylineOptions : polylineOptionsList) {
        googleMap.addPolyline(polylineOptions);
      }
      // Zooms and centres so the whole bounds fit, keeping padding pixels free on each side.
      CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
      googleMap.moveCamera(cu);
    }
  }

  private static void sortWaypoints(List<Waypoint> waypoints) {
    Collections.sort(waypoints, new Comparator<Waypoint>() {
      @Override
      public int compare(Waypoint lhs, Waypoint rhs) {
        return rhs.timestamp.compareTo(lhs.timestamp);
      }
    });
  }

  private static void sortSegments(List<Segment> segments) {
    Collections.sort(segments, new Comparator<Segment>() {
      @Override
      public int compare(Segment lhs, Segment rhs) {
        return rhs.start.compareTo(lhs.start);
      }
    });
  }
}

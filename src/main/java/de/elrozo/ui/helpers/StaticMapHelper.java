/*
 * Builds a Static Maps API URL that draws each segment of a tracking as a blue encoded polyline,
 * and downloads an image from a URL into a Bitmap. getMapUrl sorts each segment's waypoints in
 * place, latest first, then encodes them with PolyUtil and URL-encodes the result.
 * getBitmapFromURL then fetches whatever URL it is given.
 */
package de.elrozo.ui.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.Waypoint;
import de.elrozo.util.Ln;
import de.elrozo.util.Strings;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StaticMapHelper {

  /**
   * Path line width, sent as the weight option.
   */
  public static final int PATH_WEIGHT = 5;

  @DebugLog
  public static String getMapUrl(Tracking tracking, int width, int height) {
    String pathColor = "0x0000FF"; // blue
    List<Segment> segments = tracking.segments();
    Ln.d("Tracking has %s segments", segments.size());
    List<String> pathSections = new ArrayList<>();
    // Adds one path parameter per segment, e.g. two segments at 600×300 give
    // staticmap?size=600x300&path=color:0x0000FF%7Cweight:5%7Cenc:…&path=…; with no segments the
    // URL ends with a bare "&".
    for (Segment segment : segments) {
      List<Waypoint> waypoints = segment.waypoints();
      Ln.d("Segment has %s waypoints", waypoints.size());
      Collections.sort(waypoints, new Comparator<Waypoint>() {
        @Override
        public int compare(Waypoint lhs, Waypoint rhs) {
          return rhs.timestamp.compareTo(lhs.timestamp);
        }
      });
      String polyline = getPolyline(waypoints);
      // Each %% gives a literal %7C, the URL-encoded '|' that separates the path's options.
      String pathSection = String.format("color:%s%%7Cweight:%s%%7Cenc:%s", pathColor, PATH_WEIGHT, polyline);
      String path = String.format("path=%s", pathSection);
      pathSections.add(path);
    }
    String path = Strings.join("&", pathSections);

    return String.format("http://maps.googleapis.com/maps/api/staticmap?size=%sx%s&%s", width, height, path);
  }

  public static Bitmap getBitmapFromURL(String url) {
    Bitmap bitmap;
    try {
      OkHttpClient client = new OkHttpClient();
      Request request = new Request.Builder().url(url).build();
      // execute() blocks the calling thread until the response arrives, so this must run off the
      // main thread.
      Response response = client.newCall(request).execute();
      InputStream input = response.body().byteStream();
      // decodeStream returns null for a body that isn't an image; network failures also give null
      // through the catch.
      bitmap = BitmapFactory.decodeStream(input);
      // Closing the body's stream hands the connection back.
      input.close();
    } catch (IOException e) {
      Ln.e(e);
      bitmap = null;
    }
    return bitmap;
  }

  private static String getPolyline(List<Waypoint> waypoints) {
    List<LatLng> waypointsLatLng = new ArrayList<>();
    for (Waypoint w : waypoints) {
      waypointsLatLng.add(new LatLng(w.lat, w.lon));
    }
    String polyline = PolyUtil.encode(waypointsLatLng);
    // Encoded polylines can contain characters such as '?' and '|' that have meaning in a URL,
    // hence the encoding.
    return urlencode(polyline);
  }

  private static String urlencode(String s) {
    String res = null;
    try {
      res = URLEncoder.encode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      Ln.e(e);
    }
    return res;
  }

}

/*
 * Retrofit interface that posts a segment, a tracking or a waypoint list to the same /upload path.
 * The body is serialized by the configured converter, and the reply comes back as an untyped
 * Object.
 */
package de.elrozo.data.api;

import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.Waypoint;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.POST;

public interface DebugApi {
    @POST("/upload")
    Object uploadSegment(@Body Segment segment);

    @POST("/upload")
    Object uploadTracking(@Body Tracking tracking);

    @POST("/upload")
    Object uploadWaypoints(@Body List<Waypoint> waypoints);
}

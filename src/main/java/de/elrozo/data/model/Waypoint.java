/*
 * Location point of a Segment, stored in the "Waypoints" table, with the server's id in remoteId
 * and the parent's server id in remoteSegmentId. Its link to the segment is declared to cascade,
 * so points go with their segment.
 */
package de.elrozo.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(id = "_id", name = "Waypoints")
public class Waypoint extends Model {

    @Column(onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    public Segment segment;

    @Column(unique = true)
    @Expose
    @SerializedName("id")
    public String remoteId;

    @Column
    public boolean uploaded;

    /**
     * Package-private, unlike the other fields, so only code in this package reads it directly.
     */
    @Column
    @Expose
    @SerializedName("segmentID")
    String remoteSegmentId;

    @Expose
    @Column
    public Double lon;

    @Expose
    @Column
    public Double lat;

    @Expose
    @Column
    public Float precision;

    /**
     * Typed as the Date subclass Timestamp, so toForm can render it as epoch milliseconds.
     */
    @Expose
    @Column
    public Timestamp timestamp;

    public void updateFrom(Waypoint in) {
        // Same rule as Segment: a null local remoteId throws NullPointerException, a different id
        // throws IllegalArgumentException; the segment link and uploaded flag stay unchanged.
        if (this.remoteId.equals(in.remoteId)) {
            this.lat = in.lat;
            this.lon = in.lon;
            this.precision = in.precision;
            this.timestamp = in.timestamp;
            this.remoteSegmentId = in.remoteSegmentId;
        } else {
            throw new IllegalArgumentException("Waypoint cannot be updated, differing remoteId");
        }
    }
}

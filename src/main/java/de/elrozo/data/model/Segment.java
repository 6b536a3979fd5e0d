/*
 * Part of a tracking, stored in the "Segments" table and linked to its Tracking row, while
 * Waypoint rows point back here. The server ids arrive as remoteId and remoteTrackingId; the two
 * boolean columns carry local upload state and have no @Expose.
 */
package de.elrozo.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

@Table(id = "_id", name = "Segments")
public class Segment extends Model {

    /**
     * Stored as the parent row's id; the cascade actions tie a segment's deletion and key updates
     * to its tracking.
     */
    @Column(onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    public Tracking tracking;

    @Column(unique = true)
    @Expose
    @SerializedName("id")
    public String remoteId;

    @Column
    public boolean childrenUploaded;

    @Column
    public boolean uploaded;

    @Column
    @Expose
    @SerializedName("activityID")
    public String remoteTrackingId;

    @Expose
    @Column
    public Date start;

    @Expose
    @Column
    public Date end;

    @Column
    @Expose
    public Integer sequence;

    /**
     * Queries Waypoint rows whose "segment" column holds this row's id.
     */
    public List<Waypoint> waypoints() {
        return getMany(Waypoint.class, "segment");
    }

    public void updateFrom(Segment in) {
        // A null local remoteId throws NullPointerException and a different incoming id throws
        // IllegalArgumentException, so only the server copy of the same segment merges; the
        // tracking link and upload flags stay untouched.
        if (this.remoteId.equals(in.remoteId)) {
            this.start = in.start;
            this.end = in.end;
            this.sequence = in.sequence;
            this.remoteTrackingId = in.remoteTrackingId;
        } else {
            throw new IllegalArgumentException("Segment cannot be updated, differing remoteId");
        }
    }
}

/*
 * One recorded activity, stored in the "Trackings" table, with Segment rows pointing to it and
 * links to Horse, Discipline and ActivityType rows. The server sends those references as string
 * ids, which updateFrom copies while leaving the row links alone. The boolean columns keep local
 * upload and download progress, and isUploadable gates on end and duration being set.
 */
package de.elrozo.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import org.joda.time.Duration;

@Table(id = "_id", name = "Trackings")
public class Tracking extends Model {

    @Column(unique = true)
    @Expose
    @SerializedName("id")
    public String remoteId;

    @Column
    public boolean childrenUploaded;

    @Column
    public boolean uploaded;

    @Column
    public boolean downloadComplete;

    /**
     * Declared to cascade, so removing a Horse row takes its trackings along, and through the
     * Segment and Waypoint declarations their segments and points too.
     */
    @Column(onDelete = Column.ForeignKeyAction.CASCADE, onUpdate = Column.ForeignKeyAction.CASCADE)
    public Horse horse;

    /**
     * No cascade here, unlike horse.
     */
    @Column
    public Discipline discipline;

    @Column
    public ActivityType activityType;

    @Expose
    @Column
    public Date lastChange;

    @Expose
    @Column
    public Date createDate;

    @Expose
    @Column
    public Date start;

    @Expose
    @Column
    public Date end;

    /**
     * Stored under the column name "calories2", so raw queries must use that name rather than
     * "calories".
     */
    @Column(name = "calories2")
    @Expose
    public Double calories;

    @Expose
    @Column
    public Double horseCalories;

    @Expose
    @Column
    public Double distance;

    @Expose
    @Column
    public Double averageSpeed;

    /**
     * Persisting this needs a TypeSerializer for Duration, such as DurationSerializer, which
     * stores milliseconds.
     */
    @Expose
    @Column
    public Duration duration;

    @Expose
    @Column
    @SerializedName("horseID")
    public String remoteHorseId;

    @Column
    @Expose
    @SerializedName("activityTypeID")
    public String remoteActivityTypeId;

    @Column
    @Expose
    @SerializedName("disciplineID")
    public String remoteDisciplineId;

    /**
     * Queries Segment rows whose "tracking" column holds this row's id.
     */
    public List<Segment> segments() {
        return getMany(Segment.class, "tracking");
    }

    /**
     * Merges only for the same remoteId; throws on mismatch, NullPointerException on a null local
     * remoteId. The entity links and the sync flags are not copied.
     */
    public void updateFrom(Tracking in) {
        if (this.remoteId.equals(in.remoteId)) {
            this.lastChange = in.lastChange;
            this.createDate = in.createDate;
            this.start = in.start;
            this.end = in.end;
            this.calories = in.calories;
            this.horseCalories = in.horseCalories;
            this.distance = in.distance;
            this.averageSpeed = in.averageSpeed;
            this.duration = in.duration;
            this.remoteHorseId = in.remoteHorseId;
            this.remoteActivityTypeId = in.remoteActivityTypeId;
            this.remoteDisciplineId = in.remoteDisciplineId;
        } else {
            throw new IllegalArgumentException("Tracking cannot be updated, differing remoteId");
        }
    }

    /**
     * Example: a tracking with a duration but end still null returns false.
     */
    public boolean isUploadable(){
        return this.end != null && this.duration != null;
    }
}

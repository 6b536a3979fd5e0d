/*
 * ActiveAndroid table of activity types filled from JSON by Gson; the server's "id" lands in
 * remoteId, while the local row key is the "_id" column.
 */
package de.elrozo.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(id = "_id", name = "ActivityTypes")
public class ActivityType extends Model {

    @Column
    @Expose
    @SerializedName("id")
    public String remoteId;

    @Column
    @Expose
    public String name;

    /**
     * Copies name and remoteId without comparing ids, unlike the Tracking merge.
     */
    public void updateFrom(ActivityType in){
        this.name = in.name;
        this.remoteId = in.remoteId;
    }
}

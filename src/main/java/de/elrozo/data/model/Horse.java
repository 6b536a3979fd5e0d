/*
 * Horse profile stored in the "Horses" table and mapped from JSON by Gson, with the server's "id"
 * in remoteId. Trackings reference these rows and are declared to cascade with them.
 */
package de.elrozo.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(id = "_id", name = "Horses")
public class Horse extends Model {

    @Column
    @Expose
    public String name;

    @Column
    @Expose
    public String breed;

    @Column
    @Expose
    public Integer weight;

    @Column
    @Expose
    public Integer height;

    /**
     * Unique column, so saving a second row with the same remoteId conflicts; SQLite treats NULLs
     * as distinct, so rows without a remoteId do not clash.
     */
    @Column(unique = true)
    @Expose
    @SerializedName("id")
    public String remoteId;

    @Column
    @Expose
    public String picture;

    @Column
    @Expose
    public String gender;

    /**
     * Copies every mapped field, remoteId included, with no id comparison.
     */
    public void updateFrom(Horse in) {
        this.name = in.name;
        this.breed = in.breed;
        this.weight = in.weight;
        this.height = in.height;
        this.remoteId = in.remoteId;
        this.picture = in.picture;
        this.gender = in.gender;
    }
}

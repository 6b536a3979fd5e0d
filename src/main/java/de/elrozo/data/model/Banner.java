/*
 * Gson holder for one banner entry, not a table; the capitalised JSON keys "Banner", "BannerID"
 * and "Link" map onto the lower-case fields.
 */
package de.elrozo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName("Banner")
    @Expose
    public String banner;

    @Expose
    public String id;

    @SerializedName("BannerID")
    @Expose
    public String bannerId;

    @SerializedName("Link")
    @Expose
    public String link;
}

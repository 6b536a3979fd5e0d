/*
 * Gson model of the user account, not a table; the three flags use DataBoolean, the type
 * DataBooleanSerializer stores for database columns.
 */
package de.elrozo.data.model;

import com.google.gson.annotations.Expose;

import de.elrozo.data.api.DataBoolean;

import java.util.Date;

public class User {

    @Expose
    public String id;

    @Expose
    public String firstname;

    @Expose
    public String lastname;

    @Expose
    public String email;

    @Expose
    public Date createDate;

    @Expose
    public String language;

    @Expose
    public String picture;

    @Expose
    public String facebookID;

    /**
     * Kept as a raw String, whereas createDate is parsed into a Date.
     */
    @Expose
    public String birthday;

    @Expose
    public Integer weight;

    @Expose
    public Integer height;

    @Expose
    public DataBoolean activated;

    @Expose
    public DataBoolean isFemale;

    @Expose
    public DataBoolean registrationCompleted;

}

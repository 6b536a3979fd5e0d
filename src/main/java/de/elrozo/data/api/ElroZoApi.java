/*
 * Retrofit interface for the remote REST API: each method is one HTTP call whose reply is wrapped
 * in ApiResponse. register, login, startFacebookRegistration and requestPasswordReset work without
 * a token; every other call sends ApiToken, as a query parameter on GETs and as a form or
 * multipart field otherwise. The ids link the upload calls: postTracking returns the id used as
 * ActivityID by postSegment and setUploadFinished, and the segment id becomes SegmentID for
 * postWaypoints.
 */
package de.elrozo.data.api;

import de.elrozo.data.model.ActivityType;
import de.elrozo.data.model.Banner;
import de.elrozo.data.model.Discipline;
import de.elrozo.data.model.Horse;
import de.elrozo.data.model.Segment;
import de.elrozo.data.model.Tracking;
import de.elrozo.data.model.User;
import de.elrozo.data.model.Waypoint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.http.RestMethod;
import retrofit.mime.TypedFile;

public interface ElroZoApi {
    @POST("/register")
    @FormUrlEncoded
    ApiResponse<Boolean> register(@Field("Email") String email,
                                  @Field("Password") String password,
                                  @Field("Platform") String platform,
                                  @Field("PlatformVersion") String platformVersion,
                                  @Field("AppVersion") String appVersion,
                                  @Field("Language") String language);

    @POST("/login")
    @FormUrlEncoded
    ApiResponse<String> login(@Field("Email") String email,
                              @Field("Password") String password,
                              @Field("Platform") String platform,
                              @Field("PlatformVersion") String platformVersion,
                              @Field("AppVersion") String appVersion);

    @POST("/facebook")
    @FormUrlEncoded
    ApiResponse<String> startFacebookRegistration(@Field("FacebookToken") String facebookToken,
                                                  @Field("Platform") String platform,
                                                  @Field("PlatformVersion") String platformVersion,
                                                  @Field("AppVersion") String appVersion,
                                                  @Field("Language") String languageCode);

    /**
     * A GET has no body, so the token travels in the query string.
     */
    @GET("/user")
    ApiResponse<User> getUser(@Query("ApiToken") String apiToken);

    /**
     * Every value, including numbers, dates and the female flag, is passed as a String, so callers
     * format them before the call.
     */
    @POST("/user")
    @FormUrlEncoded
    ApiResponse<User> updateUser(@Field("ApiToken") String apiToken,
                                 @Field("Firstname") String firstName,
                                 @Field("Lastname") String lastName,
                                 @Field("IsFemale") String isFemale,
                                 @Field("Height") String height,
                                 @Field("Weight") String weight,
                                 @Field("Birthday") String birthday);

    /**
     * Uses the custom BODY_DELETE annotation, because a form-encoded body needs an HTTP method
     * that allows one, and the stock DELETE annotation does not.
     */
    @BODY_DELETE("/user")
    @FormUrlEncoded
    ApiResponse<Boolean> deleteUser(@Field("ApiToken") String apiToken,
                                    @Field("Language") String language);

    /**
     * Multipart request in which the token is a plain part and TypedFile supplies the file
     * contents with their MIME type.
     */
    @POST("/userImg")
    @Multipart
    ApiResponse<String> uploadUserImage(@Part("ApiToken") String apiToken,
                                        @Part("UserImg") TypedFile userImage);

    /**
     * Same path and method as updateHorse; the requests differ only in the HorseID field.
     */
    @POST("/horse")
    @FormUrlEncoded
    ApiResponse<Horse> createHorse(@Field("ApiToken") String apiToken,
                                   @Field("Name") String name,
                                   @Field("Breed") String breed,
                                   @Field("Weight") String weight,
                                   @Field("Height") String height,
                                   @Field("Gender") String gender);

    @GET("/horse")
    ApiResponse<List<Horse>> getHorses(@Query("ApiToken") String apiToken);

    @POST("/horse")
    @FormUrlEncoded
    ApiResponse<Horse> updateHorse(@Field("ApiToken") String apiToken,
                                   @Field("HorseID") String horseId,
                                   @Field("Name") String name,
                                   @Field("Breed") String breed,
                                   @Field("Weight") String weight,
                                   @Field("Height") String height,
                                   @Field("Gender") String gender);

    @BODY_DELETE("/horse")
    @FormUrlEncoded
    ApiResponse<Boolean> deleteHorse(@Field("ApiToken") String apiToken,
                                     @Field("HorseID") String horseId);

    /**
     * Links the image to a horse through the HorseID part.
     */
    @POST("/horseImg")
    @Multipart
    ApiResponse<String> uploadHorseImage(@Part("ApiToken") String apiToken,
                                         @Part("HorseID") String horseId,
                                         @Part("HorseImg") TypedFile horseImage);

    @POST("/password")
    @FormUrlEncoded
    ApiResponse<Boolean> requestPasswordReset(@Field("Email") String email,
                                              @Field("Language") String languageCode);

    /**
     * getDisciplines calls the same endpoint: the Section value chooses which list comes back, and
     * the declared return type decides how Gson parses it.
     */
    @GET("/typeCode")
    ApiResponse<List<ActivityType>> getActivityTypes(@Query("ApiToken") String apiToken,
                                                     @Query("Section") String section,
                                                     @Query("Language") String language);

    @GET("/typeCode")
    ApiResponse<List<Discipline>> getDisciplines(@Query("ApiToken") String apiToken,
                                                 @Query("Section") String section,
                                                 @Query("Language") String language);

    @GET("/activity")
    ApiResponse<List<Tracking>> getTrackings(@Query("ApiToken") String apiToken);

    /**
     * The numeric fields are boxed so that callers can pass null. Start and End are strings that
     * the caller has already formatted.
     */
    @POST("/activity")
    @FormUrlEncoded
    ApiResponse<Tracking> postTracking(@Field("ApiToken") String apiToken,
                                       @Field("ActivityTypeID") String activityTypeId,
                                       @Field("DisciplineID") String disciplineId,
                                       @Field("Start") String start,
                                       @Field("End") String end,
                                       @Field("AverageSpeed") Double averageSpeed,
                                       @Field("Calories") Double calories,
                                       @Field("HorseCalories") Double horseCalories,
                                       @Field("HorseID") String horseId,
                                       @Field("Distance") Double distance,
                                       @Field("Duration") Long duration
    );

    @BODY_DELETE("/activity")
    @FormUrlEncoded
    ApiResponse<Boolean> deleteActivity(@Field("ApiToken") String apiToken,
                                        @Field("ActivityID") String activityId);

    /**
     * ActivityID is the remoteId that postTracking returned for the parent tracking.
     */
    @POST("/segment")
    @FormUrlEncoded
    ApiResponse<Segment> postSegment(@Field("ApiToken") String apiToken,
                                     @Field("Start") String start,
                                     @Field("End") String end,
                                     @Field("ActivityID") String activityId);

    @GET("/segment")
    ApiResponse<List<Segment>> getSegments(@Query("ApiToken") String apiToken,
                                           @Query("ActivityID") String activityId);

    /**
     * Waypoints holds the whole list as one JSON array string, and the reply sorts entries into
     * inserted, updated and failure.
     */
    @POST("/waypoints")
    @FormUrlEncoded
    ApiResponse<WaypointsInsertion> postWaypoints(@Field("ApiToken") String apiToken,
                                                  @Field("SegmentID") String segmentId,
                                                  @Field("Waypoints") String waypoints);

    @GET("/waypoint")
    ApiResponse<List<Waypoint>> getWaypoints(@Query("ApiToken") String apiToken,
                                             @Query("SegmentID") String segmentId);

    @GET("/banner")
    ApiResponse<Banner> getBanner(@Query("ApiToken") String apiToken);

    @POST("/banner")
    @FormUrlEncoded
    ApiResponse<Boolean> postBanner(@Field("ApiToken") String apiToken,
                                    @Field("BannerID") String bannerId);

    /**
     * TrackingUploader calls this once all segments and waypoints of an activity have been posted.
     */
    @POST("/uploadfinished")
    @FormUrlEncoded
    ApiResponse<Boolean> setUploadFinished(@Field("ApiToken") String apiToken,
                                           @Field("ActivityID") String activityId);

    /**
     * Runtime retention lets Retrofit read the annotation by reflection, and the RestMethod
     * meta-annotation declares the DELETE verb with a body allowed.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    @RestMethod(value = "DELETE", hasBody = true)
    @interface BODY_DELETE {
        String value();
    }
}

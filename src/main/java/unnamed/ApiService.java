/*
 * Declares the client's REST endpoints for a Retrofit proxy, grouped into subscriptions,
 * subscription cases, timeline items, user events, event notes, user calendars and search. Most
 * calls are scoped to one user through the {userId} path segment. Every path starts with a slash,
 * so Retrofit resolves it against the host of the base URL and drops any path the base URL
 * carries. Most methods return LiveData wrapping ApiResponse, which only works when the Retrofit
 * instance is built with a call adapter factory that produces that type. The rest return a plain
 * Call served by Retrofit's built-in adapter, and POST and PUT bodies are serialised by whatever
 * converter the Retrofit instance registers.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.MySubscription;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.db.models.UserCalendar;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserEventNote;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.vo.SearchResult;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.SubscriptionWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

      //SUBSCRIPTION

    //Get Subscription Type List
    @GET("/v1/client_api/subscriptiontype")
    LiveData<ApiResponse<List<SubscriptionType>>> getSubscriptionTypeList();

    //Get Subscription List
    @GET("/v1/client_api/subscriptions")
    LiveData<ApiResponse<List<Subscription>>> getSubscriptionList();

    //Get Subscription List by category
    @GET("/v1/client_api/subscriptionlist")
    LiveData<ApiResponse<SubscriptionWrapper>> getSubscriptionListNew(@Query("category") String category);

    //Get Subscription Detail
    @GET("/v1/client_api/user/{userId}/subscriptions/{id}")
    LiveData<ApiResponse<SubscriptionDetail>> getSubscriptionDetail(@Path("userId") String userId, @Path("id") String id);

      //SUBSCRIPTION CASE
    //Get SubscriptionCase List of User
    @GET("/v1/client_api/user/{userId}/subscriptioncaselist")
    LiveData<ApiResponse<List<SubscriptionCase>>> getUserSubscriptionCaseList(@Path("userId") String userId);

    //Delete (Cancel) Subscription Case
    @DELETE("/v1/client_api/user/{userId}/subscriptioncase/{caseId}")
    LiveData<ApiResponse<ServerResponse>> deleteSubscriptionCase(@Path("userId") String userId, @Path("caseId") String caseId);

    //Create Subscription Case
    @POST("/v1/client_api/user/{userId}/subscriptioncase")
    LiveData<ApiResponse<SubscriptionCase>> createSubscriptionCase(@Path("userId") String userId, @Body SubscriptionCase subscriptionCase);

    //Update Subscription Case
    @PUT("/v1/client_api/user/{userId}/subscriptioncase")
    LiveData<ApiResponse<SubscriptionCase>> updateSubscriptionCase(@Path("userId") String userId, @Body SubscriptionCase subscriptionCase);

    //Get My Subscription List of User
    @GET("/v1/client_api/user/{userId}/mysubscription")
    LiveData<ApiResponse<List<MySubscription>>> getMySubscriptionCaseList(@Path("userId") String userId);


      //MY TIMELINE
    //Get Timeline List of User for Calendar
    @GET("/v1/client_api/user/{userId}/timeline_calendar")
    LiveData<ApiResponse<List<DailyTimeline>>> getTimelineCalendar(@Path("userId") String userId, @Query("fromDate") String fromDate);

    //Get Timeline List of User
    @GET("/v1/client_api/user/{userId}/timeline_new")
    LiveData<ApiResponse<List<DailyTimeline>>> getTimelineList(@Path("userId") String userId,
                                                               @Query("fromDate") String fromDate,
                                                               @Query("toDate") String toDate);

    /**
     * Same endpoint and query as getTimelineList, but it returns an unstarted Call: nothing is
     * sent until the caller runs execute(), which blocks and so must stay off the main thread, or
     * enqueue(). A Call can be run only once, so clone() it to send the same fromDate/toDate
     * window again. The body is the bare list, so a non-2xx reply yields a null body() with the
     * error in errorBody().
     */
    @GET("/v1/client_api/user/{userId}/timeline_new")
    Call<List<DailyTimeline>> getTimelinePaged(@Path("userId") String userId,
                                               @Query("fromDate") String fromDate,
                                               @Query("toDate") String toDate);

    /**
     * Sends exactly the same request as getTimelineList and getTimelinePaged. The four
     * timeline_new methods differ only in return type, so a change to the endpoint or its query
     * names must be repeated on each of them. The LiveData call adapter, not this declaration,
     * decides when the request actually starts.
     */
    @GET("/v1/client_api/user/{userId}/timeline_new")
    LiveData<ApiResponse<List<DailyTimeline>>> getTimelineForCalendarDetail(@Path("userId") String userId,
                                                                            @Query("fromDate") String fromDate,
                                                                            @Query("toDate") String toDate);

    /**
     * Call-returning twin of getTimelineForCalendarDetail with the same rules as getTimelinePaged:
     * the caller starts it with execute() or enqueue() and may run it only once. The caller must
     * check isSuccessful(), because failures do not arrive wrapped in an ApiResponse here.
     */
    @GET("/v1/client_api/user/{userId}/timeline_new")
    Call<List<DailyTimeline>> getTimelineForCalendarDetailDirect(@Path("userId") String userId,
                                                                 @Query("fromDate") String fromDate,
                                                                 @Query("toDate") String toDate);

    //Update Timeline Item result
    @PUT("/v1/client_api/user/{userId}/timeline_result")
    LiveData<ApiResponse<UserTimeline>> updateUserTimeline(@Path("userId") String userId, @Body UserTimeline userTimeline);

    //Update Timeline Item
    @PUT("/v1/client_api/user/{userId}/timeline")
    Call<ServerResponse> updateUserTimelineCall(@Path("userId") String userId, @Body UserTimeline userTimeline);


    //Delete (Cancel) Timeline Item
    @DELETE("/v1/client_api/user/{userId}/timeline/{id}")
    LiveData<ApiResponse<ServerResponse>> deleteUserTimeline(@Path("userId") String userId, @Path("id") String id);

    //Postpone Timeline Item
    @PUT("/v1/client_api/user/{userId}/postponetimeline/{id}")
    LiveData<ApiResponse<UserTimeline>> postponeUserTimeline(@Path("userId") String userId, @Path("id") String id, @Body UserTimeline userTimeline, @Query("step") String step);


      //MY EVENTS (DIY)

    //Get Event List of User
    @GET("/v1/client_api/user/{userId}/events")
    LiveData<ApiResponse<List<UserEvent>>> getUserEventList(@Path("userId") String userId);

    //Get Event Detail
    @GET("/v1/client_api/user/{userId}/event_detail/{userEventId}")
    LiveData<ApiResponse<UserEvent>> getUserEvent(@Path("userId") String userId, @Path("userEventId") String userEventId);

    //Get Event List of User by status
    @GET("/v1/client_api/user/{userId}/events/status/{status}")
    LiveData<ApiResponse<List<UserEvent>>> getUserEventListWithStatus(@Path("userId") String userId, @Path("status") int status, @Query("offset") int offset, @Query("limit") int limit);

    //Update Event Item
    @PUT("/v1/client_api/user/{userId}/events")
    LiveData<ApiResponse<UserEvent>> updateUserEvents(@Path("userId") String userId, @Body UserEvent userEvent);

    //Delete Event Item
    @DELETE("/v1/client_api/user/{userId}/events/{userEventId}")
    LiveData<ApiResponse<ServerResponse>> deleteUserEvent(@Path("userId") String userId, @Path("userEventId") String userEventId);

    //Post User Event
    @POST("/v1/client_api/user/{userId}/events")
    LiveData<ApiResponse<UserEvent>> createUserEvents(@Path("userId") String userId, @Body UserEvent userEvent);


      //MY EVENT NOTE

    //Get Event Note
    @GET("/v1/client_api/user/{userId}/note/{noteId}")
    LiveData<ApiResponse<UserEventNote>> getUserEventNote(@Path("userId") String userId, @Path("noteId") String noteId);

    //Post User Event Note
    @POST("/v1/client_api/user/{userId}/note")
    LiveData<ApiResponse<UserEventNote>> createUserEventNote(@Path("userId") String userId, @Body UserEventNote note, @Query("eventId") String eventId);

    //Update Event Note
    @PUT("/v1/client_api/user/{userId}/note")
    LiveData<ApiResponse<UserEventNote>> updateUserEventNote(@Path("userId") String userId, @Body UserEventNote note);

    //Delete Event Note
    @DELETE("/v1/client_api/user/{userId}/note/{noteId}")
    LiveData<ApiResponse<ServerResponse>> deleteUserEventNote(@Path("userId") String userId, @Path("noteId") String noteId);


      //MY USER CALENDAR
    //Post User Calendars
    @POST("/v1/client_api/usercalendar/{userId}")
    LiveData<ApiResponse<ServerResponse>> postUserCalendar(@Path("userId") String userId, @Body List<UserCalendar> calendarList);


      //SUBSCRIPTION SEARCH

    //Get Search List
    @GET("/v2/client_api/user/{userId}/events/search/{keyword}")
    LiveData<ApiResponse<List<SearchResult>>> getSearchList(@Path("userId") String userId, @Path("keyword") String keyword);
}

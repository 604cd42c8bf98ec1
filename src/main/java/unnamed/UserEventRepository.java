/*
 * A process-wide singleton that turns each user-event, note, calendar and search request into a
 * LiveData of Resource. Every public method builds an anonymous NetworkBoundResource and returns
 * its asLiveData(). In each one, loadFromDb returns null, saveCallResult at most logs, and
 * shouldFetch asks for a fetch whenever the data it gets is null, so the content comes from
 * createCall. createCall reads the user's uin from MMKV and passes it with the method's arguments
 * to ApiService. The one exception is getUserEvent with id "-1", which answers locally without
 * calling the API.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.UserCalendar;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserEventNote;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.SearchResult;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Repository handling the work with user events.
 */
public class UserEventRepository {

    private final AppExecutors executors;
    private final ApiService api;
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully built repository rather
     * than a partly set-up reference.
     */
    private static volatile UserEventRepository instance;

    /**
     * Clears the singleton so the next getInstance call builds a fresh repository from the service
     * and executors it is given. Until then, later arguments are ignored.
     */
    public static void destroyInstance(){
        instance =null;
    }

    /**
     * The service and executors are used only when no instance exists yet. Every later call
     * returns the existing repository and ignores its arguments.
     */
    public static UserEventRepository getInstance(ApiService service, AppExecutors executors) {
        // The first check avoids taking the lock once the instance exists. The second check,
        // inside the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (UserEventRepository.class) {
                if (instance == null) {
                    instance = new UserEventRepository(service, executors);
                }
            }
        }
        return instance;
    }

    private UserEventRepository(ApiService service, AppExecutors executors) {
        this.api = service;
        this.executors = executors;
    }

    /**
     * Fetches the whole event list for the uin stored under "mmkv_user_uin". That value is read on
     * each createCall and passed to the API without any check.
     */
    public LiveData<Resource<List<UserEvent>>> getUserEventList() {

        return new NetworkBoundResource<List<UserEvent>, List<UserEvent>>(executors) {

            @Override
            protected void saveCallResult(List<UserEvent> item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(List<UserEvent> data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<List<UserEvent>> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<List<UserEvent>>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                MMKV mmkv  = MmkvHelper.getMMKV();
                String uin = mmkv.decodeString("mmkv_user_uin");

                return api.getUserEventList(uin);
            }

        }.asLiveData();
    }

    /**
     * Same flow as getUserEventList, but asks the API for events matching status. The fixed values
     * 0 and 10000 are sent with every request.
     */
    public LiveData<Resource<List<UserEvent>>> getUserEventListWithStatus(int status) {

        return new NetworkBoundResource<List<UserEvent>, List<UserEvent>>(executors) {

            @Override
            protected void saveCallResult(List<UserEvent> item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(List<UserEvent> data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<List<UserEvent>> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<List<UserEvent>>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                MMKV mmkv  = MmkvHelper.getMMKV();
                String uin = mmkv.decodeString("mmkv_user_uin");

                return api.getUserEventListWithStatus(uin, status, 0, 10000);
            }

        }.asLiveData();
    }

    /**
     * The keyword goes to the API exactly as given, with no trimming or empty check.
     * saveCallResult does nothing here, not even logging.
     */
    public LiveData<Resource<List<SearchResult>>> getSearchList(String keyword) {

        return new NetworkBoundResource<List<SearchResult>, List<SearchResult>>(executors) {

            @Override
            protected void saveCallResult(List<SearchResult> item) {
            }

            @Override
            protected boolean shouldFetch(List<SearchResult> data) {
                return data == null;
            }

            @Override
            protected LiveData<List<SearchResult>> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<List<SearchResult>>> createCall() {

                MMKV mmkv  = MmkvHelper.getMMKV();
                String uin = mmkv.decodeString("mmkv_user_uin");

                return api.getSearchList(uin, keyword);
            }

        }.asLiveData();
    }

    /**
     * Loads one event by id, except for the special id "-1", which is built locally in createCall.
     */
    public LiveData<Resource<UserEvent>> getUserEvent(String eventId) {

        return new NetworkBoundResource<UserEvent, UserEvent>(executors) {

            @Override
            protected void saveCallResult(UserEvent item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(UserEvent data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<UserEvent> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<UserEvent>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                MMKV mmkv  = MmkvHelper.getMMKV();

                // For "-1" no request is made. A synthetic event of type 0 is built with the
                // reminder time stored under "mmkv_user_morning_reminder" and today's date. It is
                // wrapped in a successful Retrofit Response so callers handle it the same way as a
                // server reply.
                if("-1".equals(eventId)){

                    MutableLiveData<ApiResponse<UserEvent>> liveData = new MutableLiveData<>();

                    // 返回一个特殊事件
                    UserEvent morningEvent = new UserEvent();
                    morningEvent.setEventType(0);
                    morningEvent.setEventTime(mmkv.decodeString("mmkv_user_morning_reminder"));
                    // Parsing the current time string with a date-only pattern keeps just the
                    // year, month and day, so the event date is today.
                    morningEvent.setEventDate(TimeUtils.string2Date(TimeUtils.getNowString(), "yyyy-MM-dd"));

                    // The value is set before the LiveData is returned, so the first observer
                    // receives the event at once.
                    liveData.setValue(new ApiResponse<UserEvent>(Response.success(morningEvent)));

                    return liveData;
                }

                String uin = mmkv.decodeString("mmkv_user_uin");

                return api.getUserEvent(uin, eventId);
            }

        }.asLiveData();
    }

    /**
     * Creates the event when it has no id yet, and updates it otherwise. Both paths return the
     * saved event.
     */
    public LiveData<Resource<UserEvent>> createUserEvent(UserEvent userEvent){
        return new NetworkBoundResource<UserEvent, UserEvent>(executors) {

            @Override
            protected void saveCallResult(UserEvent item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(UserEvent data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<UserEvent> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<UserEvent>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                MMKV mmkv  = MmkvHelper.getMMKV();
                String uin = mmkv.decodeString("mmkv_user_uin");

                final String json = "{post: 1}";
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), json);

                // TextUtils.isEmpty is true for both null and "". An event with id null or "" is
                // posted as new, while an id such as "42" goes to updateUserEvents.
                if(TextUtils.isEmpty(userEvent.getUserEventId())){
                    return api.createUserEvents(uin, userEvent);
                }else {
                    return api.updateUserEvents(uin, userEvent);
                }
            }

        }.asLiveData();
    }

    /**
     * Sends the whole calendar list to the server in one call and returns the server's generic
     * response.
     */
    public LiveData<Resource<ServerResponse>> postUserCalendar(List<UserCalendar> calendars){
        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {

            @Override
            protected void saveCallResult(ServerResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(ServerResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<ServerResponse> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                MMKV mmkv  = MmkvHelper.getMMKV();
                String uin = mmkv.decodeString("mmkv_user_uin");

                return api.postUserCalendar(uin, calendars);
            }

        }.asLiveData();
    }

    /**
     * Deletes one event by id for the stored uin. The result is the server's generic response
     * rather than an event.
     */
    public LiveData<Resource<ServerResponse>> deleteUserEvent(String eventId){
        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {

            @Override
            protected void saveCallResult(ServerResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(ServerResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<ServerResponse> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                MMKV mmkv  = MmkvHelper.getMMKV();
                String uin = mmkv.decodeString("mmkv_user_uin");

                return api.deleteUserEvent(uin, eventId);
            }

        }.asLiveData();
    }

    /**
     * Deletes a single note by its id. It works like deleteUserEvent but calls the note endpoint.
     */
    public LiveData<Resource<ServerResponse>> deleteUserEventNote(String noteId){
        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {

            @Override
            protected void saveCallResult(ServerResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(ServerResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<ServerResponse> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                MMKV mmkv  = MmkvHelper.getMMKV();
                String uin = mmkv.decodeString("mmkv_user_uin");

                return api.deleteUserEventNote(uin, noteId);
            }

        }.asLiveData();
    }

    /**
     * Fetches one note by id. It has no local special case like getUserEvent.
     */
    public LiveData<Resource<UserEventNote>> getUserEventNote(String noteId) {

        return new NetworkBoundResource<UserEventNote, UserEventNote>(executors) {

            @Override
            protected void saveCallResult(UserEventNote item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(UserEventNote data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<UserEventNote> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<UserEventNote>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                MMKV mmkv  = MmkvHelper.getMMKV();
                String uin = mmkv.decodeString("mmkv_user_uin");

                return api.getUserEventNote(uin, noteId);
            }

        }.asLiveData();
    }

    /**
     * Creates or updates a note, with the choice made by its numeric note id.
     */
    public LiveData<Resource<UserEventNote>> createUpdateUserEventNote(UserEventNote userEventNote) {

        return new NetworkBoundResource<UserEventNote, UserEventNote>(executors) {

            @Override
            protected void saveCallResult(UserEventNote item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(UserEventNote data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<UserEventNote> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<UserEventNote>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                MMKV mmkv  = MmkvHelper.getMMKV();
                String uin = mmkv.decodeString("mmkv_user_uin");

                final String json = "{post: 1}";
                RequestBody body = RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"), json);

                // A note id of 0 means the note is new. It is created under its event, whose id is
                // passed as a separate argument. Any other id, for example 7, sends the note to
                // updateUserEventNote instead.
                if(userEventNote.getNoteId() == 0){
                    return api.createUserEventNote(uin, userEventNote, userEventNote.getUserEventId());
                }else {
                    return api.updateUserEventNote(uin, userEventNote);
                }
            }

        }.asLiveData();
    }


}

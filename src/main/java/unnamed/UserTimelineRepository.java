/*
 * Serves a user's timeline entries by joining a remote API with a local DAO, reading the user id
 * from MMKV under mmkv_user_uin inside each method. Each LiveData method builds an anonymous
 * NetworkBoundResource and supplies loadFromDb, shouldFetch, a call builder and saveCallResult.
 * Several of them give null from loadFromDb and store nothing, and among them only the two
 * calendar-detail ones keep fetched data. Those two read one day's rows, fetch a window of days
 * around it and rewrite that day. The other methods are plain DAO queries and writes or unexecuted
 * Retrofit calls, and getInstance hands out one shared instance.
 */
package unnamed;

import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.DataSource;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Repository for user timelines, backed by the remote service and the local database.
 */

public class UserTimelineRepository {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * repository rather than a partly published one.
     */
    private static volatile UserTimelineRepository instance;
    private final ApiService api;
    private final AppExecutors executors;
    private TimelineDao timelineDao;

    private UserTimelineRepository(ApiService api, TimelineDao timelineDao, AppExecutors executors) {
        this.api = api;
        this.executors = executors;
        this.timelineDao = timelineDao;
    }

    /**
     * Flattens days into list cells. A day with events adds a type 1 header cell carrying its
     * date, followed by its events. A day whose event list is null or empty counts toward a run of
     * empty days and adds a type 3 cell with no date. Null input gives null. Example: the days
     * empty, empty, three events, then six empty days give two placeholders, a header, three
     * events and four placeholders, because the counter reaches five and six on the last two days.
     */
    private List<UserTimeline> convertToTimelineList(List<DailyTimeline> dailyTimelines) {
        if (dailyTimelines != null) {
            List<UserTimeline> resultList = new ArrayList<>();
            int emptyCounter = 0;
            for (DailyTimeline dailyTimeline : dailyTimelines) {
                if (dailyTimeline.getDailyEvents() != null && dailyTimeline.getDailyEvents().size() > 0) {
                    UserTimeline emptyTimeline = new UserTimeline();
                    emptyTimeline.setEventDate(dailyTimeline.getEventDate());
                    emptyTimeline.setCellViewType(1);
                    resultList.add(emptyTimeline);
                    resultList.addAll(dailyTimeline.getDailyEvents());
                    // a day with events starts a new run of empty days
                    emptyCounter = 0;
                } else {
                    emptyCounter++;
                    UserTimeline emptyTimeline = new UserTimeline();
                    emptyTimeline.setCellViewType(3);
                    // only the first four empty days of a run get a placeholder cell
                    if (emptyCounter < 5) {
                        resultList.add(emptyTimeline);
                    }
                }
            }
            return resultList;
        } else {
            return null;
        }
    }

    /**
     * Drops the shared instance so the next getInstance builds a new one from its arguments;
     * references already handed out keep using the old one.
     */
    public static void destroyInstance() {
        instance = null;
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists. After one exists,
     * the arguments of later calls are ignored and the first repository is returned.
     */
    public static UserTimelineRepository getInstance(ApiService subscriptionService, TimelineDao timelineDao, AppExecutors appExecutors) {
        if (instance == null) {
            synchronized (UserTimelineRepository.class) {
                if (instance == null) {
                    instance = new UserTimelineRepository(subscriptionService,timelineDao,appExecutors);
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the current user's stored rows. The user id is read from MMKV at call time rather
     * than kept in a field, so every method here acts for the id stored when it runs.
     */
    public void clearDatabaseTimeline(){
        String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        timelineDao.clearDataBaseTimeline(userUin);
    }

    /**
     * Nothing is read from or kept in the database here: loadFromDb gives null and saveCallResult
     * only logs, so the delete request built in createCall is the only data source.
     */
    public LiveData<Resource<ServerResponse>> deleteUserTimeline(String timelineId){
        NetworkBoundResource<ServerResponse, ServerResponse> networkBoundResource = new NetworkBoundResource<ServerResponse, ServerResponse>(executors){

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
                String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.deleteUserTimeline(userUin,timelineId);
            }
        };

        return networkBoundResource.asLiveData();
    }

    /**
     * Synchronous query by date string; unlike most lookups here, it takes no user id.
     */
    public DailyTimeline getDailyTimelineFromDB(String dateStr){
        DailyTimeline dailyTimeline = timelineDao.queryDailyTimeline(dateStr);
        return dailyTimeline;
    }

    /**
     * Returns the Retrofit call unexecuted. The caller must execute or enqueue it to send it, and
     * a Call can be run only once.
     */
    public Call<List<DailyTimeline>> getTimelinePaged(String endDate,String pageSize){
        LogUtils.i("TimelineRepository getTimelinePaged called");
        String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        return api.getTimelinePaged(userUin,endDate,pageSize);
    }

    /**
     * Fetches calendar data for condition with no local copy: shouldFetch always answers true,
     * loadFromDb gives null and saveCallResult is empty, so the result never reaches the database.
     */
    public LiveData<Resource<List<DailyTimeline>>> getUserCalendarTimeline(String condition){
        NetworkBoundResource<List<DailyTimeline>, List<DailyTimeline>> networkBoundResource = new NetworkBoundResource<List<DailyTimeline>, List<DailyTimeline>>(executors){

            @Override
            protected void saveCallResult(List<DailyTimeline> item) {
            }

            @Override
            protected boolean shouldFetch(List<DailyTimeline> data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return true;
            }

            @Override
            protected LiveData<List<DailyTimeline>> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }


            @Override
            protected LiveData<ApiResponse<List<DailyTimeline>>> createCall() {
                LogUtils.i("获取日历接口数据");
                String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.getTimelineCalendar(userUin,condition);
            }

        };
        return networkBoundResource.asLiveData();
    }

    /**
     * Loads the days between startDate and endDate from the network only. shouldFetch tests the
     * null that loadFromDb gives, and the reply is never stored.
     */
    public LiveData<Resource<List<DailyTimeline>>> getUserTimeline(String startDate, String endDate) {
            NetworkBoundResource<List<DailyTimeline>, List<DailyTimeline>> networkBoundResource = new NetworkBoundResource<List<DailyTimeline>, List<DailyTimeline>>(executors){

                @Override
                protected void saveCallResult(List<DailyTimeline> item) {
                    LogUtils.i("rece saved contributors to db");
                }

                @Override
                protected boolean shouldFetch(List<DailyTimeline> data) {
                    LogUtils.i("rece contributor list from db: %s", data);
                    return data == null;
                }

                @Override
                protected LiveData<List<DailyTimeline>> loadFromDb() {
                    LogUtils.i("loadFromDb");
                    return null;
                }

                @Override
                protected LiveData<ApiResponse<List<DailyTimeline>>> createCall() {
                    LogUtils.i("Event repository createUserEvents call");
                    String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                    return api.getTimelineList(userUin,startDate,endDate);
                }
            };
            return networkBoundResource.asLiveData();
    }

        /**
         * Looks up one row by its local id alone; unlike the other queries, it is not limited to
         * the current user's id.
         */
        public UserTimeline getUserTimelineByLocalIdFromDb(int localId) {
        UserTimeline timeline = timelineDao.queryDatabyLocalId(localId);
        return timeline;
    }

    /**
     * Synchronous count of the current user's rows for date, run on the caller's thread.
     */
    public int getUserTimelineCountFromDb(String date) {
        String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        return timelineDao.queryDataCountDirect(userUin,date);
    }

        /**
         * Serves one calendar day from the database and refetches only when the stored row count
         * differs from dataSize, the count the caller expects for that day. The request is built
         * in createCallLocal, while createCall gives null. A fetched reply covers a window of
         * dates, but saveCallResult clears only the clicked day before inserting all of it.
         */
        public LiveData<Resource<List<UserTimeline>>> getUserTimelineForCalendarDetail(Date clickedDate, int dataSize) {
                NetworkBoundResource<List<UserTimeline>, List<UserTimeline>> networkBoundResource = new NetworkBoundResource<List<UserTimeline>, List<UserTimeline>>(executors){

                    @Override
                    protected void saveCallResult(List<UserTimeline> item) {
                        LogUtils.i("getUserTimelineForCalendarDetail rece saved contributors to db");
                        if (item != null) {
                            String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                            // Only clickedDate's rows are deleted before the insert. Rows for the
                            // other dates in the fetched window are added or replaced without
                            // being cleared first.
                            timelineDao.deleteDataFromTable(userUin, EventDateUtils.getFormateDate(clickedDate));
                            timelineDao.insertOrReplaceObjects(item);
                        }
                    }

                    @Override
                    protected boolean shouldFetch(List<UserTimeline> data) {
                        LogUtils.i("判断是否需求去服务器获取数据");
                        boolean shouldFetch;
                        // Example: with dataSize 3, an empty table fetches, 3 stored rows do not,
                        // and 2 or 4 stored rows fetch again. An empty table fetches even when
                        // dataSize is 0.
                        if (data == null || data.isEmpty()) {
                            shouldFetch = true;
                        } else {
                            for (UserTimeline timeline : data) {
                                LogUtils.i("数据库中存储的timeline：  eventDate %s, eventTitle %s", timeline.getEventDate(), timeline.getEventTitle());
                            }
                            if (data.size() == dataSize){
                                shouldFetch = false;
                            }else {
                                LogUtils.i("日期: %s 数据库中的数量于服务器端的数量不一致 db size: %s,  server size: %s", EventDateUtils.getFormateDate(clickedDate), data.size(), dataSize);
                                shouldFetch = true;
                            }
                        }
                        LogUtils.i("日历界面点击具体日期，判断是否需要去服务器端获取数据 shouldFetch %b dataSize onclick is %s data list in db %s", shouldFetch, dataSize, data);
                        return shouldFetch;
                    }

                    @Override
                    protected LiveData<List<UserTimeline>> loadFromDb() {
                        LogUtils.i("loadFromDb");
                        String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                        LiveData<List<UserTimeline>> dbResult = timelineDao.queryData(userUin, EventDateUtils.getFormateDate(clickedDate));
                        LogUtils.i("getUserTimelineForCalendarDetail loadFromDb  dbresult is %s", dbResult);
                        return dbResult;
                    }

                    @Override
                    protected LiveData<ApiResponse<List<UserTimeline>>> createCall() {
                        return null;
                    }

                    @Override
                    protected LiveData<ApiResponse<List<UserTimeline>>> createCallLocal() {
                        LogUtils.i("getUserTimelineForCalendarDetail call");
                        String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                        // The window runs from the day offset by -30 to the day offset by 30 from
                        // clickedDate, so one request also refreshes the neighbouring days.
                        String startDate = EventDateUtils.getIntervalDayStr(clickedDate, -30);
                        String endDate = EventDateUtils.getIntervalDayStr(clickedDate, 30);
                        // Flattens the days of the response into one list of events. A null
                        // response still produces a successful empty list; a response without
                        // data is passed on as it is.
                        return Transformations.switchMap(api.getTimelineForCalendarDetail(userUin, startDate, endDate), new Function<ApiResponse<List<DailyTimeline>>, LiveData<ApiResponse<List<UserTimeline>>>>() {
                            @Override
                            public LiveData<ApiResponse<List<UserTimeline>>> apply(ApiResponse<List<DailyTimeline>> input) {
                                MutableLiveData<ApiResponse<List<UserTimeline>>> listMutableLiveData = new MutableLiveData<>();
                                ArrayList<UserTimeline> timelines = new ArrayList<>();
                                if (input != null && input.data != null) {
                                    for (DailyTimeline item : input.data) {
                                        if (item.getDailyEvents() != null) {
                                            for (UserTimeline tempTimeline : item.getDailyEvents()) {
                                                // events shown only on their own day are skipped unless that day is today
                                                if (tempTimeline.getOnlyShowToday() == 1) {
                                                    if (EventDateUtils.isToday(tempTimeline.getEventDate())) {
                                                        timelines.add(tempTimeline);
                                                    }
                                                } else {
                                                    timelines.add(tempTimeline);
                                                }
                                            }
                                        }
                                    }
                                } else if (input != null) {
                                    // The raw cast re-types the same response object without
                                    // building a new one. Its data is null, so no DailyTimeline is
                                    // ever read as a UserTimeline.
                                    listMutableLiveData.setValue((ApiResponse<List<UserTimeline>>) (ApiResponse) input);
                                    return listMutableLiveData;
                                }
                                listMutableLiveData.setValue(new ApiResponse<>(Response.success(timelines)));
                                return listMutableLiveData;
                            }
                        });
                    }
                };
                return networkBoundResource.asLiveData();
    }


    /**
     * Blocking form of the calendar-detail lookup, using the same count rule. When a fetch is
     * needed it calls execute on the caller's thread, so on Android it must not run on the main
     * thread. Unlike the LiveData form, it keeps events marked onlyShowToday and inserts without
     * first deleting the clicked day's rows.
     */
    public List<UserTimeline> getUserTimelineForCalendarDetailDirect(Date clickedDate, int dataSize) {
                    LogUtils.i("loadFromDb");
                    String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                    List<UserTimeline> data = timelineDao.queryDataDirect(userUin, EventDateUtils.getFormateDate(clickedDate));
                    boolean shouldFetch;
                    if (data == null || data.isEmpty()) {
                        shouldFetch = true;
                    } else {
                        if (data.size() == dataSize){
                            shouldFetch = false;
                        }else {
                            LogUtils.i("日期: %s 数据库中的数量于服务器端的数量不一致 db size: %s,  server size: %s", EventDateUtils.getFormateDate(clickedDate), data.size(), dataSize);
                            shouldFetch = true;
                        }
                    }
                    LogUtils.i("日历界面点击具体日期，判断是否需要去服务器端获取数据 shouldFetch %b dataSize onclick is %s data list in db %s", shouldFetch, dataSize, data);
                    if (shouldFetch){
                        String startDate = EventDateUtils.getIntervalDayStr(clickedDate, -30);
                        String endDate = EventDateUtils.getIntervalDayStr(clickedDate, 30);
                        List<UserTimeline> returnTimeline = new ArrayList<>();
                        try {
                            // An IOException is printed and leaves the list empty. A reply without
                            // a body, such as one with an error status, does the same.
                            Response<List<DailyTimeline>> response = api.getTimelineForCalendarDetailDirect(userUin,startDate,endDate).execute();
                            if (response != null){
                                List<DailyTimeline> dailyTimelines = response.body();
                                if (dailyTimelines != null){
                                    for (DailyTimeline item : dailyTimelines) {
                                        if (item.getDailyEvents() != null) {
                                            returnTimeline.addAll(item.getDailyEvents());
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // After saving, the method re-reads only clickedDate's rows, so the caller
                        // gets that day rather than the whole fetched window.
                        if (!returnTimeline.isEmpty()){
                            timelineDao.insertOrReplaceObjects(returnTimeline);
                            return timelineDao.queryDataDirect(userUin, EventDateUtils.getFormateDate(clickedDate));
                        }
                        // An empty fetch returns the empty list even when rows were stored.
                        // Example: 2 rows are stored, dataSize is 3 and the request fails, so the
                        // caller receives no rows.
                        return returnTimeline;
                    }else {
                        return data;
                    }
    }

    public List<UserTimeline> getUserTimelineForWidgetFromDb(String today,String endDate) {
                    LogUtils.i("loadFromDb");
                    String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                    List<UserTimeline> data;
                    // TextUtils.isEmpty treats null and the empty string alike, so either limits
                    // the query to today's rows; otherwise the range from today to endDate is
                    // read.
                    if (TextUtils.isEmpty(endDate)){
                        data = timelineDao.queryDataDirect(userUin, today);
                    }else {
                        data = timelineDao.queryDataRange(userUin, today, endDate);
                    }
                    return data;
    }

    /**
     * Sends the postpone request for this one entry. The id and postpone step become strings by
     * concatenation, and whatever the reply carries is not written to the database.
     */
    public LiveData<Resource<UserTimeline>> postponeUserTimeline(UserTimeline timeline){
        NetworkBoundResource<UserTimeline, UserTimeline > networkBoundResource = new NetworkBoundResource<UserTimeline, UserTimeline>(executors){

            @Override
            protected void saveCallResult(UserTimeline item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(UserTimeline data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<UserTimeline> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<UserTimeline>> createCall() {
                LogUtils.i("Event repository postponeUserTimeline call");
                String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.postponeUserTimeline(userUin, "" + timeline.getTimelineId(), timeline, "" + timeline.getPostponeStep());
            }
        };

        return networkBoundResource.asLiveData();
    }

    /**
     * The user id is fixed when the factory is made, so after it changes the caller needs a new
     * factory to page another user's rows.
     */
    public DataSource.Factory<Integer,UserTimeline> queryDataForPaging (){
        String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        LogUtils.i("初始化数据  从数据库中读取   queryDataForPaging");
        return  timelineDao.queryDataForPaging(userUin);
    }

    /**
     * Any exception from the insert is caught and printed, so the caller cannot tell whether the
     * days were saved.
     */
    public void saveDailyTimelineToDB(List<DailyTimeline> timelines) {
        try {
            timelineDao.insertOrReplaceDailyTimeline(timelines);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the DAO for an empty list; a null list throws NullPointerException from isEmpty.
     */
    public void saveUserTimelineToDb(List<UserTimeline> timelines) {
        if (!timelines.isEmpty()) {
            timelineDao.insertOrReplaceObjects(timelines);
        }
    }

    /**
     * Changes the status of one local row only; nothing is sent to the server.
     */
    public void updateDbTimelineStatus(int localId, int newStatus){
        timelineDao.updateTimelineStatus(localId,newStatus);
    }

    /**
     * Returns the update call unexecuted, as getTimelinePaged does, so the caller must send it.
     */
    public Call<ServerResponse> updateTimelineCall(UserTimeline userTimeline){
        String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        return  api.updateUserTimelineCall(userUin,userTimeline);
    }

    /**
     * Sends timeline to the server with no local read or write, following the same pattern as
     * deleteUserTimeline.
     */
    public LiveData<Resource<UserTimeline>> updateUserTimeline(UserTimeline timeline){
        NetworkBoundResource<UserTimeline, UserTimeline > networkBoundResource = new NetworkBoundResource<UserTimeline, UserTimeline>(executors){

            @Override
            protected void saveCallResult(UserTimeline item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(UserTimeline data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<UserTimeline> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<UserTimeline>> createCall() {
                LogUtils.i("Event repository createUserEvents call");
                String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.updateUserTimeline(userUin,timeline);
            }
        };

        return networkBoundResource.asLiveData();
    }

    /**
     * Same day refresh as getUserTimelineForCalendarDetail, but shouldFetch always answers true.
     * The window is therefore fetched and the clicked day rewritten on every call, whatever the
     * table holds.
     */
    public LiveData<Resource<List<UserTimeline>>> updateUserTimelineForCalendarDetail(Date clickedDate) {
            NetworkBoundResource<List<UserTimeline>, List<UserTimeline>> networkBoundResource = new NetworkBoundResource<List<UserTimeline>, List<UserTimeline>>(executors){

                @Override
                protected void saveCallResult(List<UserTimeline> item) {
                    LogUtils.i("getUserTimelineForCalendarDetail rece saved contributors to db");
                    if (item != null) {
                        String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                        timelineDao.deleteDataFromTable(userUin, EventDateUtils.getFormateDate(clickedDate));
                        timelineDao.insertOrReplaceObjects(item);
                    }
                }

                @Override
                protected boolean shouldFetch(List<UserTimeline> data) {
                    return true;
                }

                @Override
                protected LiveData<List<UserTimeline>> loadFromDb() {
                    LogUtils.i("loadFromDb");
                    String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                    LiveData<List<UserTimeline>> dbResult = timelineDao.queryData(userUin, EventDateUtils.getFormateDate(clickedDate));
                    LogUtils.i("getUserTimelineForCalendarDetail loadFromDb  dbresult is %s", dbResult);
                    return dbResult;
                }

                @Override
                protected LiveData<ApiResponse<List<UserTimeline>>> createCall() {
                    return null;
                }

                @Override
                protected LiveData<ApiResponse<List<UserTimeline>>> createCallLocal() {
                    LogUtils.i("getUserTimelineForCalendarDetail call");
                    String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                    String startDate = EventDateUtils.getIntervalDayStr(clickedDate, -30);
                    String endDate = EventDateUtils.getIntervalDayStr(clickedDate, 30);

                    // Same flattening as in getUserTimelineForCalendarDetail, including the empty
                    // successful list for a null reply and the re-typed pass-through of a reply
                    // without data.
                    return Transformations.switchMap(api.getTimelineForCalendarDetail(userUin, startDate, endDate), new Function<ApiResponse<List<DailyTimeline>>, LiveData<ApiResponse<List<UserTimeline>>>>() {
                        @Override
                        public LiveData<ApiResponse<List<UserTimeline>>> apply(ApiResponse<List<DailyTimeline>> input) {
                            MutableLiveData<ApiResponse<List<UserTimeline>>> listMutableLiveData = new MutableLiveData<>();
                            ArrayList<UserTimeline> timelines = new ArrayList<>();
                            if (input != null && input.data != null) {
                                for (DailyTimeline item : input.data) {
                                    if (item.getDailyEvents() != null) {
                                        for (UserTimeline tempTimeline : item.getDailyEvents()) {
                                            // events shown only on their own day are skipped unless that day is today
                                            if (tempTimeline.getOnlyShowToday() == 1) {
                                                if (EventDateUtils.isToday(tempTimeline.getEventDate())) {
                                                    timelines.add(tempTimeline);
                                                }
                                            } else {
                                                timelines.add(tempTimeline);
                                            }
                                        }
                                    }
                                }
                            } else if (input != null) {
                                listMutableLiveData.setValue((ApiResponse<List<UserTimeline>>) (ApiResponse) input);
                                return listMutableLiveData;
                            }
                            listMutableLiveData.setValue(new ApiResponse<>(Response.success(timelines)));
                            return listMutableLiveData;
                        }
                    });
                }

            };
            return networkBoundResource.asLiveData();
    }
}

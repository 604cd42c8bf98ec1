package unnamed;

import androidx.paging.DataSource;
import androidx.lifecycle.LiveData;

import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;

import java.util.List;

/**
 * Data access for UserTimeline and DailyTimeline rows.
 */
public interface TimelineDao {

    public void insertData(UserTimeline timeline);


    public void updataData(UserTimeline timeline);

    /**
     * Inserts an Object into the Database and replaces it if it already exists
     *
     * @param folder
     *          The object which should be saved in the database
     */
    public void insertOrReplaceData(UserTimeline folder);

    /**
     * Inserts a List of Objects into the Database and replaces them if they already exist
     *
     * @param folders
     *          The list which should be saved in the database
     */
    public void insertOrReplaceObjects(List<UserTimeline> folders);

    public List<UserTimeline> queryDataRange(String type,String startTime, String endTime);


    /**
     * Looks up by the int localId, not by objectId.
     */
    public UserTimeline queryDatabyLocalId(int localId);

    public List<UserTimeline> queryDataDirect(String type, String user);

    public int queryDataCountDirect(String type,String user);

    public DataSource.Factory<Integer, UserTimeline> queryDataForPaging(String userId);

    /**
     * Returns LiveData, so callers observe the result instead of reading it directly like the
     * other queries.
     */
    public LiveData<List<UserTimeline>> queryData(String userId);


    /**
     * Same as queryData(userId), but also filtered by actionType.
     */
    public LiveData<List<UserTimeline>> queryData(String userId, String actionType);
    /**
     * Deletes one row of data from the table with the given name and with a given objectId
     *
     * @param tableName
     *          The name of the table from which the row should get deleted
     * @param objectId
     *          The objectId of the row which should get deleted
     */
    public void deleteDataFromTable(String tableName, String objectId);


    public void clearDataBaseTimeline(String userId);

    /**
     * objectId is an int here, while deleteDataFromTable takes it as a String.
     */
    public void updateTimelineStatus(int objectId,int upStatus);


    public void insertOrReplaceDailyTimeline(List<DailyTimeline> folderOne);


    /**
     * Returns a single DailyTimeline for the user rather than a list.
     */
    public DailyTimeline queryDailyTimeline(String userId);

}

/*
 * Declares the insert, replace, update, delete and query operations on UserEvent rows. Both
 * queries return LiveData, and the second pages by user id with an offset and a limit.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import com.zenreren.dislike.db.models.UserEvent;

import java.util.List;

/**
 * Data access for UserEvent rows (dis_user_events).
 */
public interface UserEventDao {

    public void insertData(UserEvent status);

    public void insertOrReplaceData(UserEvent data);

    public void insertOrReplaceObjects(List<UserEvent> data);

    public void updataData(UserEvent data);

    public void deleteAllDataFromTable(int userId);

    public LiveData<List<UserEvent>> queryData();

    public LiveData<List<UserEvent>> queryData(int userId, int offset, int limit);
}

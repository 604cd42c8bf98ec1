/*
 * Turns a user id into a statistics request: each value passed to setUserId makes the repository
 * fetch again, and getUserStatisticsLiveData follows the latest fetch.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.UserStatistics;

/** The user's statistics, fetched for the user id set through setUserId. */
public class UserStatisticsViewModel extends AndroidViewModel {
    private final MutableLiveData<String> userId = new MutableLiveData<>();
    private final LiveData<Resource<UserStatistics>> statistics;

    public UserStatisticsViewModel(Application application, UserRepository repository) {
        super(application);
        // switchMap sends each new id to the repository, and only the newest request's results
        // reach observers. Nothing is fetched until setUserId has been called and the LiveData is
        // observed.
        statistics = Transformations.switchMap(userId, repository::getUserStatistics);
    }

    public void setUserId(String id) {
        // setValue must run on the main thread.
        userId.setValue(id);
    }

    public LiveData<Resource<UserStatistics>> getUserStatisticsLiveData() {
        return statistics;
    }
}

/*
 * Holds timeline screen state for the UI. Update, postpone and delete requests are pushed as
 * UserTimeline values into trigger LiveData, and each trigger is switch-mapped to the repository
 * call whose Resource results the UI observes. Loading status, scroll-to-top and the integer load
 * signal are plain relays the screen both writes and observes; invalidateDataSource posts to the
 * load signal.
 */
package unnamed;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import io.reactivex.disposables.CompositeDisposable;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;

import java.util.List;

import retrofit2.Call;

public class TimelineViewModel extends AndroidViewModel {

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private LiveData<Object> listLiveData;

    private MutableLiveData<UserTimeline> updateTimelineLiveData = new MutableLiveData<>();
    private MutableLiveData<UserTimeline> postponeTimelineLiveData = new MutableLiveData<>();
    private MutableLiveData<UserTimeline> deleteTimelineIdLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource.Status> loadingStatusLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> scrollToTopLiveData = new MutableLiveData<>();

    private LiveData<Resource<UserTimeline>> updateServerResponse;
    private LiveData<Resource<UserTimeline>> postponeServerResponse;
    private LiveData<Resource<UserTimeline>> deleteServerResponse;
    private MutableLiveData<Integer> loadServerData;

    private UserTimelineRepository repository;



    public TimelineViewModel(Application application, final UserTimelineRepository repository) {
        super(application);
        this.repository = repository;


        // switchMap drops the previous repository LiveData on each new trigger value, so only the
        // latest request's results reach observers; the trigger is only observed while the
        // response LiveData has an active observer, so requests wait until the UI subscribes and
        // then only the latest value is sent.
        updateServerResponse = Transformations.switchMap(updateTimelineLiveData, new Function<UserTimeline, LiveData<Resource<UserTimeline>>>() {
            @Override
            public LiveData<Resource<UserTimeline>> apply(UserTimeline input) {
                return repository.updateUserTimeline(input);
            }
        });




        postponeServerResponse = Transformations.switchMap(postponeTimelineLiveData, new Function<UserTimeline, LiveData<Resource<UserTimeline>>>() {
            @Override
            public LiveData<Resource<UserTimeline>> apply(UserTimeline input) {
                return repository.postponeUserTimeline(input);
            }
        });

        deleteServerResponse = Transformations.switchMap(deleteTimelineIdLiveData, new Function<UserTimeline, LiveData<Resource<UserTimeline>>>() {
            @Override
            public LiveData<Resource<UserTimeline>> apply(UserTimeline input) {
                return repository.updateUserTimeline(input);
            }
        });


        // Always true here, since the field starts null; getLoadServerData stays non-null unless
        // setLoadServerData passes null.
        if (loadServerData == null) {
            loadServerData = new MutableLiveData<>();
        }

    }

    private void initializePaging() {
    }


    public LiveData<Object> getListLiveData() {
        return listLiveData;
    }


    /**
     * Returns the repository's Call without running it; the caller must enqueue or execute it,
     * once.
     */
    public Call<List<DailyTimeline>> getTimelinePaged(String beforestring, String afterstring) {
        return repository.getTimelinePaged(beforestring, afterstring);
    }


    public LiveData<Resource<UserTimeline>> getUpdateServerResponse() {
        return updateServerResponse;
    }

    public LiveData<Resource<UserTimeline>> getPostponseResponse() {
        return postponeServerResponse;
    }


    public LiveData<Resource<UserTimeline>> getDeleteServerResponse() {
        return deleteServerResponse;
    }


    public MutableLiveData<Integer> getLoadServerData() {
        return loadServerData;
    }


    public MutableLiveData<Resource.Status> getLoadingStatusLiveData() {
        return loadingStatusLiveData;
    }

    public MutableLiveData<Boolean> getScroolToTop() {
        return scrollToTopLiveData;
    }

    /**
     * setValue must be called on the main thread, and the value reaches active observers
     * immediately; the same holds for the setters below.
     */
    public void setUpdateTimelineLiveData(UserTimeline updateTimelineLiveData) {
        this.updateTimelineLiveData.setValue(updateTimelineLiveData);
    }

    public void setPostponeTimelineLiveData(UserTimeline postponeTimelineLiveData) {
        this.postponeTimelineLiveData.setValue(postponeTimelineLiveData);
    }

    public void setDeleteTimelineIdLiveData(UserTimeline deleteTimelineIdLiveData) {
        this.deleteTimelineIdLiveData.setValue(deleteTimelineIdLiveData);
    }

    /**
     * Swaps the whole LiveData object: observers attached to the old instance receive nothing
     * posted afterwards, including by invalidateDataSource, which reads the field through the
     * getter.
     */
    public void setLoadServerData(MutableLiveData<Integer> loadServerData) {
        this.loadServerData = loadServerData;
    }

    public void setLoadingStatusLiveData(Resource.Status loadingStatusLiveData) {
        this.loadingStatusLiveData.setValue(loadingStatusLiveData);
    }

    public void setScroolToTop(Boolean scroolToTop) {
        this.scrollToTopLiveData.setValue(scroolToTop);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every subscription added to compositeDisposable once the ViewModel is
        // destroyed.
        compositeDisposable.clear();
    }


    public void invalidateDataSource() {
        LogUtils.e("重置首页timeline数据", "开始刷新主界面");
        // postValue allows calling from any thread; several posts before the main thread runs
        // collapse into one delivery of 2.
        getLoadServerData().postValue(2);
    }
}

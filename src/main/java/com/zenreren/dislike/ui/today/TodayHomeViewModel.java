/*
 * Holds the state of the today timeline screen. A paged list of UserTimeline items is loaded
 * through a data source factory. Update, postpone and delete requests arrive from the view as
 * UserTimeline values, and their server results come back as LiveData through switchMap. Loading
 * status and scroll-to-top are plain shared flags that the view reads and writes. The
 * CompositeDisposable handed to the factory lives as long as this view model and is cleared in
 * onCleared.
 */
package com.zenreren.dislike.ui.today;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

import io.reactivex.disposables.CompositeDisposable;

import unnamed.LivePagedListBuilder;
import unnamed.PagedList;
import unnamed.SwitchFunction;
import unnamed.TimelineDataSourceFactory;
import unnamed.TodayRepository;

public class TodayHomeViewModel extends AndroidViewModel {

    private LiveData<Resource<ServerResponse>> updateServerResponse;
    private LiveData<Resource<UserTimeline>> postponeResponse;
    private LiveData<Resource<ServerResponse>> deleteServerResponse;
    private LiveData<PagedList<UserTimeline>> listLiveData;
    /**
     * Shared with the factory, so the Rx work it registers is disposed together with this view
     * model.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private TimelineDataSourceFactory timelineRepository;
    private MutableLiveData<UserTimeline> updateTimelineLiveData = new MutableLiveData<>();
    private MutableLiveData<UserTimeline> postponeTimelineLiveData = new MutableLiveData<>();
    private MutableLiveData<UserTimeline> deleteTimelineIdLiveData = new MutableLiveData<>();
    private MutableLiveData<Resource.Status> loadingStatusLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> scrollToTopLiveData = new MutableLiveData<>();

    public TodayHomeViewModel(@NonNull Application application, TodayRepository todayRepository) {
        super(application);
        // The screen starts in LOADING until the view reports another status through
        // setLoadingStatusLiveData.
        loadingStatusLiveData.setValue(Resource.Status.LOADING);
        // Must be built before initializePaging, which passes this factory to
        // LivePagedListBuilder; swapping the two lines would pass null.
        timelineRepository = new TimelineDataSourceFactory(todayRepository, compositeDisposable);
        initializePaging();

        // Each new UserTimeline set on the trigger calls the repository once. The result is
        // delivered only while getUpdateServerResponse is observed, and a newer request replaces
        // the older one's LiveData.
        updateServerResponse = Transformations.switchMap(updateTimelineLiveData, new SwitchFunction<UserTimeline,LiveData<Resource<ServerResponse>>>() {

            @Override
            public LiveData<Resource<ServerResponse>> apply(UserTimeline input) {
                return todayRepository.updateUserTimeline(input);
            }
        });

        postponeResponse = Transformations.switchMap(postponeTimelineLiveData, new SwitchFunction<UserTimeline,LiveData<Resource<UserTimeline>>>() {

            @Override
            public LiveData<Resource<UserTimeline>> apply(UserTimeline input) {
                return todayRepository.postponeUserTimeline(input);
            }
        });

        // Deletion is sent to the server as a timeline update
        deleteServerResponse = Transformations.switchMap(deleteTimelineIdLiveData, new SwitchFunction<UserTimeline,LiveData<Resource<ServerResponse>>>() {

            @Override
            public LiveData<Resource<ServerResponse>> apply(UserTimeline input) {
                return todayRepository.updateUserTimeline(input);
            }
        });
    }

    private void initializePaging() {
        // The first load asks for about 2 items, and later loads fetch 3 at a time.
        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder()).setInitialLoadSizeHint(2)
                        .setPageSize(3).build();

        listLiveData = new LivePagedListBuilder<>(timelineRepository,
                pagedListConfig).build();
    }

    public LiveData<Resource<ServerResponse>> getDeleteServerResponse() {
        return deleteServerResponse;
    }

    public LiveData<PagedList<UserTimeline>> getListLiveData() {
        return listLiveData;
    }

    public MutableLiveData<Resource.Status> getLoadingStatusLiveData() {
        return loadingStatusLiveData;
    }

    public LiveData<Resource<UserTimeline>> getPostponseResponse() {
        return postponeResponse;
    }

    public MutableLiveData<Boolean> getScroolToTop() {
        return scrollToTopLiveData;
    }

    public LiveData<Resource<ServerResponse>> getUpdateServerResponse() {
        return updateServerResponse;
    }

    /**
     * Invalidating a data source used by the built LiveData makes the paging library create a new
     * one from the factory and load again.
     */
    public void invalidateDataSource() {
        timelineRepository.getDataSource().invalidate();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every registered disposable but leaves the container reusable.
        compositeDisposable.clear();
    }

    /**
     * Setters use setValue, so they must be called on the main thread.
     */
    public void setDeleteTimelineIdLiveData(UserTimeline userTimeline) {
        deleteTimelineIdLiveData.setValue(userTimeline);
    }

    public void setLoadingStatusLiveData(Resource.Status status) {
        loadingStatusLiveData.setValue(status);
    }

    public void setPostponeTimelineLiveData(UserTimeline userTimeline) {
        postponeTimelineLiveData.setValue(userTimeline);
    }

    public void setScroolToTop(Boolean value) {
        scrollToTopLiveData.setValue(value);
    }

    public void setUpdateTimelineLiveData(UserTimeline timeline) {
        updateTimelineLiveData.setValue(timeline);
    }
}

/*
 * Creates, loads and deletes user events by pushing inputs into three trigger LiveData, each
 * mapped through Transformations.switchMap onto a UserEventRepository call. A caller posts a
 * UserEvent, an event id or an id to delete through the setters. Each new value makes switchMap
 * call the matching repository method, and the exposed result LiveData then follows the LiveData
 * that call returns. switchMap only runs its function while the output has an active observer, so
 * the matching getter must be observed for a setter to have any effect. Repeat settings live in a
 * separate LiveData that can be swapped out.
 */
package com.zenreren.dislike.ui.event;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.repeat.RepeatSettings;
import com.zenreren.dislike.vo.ServerResponse;

import unnamed.AppLogger;
import unnamed.SwitchFunction;
import unnamed.UserEventRepository;

public class CreateEventViewModel extends AndroidViewModel {
    private final MutableLiveData<UserEvent> userEventLiveData = new MutableLiveData<>();
    private final LiveData<Resource<UserEvent>> result;
    private UserEventRepository eventRepository;
    private MutableLiveData<RepeatSettings> repeatLiveData = new MutableLiveData<>();

    private final MutableLiveData<String> eventIdLiveData = new MutableLiveData<>();
    private final LiveData<Resource<UserEvent>> updateEvent;//根据eventid，查询userEvent

    private final MutableLiveData<String> deleteEventIdLiveData = new MutableLiveData<>();
    private LiveData<Resource<ServerResponse>> deleteResult;

    public CreateEventViewModel(@NonNull Application application, UserEventRepository userEventRepository) {
        super(application);

        this.eventRepository = userEventRepository;

        // Each value from setUserEventLiveData triggers a new createUserEvent call, and switchMap
        // drops the previous call's LiveData, so getResult observers see only the latest request's
        // outcome.
        result = Transformations.switchMap(userEventLiveData, new SwitchFunction<UserEvent, LiveData<Resource<UserEvent>>>() {
            @Override
            public LiveData<Resource<UserEvent>> apply(UserEvent input) {
                AppLogger.d("userEventLiveData switchMap apply");
                return userEventRepository.createUserEvent(input);
            }
        });

        updateEvent = Transformations.switchMap(eventIdLiveData, new SwitchFunction<String, LiveData<Resource<UserEvent>>>() {
            @Override
            public LiveData<Resource<UserEvent>> apply(String input) {
                return userEventRepository.getUserEvent(input);
            }
        });

        deleteResult = Transformations.switchMap(deleteEventIdLiveData, new SwitchFunction<String, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(String input) {
                return userEventRepository.deleteUserEvent(input);
            }
        });
    }

    /**
     * Goes straight to the repository without touching userEventLiveData, so what it returns is
     * independent of getResult and is not delivered to getResult's observers.
     */
    public LiveData<Resource<UserEvent>> createUserEvent(UserEvent userEvent) {
        return eventRepository.createUserEvent(userEvent);
    }

    public LiveData<Resource<ServerResponse>> getDeleteResult() {
        return deleteResult;
    }

    public MutableLiveData<RepeatSettings> getRepeatLiveData() {
        return repeatLiveData;
    }

    public LiveData<Resource<UserEvent>> getResult() {
        return result;
    }

    public LiveData<Resource<UserEvent>> getUpdateEvent() {
        return updateEvent;
    }

    /**
     * setValue must be called on the main thread, and the repository delete only runs while
     * getDeleteResult has an active observer.
     */
    public void setDeleteEventIdLiveData(String eventId) {
        deleteEventIdLiveData.setValue(eventId);
    }

    public void setEventId(String eventId) {
        eventIdLiveData.setValue(eventId);
    }

    /**
     * Swapping the instance does not carry over observers already attached to the LiveData that
     * getRepeatLiveData returned earlier.
     */
    public void setRepeatLiveData(MutableLiveData<RepeatSettings> repeatLiveData) {
        this.repeatLiveData = repeatLiveData;
    }

    public void setUserEventLiveData(UserEvent userEvent) {
        AppLogger.d("setUserEventLiveData, userEvent is %s", userEvent);
        userEventLiveData.setValue(userEvent);
    }
}

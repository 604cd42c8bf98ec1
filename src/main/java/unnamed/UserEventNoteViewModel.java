/*
 * Turns notes and note ids pushed by a screen into repository requests, and exposes each request's
 * Resource result as LiveData. Three input holders (a note to save, an id to fetch and an id to
 * delete) each feed a Transformations.switchMap built in the constructor. A repository call runs
 * only when its result LiveData has an active observer and a new input value arrives. The back
 * signal and the note id are plain holders that observers read directly, with no repository call.
 */
package unnamed;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserEventNote;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

public class UserEventNoteViewModel extends AndroidViewModel {
    private final MutableLiveData<UserEventNote> userEventNoteLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> eventNoteId = new MutableLiveData<>();
    private MutableLiveData<String>  deleteEventIdLiveData = new MutableLiveData<>();
    private MutableLiveData<String> backTrigger = new MutableLiveData<>();
    private MutableLiveData<Integer> noteIdLiveData = new MutableLiveData<>();
    private LiveData<Resource<UserEventNote>> createUpdateResult;
    private final LiveData<Resource<UserEventNote>> eventNoteFromServer;
    private LiveData<Resource<ServerResponse>> deleteResult;
    private UserEventRepository repository;


    public UserEventNoteViewModel(Application application,UserEventRepository userEventRepository) {
        super(application);
        repository = userEventRepository;
        // For each emitted value, switchMap calls the repository and stops following the LiveData
        // returned earlier, so observers see only the newest request's result stream.
        createUpdateResult = Transformations.switchMap(userEventNoteLiveData,
                new Function<UserEventNote, LiveData<Resource<UserEventNote>>>() {
                    @Override
                    public LiveData<Resource<UserEventNote>> apply(UserEventNote userEventNote) {
                        LogUtils.i("UserEventNoteLiveData switchMap apply");
                        return userEventRepository.createUpdateUserEventNote(userEventNote);
                    }
                });

        eventNoteFromServer = Transformations.switchMap(eventNoteId, new Function<String, LiveData<Resource<UserEventNote>>>() {
            @Override
            public LiveData<Resource<UserEventNote>> apply(String id) {
                return userEventRepository.getUserEventNote(id);
            }
        });
        deleteResult = Transformations.switchMap(deleteEventIdLiveData, new Function<String, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(String id) {
                return userEventRepository.deleteUserEventNote(id);
            }
        });
    }

    /**
     * Returns the mutable holder itself, so callers can also set values on it directly.
     */
    public MutableLiveData<String> getBackTrigger() {
        return backTrigger;
    }

    public LiveData<Resource<UserEventNote>> getCreateUpdateResult() {
        return createUpdateResult;
    }

    public LiveData<Resource<ServerResponse>> getDeleteResult() {
        return deleteResult;
    }

    public LiveData<Resource<UserEventNote>> getEventNoteFromServer() {
        return eventNoteFromServer;
    }

    public MutableLiveData<Integer> getNoteIdLiveData() {
        return noteIdLiveData;
    }

    /**
     * postValue delivers later on the main thread, so a value set in between through
     * setNoteIdLiveData is overwritten when this posted value arrives.
     */
    public void initDate(UserEvent userEvent){
        noteIdLiveData.postValue(userEvent.getNoteId());
    }
    public void setBackTrigger() {
        // The empty string carries no data. Each post only signals observers, and several posts
        // made before the main thread runs are merged into one delivery.
        backTrigger.postValue("");
    }

    public void setDeleteEventIdLiveData(String deleteEventIdLiveData) {
        // Unlike the other setters, which post, setValue must be called on the main thread, and it
        // starts the delete at once if the result is observed.
        this.deleteEventIdLiveData.setValue(deleteEventIdLiveData);
    }

    public void setEventNoteId(String id) {
        // May be called from any thread; the fetch in the switchMap starts only after the value
        // reaches the main thread.
        this.eventNoteId.postValue(id);
    }

    public void setNoteIdLiveData(int id) {
        LogUtils.i("备注功能 设置noteIdLiveDate %s", id);
        this.noteIdLiveData.setValue(id);
    }

    public void setUserEventNoteLiveData(UserEventNote userEventNoteLiveData) {
        this.userEventNoteLiveData.postValue(userEventNoteLiveData);
    }
}

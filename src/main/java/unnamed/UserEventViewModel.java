/*
 * Holds user-event screen state as trigger LiveData fields, each feeding a switchMap into the
 * repository: an event starts a create, an id loads one event, another id starts a delete, a
 * keyword runs a search, and a status integer loads the event list. Screens set a trigger and
 * observe the matching mapped LiveData, and each new trigger value swaps out the previous
 * repository source. Repeat-rule and clocking values are plain holders with no repository call.
 */
package unnamed;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.SearchResult;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.List;

public class UserEventViewModel extends AndroidViewModel {

  private final MutableLiveData<UserEvent> userEventTrigger = new MutableLiveData<>();
  /**
   * Not final: setRepeatLiveData swaps in a different instance, so observers attached to the
   * earlier one stop seeing values posted through getRepeatLiveData.
   */
  private MutableLiveData<RepeatRule> repeatLiveData = new MutableLiveData<>();
  private MutableLiveData<Integer> clockingLiveData = new MutableLiveData<>();
  private final MutableLiveData<String> eventIdTrigger = new MutableLiveData<>();
  private final MutableLiveData<String> keywordTrigger = new MutableLiveData<>();
  private final LiveData<Resource<UserEvent>> result;
  private final LiveData<Resource<UserEvent>> updateEvent;
  private MutableLiveData<String> deleteEventIdTrigger = new MutableLiveData<>();
  private LiveData<Resource<ServerResponse>> deleteResult;

  private UserEventRepository repository;
  private LiveData<Resource<List<SearchResult>>> searchLiveData;
  // The status list of the my-events screen (1 normal, 0 archived); the event screens set it too
  // after a save or delete (they ask for it as EventStatusViewModel).
  private final MutableLiveData<Integer> eventStatusTrigger = new MutableLiveData<>();
  private final LiveData<Resource<List<UserEvent>>> userEventLiveData;

  public UserEventViewModel(Application application, UserEventRepository userEventRepository) {
    super(application);

    repository = userEventRepository;
    // switchMap calls the repository only while result has an active observer; a trigger set
    // earlier is applied when one attaches, using just its latest value.
    result = Transformations.switchMap(userEventTrigger, new Function<UserEvent, LiveData<Resource<UserEvent>>>() {
      @Override
      public LiveData<Resource<UserEvent>> apply(UserEvent input) {
        com.blankj.utilcode.util.LogUtils.i("userEventLiveData switchMap apply");
        return userEventRepository.createUserEvent(input);
      }
    });

    // Setting the same id again still reloads, because setValue dispatches unchanged values and
    // each dispatch makes a new getUserEvent call.
    updateEvent = Transformations.switchMap(eventIdTrigger, new Function<String, LiveData<Resource<UserEvent>>>() {
      @Override
      public LiveData<Resource<UserEvent>> apply(String eventId) {
        return userEventRepository.getUserEvent(eventId);
      }
    });

    deleteResult = Transformations.switchMap(deleteEventIdTrigger, new Function<String, LiveData<Resource<ServerResponse>>>() {
      @Override
      public LiveData<Resource<ServerResponse>> apply(String input) {
        return userEventRepository.deleteUserEvent(input);
      }
    });

    searchLiveData = Transformations.switchMap(keywordTrigger, new Function<String, LiveData<Resource<List<SearchResult>>>>() {
      @Override
      public LiveData<Resource<List<SearchResult>>> apply(String input) {
        return userEventRepository.getSearchList(input);
      }
    });

    // Each setEventStatusLiveData call, even with the status unchanged, drops the previous list
    // source and queries getUserEventListWithStatus again.
    userEventLiveData = Transformations.switchMap(eventStatusTrigger, userEventRepository::getUserEventListWithStatus);
  }

  public MutableLiveData<Integer> getClockingLiveData() { return this.clockingLiveData;}

  public LiveData<Resource<ServerResponse>> getDeleteResult() {
    return deleteResult;
  }

  public MutableLiveData<RepeatRule> getRepeatLiveData() { return this.repeatLiveData; }

  public LiveData<Resource<UserEvent>> getResult() {
    return result;
  }

  public LiveData<Resource<List<SearchResult>>> getSearchLiveData() {
    return searchLiveData;
  }

  public void setEventStatusLiveData(int status) {
    // LiveData.setValue must run on the main thread, so this and the other set methods that call
    // it throw IllegalStateException from a background thread.
    eventStatusTrigger.setValue(status);
  }

  public LiveData<Resource<List<UserEvent>>> getUserEventLiveData() {
    return userEventLiveData;
  }

  public LiveData<Resource<UserEvent>> getUpdateEvent() {
    return updateEvent;
  }

  public void setClockingLiveData(int clocking) {
    this.clockingLiveData.setValue(clocking);
  }

  public void setDeleteEventIdLiveData(String eventId) {
    deleteEventIdTrigger.setValue(eventId);
  }

  public void setEventId(String eventId) { eventIdTrigger.setValue(eventId); }

  public void setKeyword(String keyword) {
    keywordTrigger.setValue(keyword);
  }

  public void setRepeatLiveData(MutableLiveData<RepeatRule> repeatRuleMutableLiveData) { this.repeatLiveData = repeatRuleMutableLiveData;}

  public void setUserEventLiveData(UserEvent userEvent) {
    com.blankj.utilcode.util.LogUtils.i("setUserEventLiveData, userEvent is %s", userEvent);
    // Each call, even with an equal event, starts another create request through result once it is
    // observed.
    userEventTrigger.setValue(userEvent);
  }
}

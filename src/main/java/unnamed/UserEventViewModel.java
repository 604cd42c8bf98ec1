package unnamed;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.SearchResult;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.List;

/**
 * Holds one trigger per request kind. The constructor builds each exposed result from its trigger,
 * so callers start a request through a setter and read the matching getter.
 */
public class UserEventViewModel extends i1 {

  private final yc0<UserEvent> userEventTrigger = new yc0<>();
  private yc0<RepeatRule> repeatLiveData = new yc0<>();
  private yc0<Integer> clockingLiveData = new yc0<>();
  private final yc0<String> eventIdTrigger = new yc0<>();
  private final yc0<String> keywordTrigger = new yc0<>();
  private final LiveData<Resource<UserEvent>> result;
  private final LiveData<Resource<UserEvent>> updateEvent;
  private yc0<String> deleteEventIdTrigger = new yc0<>();
  private LiveData<Resource<ServerResponse>> deleteResult;

  private UserEventRepository repository;
  private LiveData<Resource<List<SearchResult>>> searchLiveData;

  public UserEventViewModel(Application application, UserEventRepository userEventRepository) {
    super(application);

    repository = userEventRepository;
    // These functions call the constructor argument, not the repository field. Each UserEvent from
    // userEventTrigger is passed to createUserEvent.
    result = f91.switchMap(userEventTrigger, new dv<UserEvent, LiveData<Resource<UserEvent>>>() {
      @Override
      public LiveData<Resource<UserEvent>> apply(UserEvent input) {
        com.blankj.utilcode.util.LogUtils.i("userEventLiveData switchMap apply");
        return userEventRepository.createUserEvent(input);
      }
    });

    // Despite the name updateEvent, this path only fetches: an event id from eventIdTrigger goes
    // to getUserEvent.
    updateEvent = f91.switchMap(eventIdTrigger, new dv<String, LiveData<Resource<UserEvent>>>() {
      @Override
      public LiveData<Resource<UserEvent>> apply(String eventId) {
        return userEventRepository.getUserEvent(eventId);
      }
    });

    deleteResult = f91.switchMap(deleteEventIdTrigger, new dv<String, LiveData<Resource<ServerResponse>>>() {
      @Override
      public LiveData<Resource<ServerResponse>> apply(String input) {
        return userEventRepository.deleteUserEvent(input);
      }
    });

    // A keyword from keywordTrigger goes to getSearchList, so search results come only from
    // keywords set through setKeyword.
    searchLiveData = f91.switchMap(keywordTrigger, new dv<String, LiveData<Resource<List<SearchResult>>>>() {
      @Override
      public LiveData<Resource<List<SearchResult>>> apply(String input) {
        return userEventRepository.getSearchList(input);
      }
    });
  }

  public yc0<Integer> getClockingLiveData() { return this.clockingLiveData;}

  public LiveData<Resource<ServerResponse>> getDeleteResult() {
    return deleteResult;
  }

  public yc0<RepeatRule> getRepeatLiveData() { return this.repeatLiveData; }

  public LiveData<Resource<UserEvent>> getResult() {
    return result;
  }

  public LiveData<Resource<List<SearchResult>>> getSearchLiveData() {
    return searchLiveData;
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

  /**
   * Replaces the object instead of setting its value, so a reference taken earlier from
   * getRepeatLiveData still points at the old instance.
   */
  public void setRepeatLiveData(yc0<RepeatRule> repeatRuleMutableLiveData) { this.repeatLiveData = repeatRuleMutableLiveData;}

  public void setUserEventLiveData(UserEvent userEvent) {
    // The event is logged through its string form before it is handed on.
    com.blankj.utilcode.util.LogUtils.i("setUserEventLiveData, userEvent is %s", userEvent);
    userEventTrigger.setValue(userEvent);
  }
}

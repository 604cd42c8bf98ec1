/*
 * Three trigger LiveData each drive a switchMap into UserRepository. Posting a user id loads the
 * feedback list, building a UserFeedBack submits it, and posting another id asks for the unread
 * count. Each new trigger value starts a fresh repository call, and the exposed LiveData follows
 * that call's result. A request runs only once its trigger has a value and the matching getter's
 * LiveData is observed.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.UserFeedBack;

import java.util.List;

/**
 * The user's feedback thread, new feedback, and the count of unread replies (the settings red
 * dot; this class is also the settings screen's UnreadCountViewModel).
 */
public class FeedbackViewModel extends AndroidViewModel {
    private final MutableLiveData<String> feedbackUserId = new MutableLiveData<>();
    private final MutableLiveData<UserFeedBack> feedbackPost = new MutableLiveData<>();
    private final MutableLiveData<String> unreadCountUserId = new MutableLiveData<>();
    private final LiveData<Resource<List<UserFeedBack>>> userFeedBackList;
    private final LiveData<Resource<ServerResponse>> serverResponse;
    private final LiveData<Resource<ServerResponse>> unreadCount;

    public FeedbackViewModel(Application application, UserRepository repository) {
        super(application);
        userFeedBackList = Transformations.switchMap(feedbackUserId, repository::getUserFeedback);
        serverResponse = Transformations.switchMap(feedbackPost, repository::createUserFeedback);
        // The user id only triggers the request; the repository reads the stored uin.
        unreadCount = Transformations.switchMap(unreadCountUserId, id -> repository.getUnReadFeedbackCount());
    }

    public void setUserId(String userId) {
        // postValue hands the id to the main thread later, so any thread may call this; two posts
        // before that run keep only the last.
        feedbackUserId.postValue(userId);
    }

    public LiveData<Resource<List<UserFeedBack>>> getUserFeedBackList() {
        return userFeedBackList;
    }

    public void setUserFeedBackPostData(String feedBack) {
        UserFeedBack userFeedBack = new UserFeedBack();
        // The uin is read from MMKV under mmkv_user_uin, not taken from the id given to setUserId.
        userFeedBack.setUin(MmkvHelper.getMMKV().decodeString("mmkv_user_uin"));
        userFeedBack.setFeedBackTxt(feedBack);
        // setValue must run on the main thread, unlike the postValue calls in the other setters.
        feedbackPost.setValue(userFeedBack);
    }

    public LiveData<Resource<ServerResponse>> getServerResponse() {
        return serverResponse;
    }

    public void setUserIdUnReadCountLiveData(String userId) {
        unreadCountUserId.postValue(userId);
    }

    public LiveData<Resource<ServerResponse>> getUnreadCountLiveData() {
        return unreadCount;
    }
}

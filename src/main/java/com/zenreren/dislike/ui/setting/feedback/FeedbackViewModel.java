/*
 * Wraps three feedback requests behind LiveData triggers: a user id loads the feedback list, a
 * UserFeedBack posts new feedback, and another user id fetches the unread count. Each trigger
 * feeds a switchMap that calls the UserRepository only while its result is observed.
 */
package com.zenreren.dislike.ui.setting.feedback;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.UserFeedBack;

import java.util.List;

import unnamed.UserRepository;

public class FeedbackViewModel extends AndroidViewModel {
    private final LiveData<Resource<List<UserFeedBack>>> userFeedBackList;
    private final LiveData<Resource<ServerResponse>> serverResponse;
    private final MutableLiveData<UserFeedBack>feedbackPost=new MutableLiveData<>();
    private final MutableLiveData<String>feedbackUserId=new MutableLiveData<>();
    private final MutableLiveData<String>unreadCountUserId=new MutableLiveData<>();

    private final LiveData<Resource<ServerResponse>> unreadCountLiveData;

    public FeedbackViewModel(@NonNull Application application,UserRepository repository) {
        super(application);
        userFeedBackList=Transformations.switchMap(feedbackUserId,userId->repository.getUserFeedback(userId));
        serverResponse=Transformations.switchMap(feedbackPost,userFeedBack -> repository.createUserFeedback(userFeedBack));
        // The id only triggers the call; getUnReadFeedbackCount takes no argument.
        unreadCountLiveData=Transformations.switchMap(unreadCountUserId,userId->repository.getUnReadFeedbackCount());
    }

    public LiveData<Resource<ServerResponse>> getServerResponse() {
        return serverResponse;
    }

    public LiveData<Resource<ServerResponse>> getUnreadCountLiveData() {
        return unreadCountLiveData;
    }

    public LiveData<Resource<List<UserFeedBack>>> getUserFeedBackList() {
        return userFeedBackList;
    }

    /**
     * The uin comes from MMKV, not from the ids set below; setValue means this must be called on
     * the main thread.
     */
    public void setUserFeedBackPostData(String feedBack){
        MMKV mmkv = MMKV.defaultMMKV();
        UserFeedBack userFeedBack=new UserFeedBack();
        userFeedBack.setUin(mmkv.decodeString("mmkv_user_uin"));
        userFeedBack.setFeedBackTxt(feedBack);
        feedbackPost.setValue(userFeedBack);
    }

    /**
     * postValue allows calls from any thread; if several are posted before the main thread runs,
     * only the last id is delivered.
     */
    public void setUserId(String userId){
        feedbackUserId.postValue(userId);
    }

    public void setUserIdUnReadCountLiveData(String userId){
        unreadCountUserId.postValue(userId);
    }

}

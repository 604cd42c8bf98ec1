package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The user's account and profile: registration of the device account, the profile reload that the
 * login, membership and payment screens ask for, and profile updates. Each setter starts a request
 * whose result the matching getter exposes.
 */
public class UserInfoViewModel extends AndroidViewModel {
    private final UserRepository repository;
    private final MutableLiveData<JSONObject> pskInfo = new MutableLiveData<>();
    private final MutableLiveData<Integer> userInfoUpdate = new MutableLiveData<>();
    private final MutableLiveData<User> userForUpdate = new MutableLiveData<>();
    private final LiveData<Resource<AccountResponse>> newAccount;
    private final LiveData<Resource<User>> userInfo;
    private final LiveData<Resource<User>> updateResult;

    public UserInfoViewModel(Application application, UserRepository repository) {
        super(application);
        this.repository = repository;
        newAccount = Transformations.switchMap(pskInfo, repository::registAccount);
        userInfo = Transformations.switchMap(userInfoUpdate, trigger -> repository.getUserInfo());
        updateResult = Transformations.switchMap(userForUpdate, repository::postUserSetting);
    }

    public void setPskInfoLiveData(JSONObject psk) {
        pskInfo.setValue(psk);
    }

    public LiveData<Resource<AccountResponse>> getNewAccountLiveData() {
        return newAccount;
    }

    /** Reloads the profile (membership included) from the server; callable from any thread. */
    public void setUserInfoUpdateLiveData() {
        userInfoUpdate.postValue(1);
    }

    public LiveData<Resource<User>> getUserLiveData() {
        return userInfo;
    }

    public void setUserForUpdateiveData(User user) {
        userForUpdate.setValue(user);
    }

    public LiveData<Resource<User>> getUpdateResult() {
        return updateResult;
    }

    public Call<ServerResponse> getLogUploadToken(String bucket) {
        return repository.getLogUploadToken(bucket);
    }

    public Call<ServerResponse> getQiniuUploadToken() {
        return repository.getQiniuUploadToken();
    }
}

/*
 * Holds login and account state for a screen and routes its requests to UserRepository. Four input
 * LiveData fields act as triggers: setting pskInfo, userUin, deleteUserAccount or mailCode makes a
 * switchMap fetch a fresh repository LiveData, which the matching getter exposes. Other methods
 * hand back repository LiveData or retrofit Calls directly for the caller to observe or run.
 * loginType starts from a persisted integer, and loginSuccess is a signal set to 1.
 */
package unnamed;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;

import org.json.JSONObject;

import retrofit2.Call;

public class LoginViewModel extends AndroidViewModel {
    private UserRepository repository;
    private LiveData<Resource<AccountResponse>> newAccount;
    private LiveData<Resource<User>> userInfo;
    private LiveData<Resource<ServerResponse>> deleteResponse;
    private LiveData<Resource<ServerResponse>> mailCodeResponse;

    private MutableLiveData<JSONObject> pskInfo = new MutableLiveData<>();
    private MutableLiveData<Integer> loginType = new MutableLiveData<>();
    private MutableLiveData<String> userUin = new MutableLiveData<>();
    private MutableLiveData<String> deleteUserAccount = new MutableLiveData<>();
    private MutableLiveData<Integer> loginSuccess = new MutableLiveData<>();
    private MutableLiveData<JSONObject> mailCode = new MutableLiveData<>();

    public LoginViewModel(Application application, UserRepository repository) {
        super(application);
        this.repository = repository;

        // switchMap runs only while newAccount has an active observer. Each new pskInfo value
        // replaces the previous repository source, so results of an older request stop reaching
        // observers.
        newAccount = Transformations.switchMap(pskInfo, new Function<JSONObject, LiveData<Resource<AccountResponse>>>() {
            @Override
            public LiveData<Resource<AccountResponse>> apply(JSONObject input) {
                return repository.registAccount(input);
            }
        });

        // The uin only triggers the fetch and is not passed to getUserInfo, so setting any uin
        // reloads the current user.
        userInfo = Transformations.switchMap(userUin, new Function<String, LiveData<Resource<User>>>() {
            @Override
            public LiveData<Resource<User>> apply(String uin) {
                return repository.getUserInfo();
            }
        });

        // As with userUin, the string is only a trigger, and deleteUserAccount receives no
        // argument.
        deleteResponse = Transformations.switchMap(deleteUserAccount, new Function<String, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(String input) {
                return repository.deleteUserAccount();
            }
        });

        // setValue requires the main thread, so the view model must be constructed there. The
        // stored integer becomes the initial login type.
        loginType.setValue(MmkvHelper.getMMKV().decodeInt("mmkv_user_weixin_login"));

        mailCodeResponse = Transformations.switchMap(mailCode, new Function<JSONObject, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(JSONObject input) {
                return repository.getVerificationCode(input);
            }
        });
    }

    public MutableLiveData<Integer> getLoginSuccessLiveData() {
        return loginSuccess;
    }

    public void setLoginSuccessLiveData() {
        // postValue allows calls from a background thread, and observers receive the 1 once the
        // main thread dispatches it.
        loginSuccess.postValue(1);
    }

    public LiveData<Resource<AccountResponse>> getNewAccountLiveData() {
        return newAccount;
    }

    /**
     * Unlike the trigger-based methods, these return a new repository LiveData on every call,
     * which the caller must observe itself.
     */
    public LiveData<Resource<AccountResponse>> bindMailLogin(JSONObject map) {
        return repository.bindMailLogin(map);
    }

    public LiveData<Resource<AccountResponse>> mailLogin(JSONObject map) {
        return repository.mailLogin(map);
    }

    public MutableLiveData<Integer> getLoginType() {
        return loginType;
    }

    /**
     * This setter and the trigger setters below use setValue, so they must be called on the main
     * thread.
     */
    public void setLoginType(int type) {
        loginType.setValue(type);
    }

    public void setPskInfoLiveData(JSONObject map) {
        pskInfo.setValue(map);
    }

    public LiveData<Resource<User>> getUserLiveData() {
        return userInfo;
    }

    public void setUserUin(String uin) {
        userUin.setValue(uin);
    }

    public void setDeleteUserAccountLiveData(String user) {
        deleteUserAccount.setValue(user);
    }

    public LiveData<Resource<ServerResponse>> getDeleteResponse() {
        return deleteResponse;
    }

    /**
     * These return unexecuted retrofit Calls, and the caller decides whether to enqueue or execute
     * them.
     */
    public Call<ServerResponse> getQiniuUploadToken() {
        return repository.getQiniuUploadToken();
    }

    public Call<ServerResponse> unBindMail(String email) {
        return repository.unBindMail(email);
    }

    public Call<ServerResponse> unBindWechat(String uin) {
        return repository.unBindWechat(uin);
    }

    public Call<ServerResponse> getLogUploadToken(String bucket) {
        return repository.getLogUploadToken(bucket);
    }

    public Call<ServerResponse> getQiniuUploadTokenByBucketName(String bucketName) {
        return repository.getQiniuUploadTokenByBucketName(bucketName);
    }

    public LiveData<Resource<ServerResponse>> getMailCodeResponse() {
        return mailCodeResponse;
    }

    public void setMailCodeLiveData(JSONObject map) {
        mailCode.setValue(map);
    }

}

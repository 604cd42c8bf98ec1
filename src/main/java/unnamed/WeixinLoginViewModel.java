/*
 * Forwards each WeChat login step's JSON params to the UserRepository and returns the repository's
 * LiveData for that call. It keeps no state between steps, so the order of the calls is left to
 * the caller.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zenreren.dislike.repositories.base.Resource;

import org.json.JSONObject;

/**
 * The WeChat login steps of WXEntryActivity, handed to the repository as they come (newer twin of
 * wxapi/WXEntryActivityViewModel, with bindWeixinLogin).
 */
public class WeixinLoginViewModel extends AndroidViewModel {
    private final UserRepository repository;

    public WeixinLoginViewModel(Application application, UserRepository repository) {
        super(application);
        this.repository = repository;
    }

    public LiveData<Resource<AccountResponse>> weixinLogin(JSONObject params) {
        return repository.weixinLogin(params);
    }

    public LiveData<Resource<AccountResponse>> checkLogin(JSONObject params) {
        return repository.checkLogin(params);
    }

    public LiveData<Resource<AccountResponse>> getUserInfo(JSONObject params) {
        return repository.getUserInfo(params);
    }

    public LiveData<Resource<AccountResponse>> bindWeixinLogin(JSONObject params) {
        return repository.bindWeixinLogin(params);
    }
}

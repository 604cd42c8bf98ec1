/*
 * Holds the account screen's state and forwards its requests to a UserRepository. Setting
 * pskInfoInput registers an account with that JSON, and setting userUin reloads user info, each
 * through a switchMap. loginType starts from a value stored in MMKV and can be changed by callers.
 */
package com.zenreren.dislike.ui.setting.account;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;

import org.json.JSONObject;

import retrofit2.Call;

import unnamed.SwitchFunction;
import unnamed.AccountResponse;
import unnamed.UserRepository;

public class AccountViewModel extends AndroidViewModel {

    private LiveData<Resource<User>> userLiveData;

    /**
     * Returns the repository's Retrofit Call as is; running it is left to the caller.
     */
    public Call<ServerResponse> getQiniuUploadToken() {
        return repository.getQiniuUploadToken();
    }

    private UserRepository repository;


    private MutableLiveData<JSONObject> pskInfoInput = new MutableLiveData<>();
    private MutableLiveData<Integer> loginType = new MutableLiveData<>();
    private MutableLiveData<String> userUin = new MutableLiveData<>();

    public LiveData<Resource<AccountResponse>> getNewAccountLiveData() {
        return newAccountLiveData;
    }

    LiveData<Resource<AccountResponse>>newAccountLiveData;

    public AccountViewModel(@NonNull Application application,UserRepository repository) {
        super(application);
        this.repository=repository;

        // switchMap calls the repository only while the result has an active observer, so a value
        // set before a view subscribes is used once it does.
        newAccountLiveData= Transformations.switchMap(pskInfoInput, new SwitchFunction<JSONObject, LiveData<Resource<AccountResponse>>>() {
            @Override
            public LiveData<Resource<AccountResponse>> apply(JSONObject input) {
                return repository.registAccount(input);
            }
        });

        // The uin value only triggers the lookup: getUserInfo takes no argument, so each new uin
        // value starts a fetch whatever it holds.
        userLiveData=Transformations.switchMap(userUin, new SwitchFunction<String, LiveData<Resource<User>>>() {
            @Override
            public LiveData<Resource<User>> apply(String input) {
                return repository.getUserInfo();
            }
        });


        MMKV mmkv = MMKV.defaultMMKV();
        // The key is read once here; later changes through setLoginType are not written back to
        // MMKV.
        loginType.setValue(mmkv.decodeInt("mmkv_user_weixin_login"));
    }

    public void setPskInfoLiveData(JSONObject pskInfo) {
        pskInfoInput.setValue(pskInfo);
    }

    public LiveData<Resource<User>> getUserLiveData() {
        return userLiveData;
    }

    public void setUserUin(String userUin){this.userUin.setValue(userUin);}

    public MutableLiveData<Integer> getLoginType() {
        return loginType;
    }

    public void setLoginType(int type){this.loginType.setValue(type);}
}

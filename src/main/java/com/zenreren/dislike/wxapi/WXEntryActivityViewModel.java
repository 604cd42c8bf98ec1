/*
 * Passes login and user info JSON requests straight to a UserRepository and returns its LiveData
 * of AccountResponse results, keeping no state besides the repository.
 */
package com.zenreren.dislike.wxapi;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.annotation.NonNull;

import com.zenreren.dislike.repositories.base.Resource;

import org.json.JSONObject;

import unnamed.AccountResponse;
import unnamed.UserRepository;

public class WXEntryActivityViewModel extends AndroidViewModel {

    private UserRepository loginRepository;

    public WXEntryActivityViewModel(@NonNull Application application, UserRepository loginRepository) {
        super(application);

        this.loginRepository= loginRepository;
    }

    /**
     * Nothing is cached here, so each call reaches the repository again and the caller must
     * observe the returned LiveData itself; the JSON body is passed unchanged.
     */
    public LiveData<Resource<AccountResponse>> checkLogin(JSONObject obj) {
        return loginRepository.checkLogin(obj);
    }

    public LiveData<Resource<AccountResponse>> weixinLogin(JSONObject requestBodyJSON) {
       return loginRepository.weixinLogin(requestBodyJSON);
    }

    public LiveData<Resource<AccountResponse>> getUserInfo(JSONObject jsonObject) {
        return loginRepository.getUserInfo(jsonObject);
    }
}

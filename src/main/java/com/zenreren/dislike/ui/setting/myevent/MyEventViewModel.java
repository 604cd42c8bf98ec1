/*
 * Exposes the user event list of a UserEventRepository as LiveData of a Resource.
 */
package com.zenreren.dislike.ui.setting.myevent;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.annotation.NonNull;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;

import java.util.List;

import unnamed.UserEventRepository;

public class MyEventViewModel extends AndroidViewModel {
    private UserEventRepository repository;

    public MyEventViewModel(@NonNull Application application,UserEventRepository repository) {
        super(application);
        this.repository = repository;
    }

    /**
     * Nothing is cached here: each call returns whatever LiveData the repository hands back at
     * that moment.
     */
    public LiveData<Resource<List<UserEvent>>> getUserEventLiveData(){
        return repository.getUserEventList();
    }


}

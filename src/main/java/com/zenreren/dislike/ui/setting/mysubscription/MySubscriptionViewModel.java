/*
 * Exposes the subscription case list of a SubscriptionRepository as LiveData of a Resource.
 */
package com.zenreren.dislike.ui.setting.mysubscription;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.annotation.NonNull;

import com.zenreren.dislike.db.models.MySubscription;
import com.zenreren.dislike.repositories.base.Resource;

import java.util.List;

import unnamed.SubscriptionRepository;

public class MySubscriptionViewModel extends AndroidViewModel {

private SubscriptionRepository repository;

    public MySubscriptionViewModel(@NonNull Application application,SubscriptionRepository repository) {
        super(application);
        this.repository = repository;
    }
    /**
     * Nothing is cached here: each call returns whatever LiveData the repository hands back at
     * that moment.
     */
    public LiveData<Resource<List<MySubscription>>> getMySubscriptionListLiveData(){
        return repository.getMySubscriptionCaseList();
    }
}

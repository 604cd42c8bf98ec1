/*
 * Supplies subscription data to the UI as LiveData. Each time initSubscriptionList fires a
 * trigger, a switchMap requests the subscription list from the repository, while the subscription
 * type list is requested only once, at construction.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.annotation.NonNull;

import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.repositories.base.Resource;

import java.util.List;

import unnamed.SubscriptionRepository;
import unnamed.SwitchFunction;

public class SubscriptionViewModel extends AndroidViewModel {

    /**
     * Only the arrival of a value matters; its content is never read.
     */
    private MutableLiveData<String> subscriptionListTrigger = new MutableLiveData<>();
    private LiveData<Resource<List<Subscription>>> observableSubscriptions;
    private LiveData<Resource<List<SubscriptionType>>> subscriptionTypeLiveData;

    public SubscriptionViewModel(@NonNull Application application, SubscriptionRepository subscriptionRepository) {
        super(application);
        // switchMap calls apply for each trigger value and drops the previous repository LiveData,
        // but only while observableSubscriptions has an active observer.
        observableSubscriptions = Transformations.switchMap(subscriptionListTrigger, new SwitchFunction<String,LiveData<Resource<List<Subscription>>>>() {

            @Override
            public LiveData<Resource<List<Subscription>>> apply(String input) {
                return subscriptionRepository.getSubscriptionList();
            }
        });

        subscriptionTypeLiveData = subscriptionRepository.getSubscriptioTypeList();
    }

    public LiveData<Resource<List<Subscription>>> getObservableSubscriptions() {
        return observableSubscriptions;
    }

    public LiveData<Resource<List<SubscriptionType>>> getSubscriptionTypeLiveData() {
        return subscriptionTypeLiveData;
    }

    public void initSubscriptionList(){
        // postValue allows calls off the main thread, and several posts made before it runs
        // collapse into one fetch.
        subscriptionListTrigger.postValue("");
    }
}

/*
 * Drives the subscription detail screen with three independent trigger-to-request pipelines on a
 * SubscriptionRepository. Setting a subscription id loads its detail, setting a SubscriptionCase
 * creates it, and setting a case id deletes it. Each result is exposed as LiveData of a Resource.
 * The setters use setValue, so they must run on the main thread, and each switchMap calls the
 * repository only while its result has an active observer.
 */
package com.zenreren.dislike.ui.subscription.detail;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.annotation.NonNull;

import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

import unnamed.SwitchFunction;
import unnamed.SubscriptionRepository;

public class SubscriptionDetailViewModel extends AndroidViewModel {

    /**
     * Kept as a String because setSubscriptionId converts the int it receives.
     */
    private MutableLiveData<String> subscriptionId = new MutableLiveData<>();
    private MutableLiveData<SubscriptionCase> subscriptionCase = new MutableLiveData<>();
    private MutableLiveData<String> deleteCaseId = new MutableLiveData<>();

    private LiveData<Resource<SubscriptionDetail>> subscriptionDetail;
    private LiveData<Resource<SubscriptionCase>> postResult;
    private LiveData<Resource<ServerResponse>> deleteResult;

    public SubscriptionDetailViewModel(@NonNull Application application, SubscriptionRepository repository) {
        super(application);
        // Each new id replaces the previous source, so only the latest request's results reach
        // observers of subscriptionDetail.
        subscriptionDetail = Transformations.switchMap(subscriptionId, new SwitchFunction<String, LiveData<Resource<SubscriptionDetail>>>() {
            @Override
            public LiveData<Resource<SubscriptionDetail>> apply(String input) {
                return repository.getSubscriptionDetail(input);
            }
        });

        postResult = Transformations.switchMap(subscriptionCase, new SwitchFunction<SubscriptionCase, LiveData<Resource<SubscriptionCase>>>() {
            @Override
            public LiveData<Resource<SubscriptionCase>> apply(SubscriptionCase input) {
                return repository.createSubscriptionCase(input);
            }
        });

        deleteResult = Transformations.switchMap(deleteCaseId, new SwitchFunction<String, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(String input) {
                return repository.deleteSubscriptionCase(input);
            }
        });
    }

    public LiveData<Resource<ServerResponse>> getDeleteResult() {
        return deleteResult;
    }

    /**
     * Returns the detail stream fed by setSubscriptionId; the created case arrives through
     * getPostResult instead.
     */
    public LiveData<Resource<SubscriptionDetail>> getObservableSubscriptionCase() {
        return subscriptionDetail;
    }

    public LiveData<Resource<SubscriptionCase>> getPostResult() {
        return postResult;
    }

    public void setDeleteCaseId(String caseId) {
        deleteCaseId.setValue(caseId);
    }

    public void setSubscriptionCaseLiveData(SubscriptionCase subscriptionCase) {
        this.subscriptionCase.setValue(subscriptionCase);
    }

    public void setSubscriptionId(int itemId) {
        // Concatenation with an empty string turns 42 into "42" for the repository call.
        subscriptionId.setValue(itemId + "");
    }
}

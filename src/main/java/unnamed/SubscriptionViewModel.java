/*
 * Exposes the subscription screens' data as LiveData streams. Each stream comes from
 * Transformations.switchMap over an input MutableLiveData and a repository call. Setting an input
 * (subscription id, case to post, case id to delete, category, or a list reload) makes switchMap
 * call the repository with the new value. Observers then move to the returned LiveData, and the
 * previous one is dropped. Repository calls happen only while an output is observed, because
 * switchMap sources are active only then. The setters use setValue, so they need the main thread.
 */
package unnamed;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.SubscriptionWrapper;

import java.util.List;

public class SubscriptionViewModel extends AndroidViewModel {
    private LiveData<Resource<SubscriptionDetail>> subscriptionDetailLive;
    private LiveData<Resource<SubscriptionCase>> postResultLive;
    /**
     * The id is kept as a String because getSubscriptionDetail is given the input as a String.
     */
    private MutableLiveData<String> subscriptionIdInput = new MutableLiveData<>();
    private MutableLiveData<SubscriptionCase> caseInput = new MutableLiveData<>();

    /**
     * Each new id starts a delete request once deleteResultLive is observed.
     */
    private MutableLiveData<String> deleteCaseIdInput = new MutableLiveData<>();
    private LiveData<Resource<ServerResponse>> deleteResultLive;

    private SubscriptionRepository repository;

    // The list screens' members (the subscription tab asks for them, the detail screen refreshes
    // them as SubscriptionListViewModel).
    private final MutableLiveData<String> subscriptionListTrigger = new MutableLiveData<>();
    private final LiveData<Resource<List<Subscription>>> observableSubscriptions;
    // Category "0" is the one the tab shows first, so it loads once observed, without a tap.
    private final MutableLiveData<String> categoryTrigger = new MutableLiveData<>("0");
    private final LiveData<Resource<SubscriptionWrapper>> observableSubscriptionsWrapper;
    private final LiveData<Resource<List<SubscriptionType>>> subscriptionTypeLiveData;

    public LiveData<Resource<List<Subscription>>> getObservableSubscriptions() {
        return observableSubscriptions;
    }

    /** Reloads the list; callable from any thread (login and logout ask for it). */
    public void initSubscriptionList() {
        // The posted value is ignored by the mapping, and LiveData dispatches even an equal value,
        // so each call loads the list again. Several posts made before the main thread runs
        // collapse into one update.
        subscriptionListTrigger.postValue("");
    }

    public LiveData<Resource<SubscriptionWrapper>> getObservableSubscriptionsWrapper() {
        return observableSubscriptionsWrapper;
    }

    public void setSubscriptionCategoryTrigger(String category) {
        // setValue must run on the main thread; a new category replaces the category stream.
        categoryTrigger.setValue(category);
    }

    public LiveData<Resource<List<SubscriptionType>>> getSubscriptionTypeLiveData() {
        return subscriptionTypeLiveData;
    }

    public LiveData<Resource<ServerResponse>> getDeleteResult(){

        return this.deleteResultLive;
    }

    public LiveData<Resource<SubscriptionDetail>> getObservableSubscriptionCase() {
        return subscriptionDetailLive;
    }
    public LiveData<Resource<SubscriptionCase>> getPostResult(){
        return this.postResultLive;
    }

    public void setDeleteCaseId(String caseId){
        this.deleteCaseIdInput.setValue(caseId);
    }

    public void setSubscriptionCaseLiveData(SubscriptionCase subscriptionCase) {
        this.caseInput.setValue(subscriptionCase);
    }

    public void setSubscriptionId(int subscriptionId) {
        // For example, 42 is stored as "42".
        subscriptionIdInput.setValue(subscriptionId + "");
    }


    public SubscriptionViewModel(Application application, SubscriptionRepository repository) {

        super(application);

        this.repository = repository;
        // The list trigger has no initial value, so nothing loads until initSubscriptionList is
        // called.
        observableSubscriptions = Transformations.switchMap(subscriptionListTrigger, input -> repository.getSubscriptionList());
        // The method reference passes the category to the getSubscriptionList overload that takes
        // a String; the line above calls the no-argument overload.
        observableSubscriptionsWrapper = Transformations.switchMap(categoryTrigger, repository::getSubscriptionList);
        // This fresh MutableLiveData holding 0 is never set again, so the type list is fetched
        // once, on first observation.
        subscriptionTypeLiveData = Transformations.switchMap(new MutableLiveData<>(0), input -> repository.getSubscriptioTypeList());

        subscriptionDetailLive = Transformations.switchMap(subscriptionIdInput, new Function<String, LiveData<Resource<SubscriptionDetail>>>() {
            @Override
            public LiveData<Resource<SubscriptionDetail>> apply(String input) {
                return repository.getSubscriptionDetail(input);
            }
        });
        // Each setSubscriptionCaseLiveData call posts the case through createSubscriptionCase,
        // even when the same object is set again.
        postResultLive = Transformations.switchMap(caseInput, new Function<SubscriptionCase, LiveData<Resource<SubscriptionCase>>>() {
            @Override
            public LiveData<Resource<SubscriptionCase>> apply(SubscriptionCase input) {
                return repository.createSubscriptionCase(input);
            }
        });


        deleteResultLive=Transformations.switchMap(deleteCaseIdInput, new Function<String, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(String caseId) {
                return repository.deleteSubscriptionCase(caseId);
            }
        });
    }
}

package unnamed;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

/**
 * Each result is driven by its own input: setting an input maps it to a repository request whose
 * result the matching getter exposes.
 */
public class SubscriptionViewModel extends AppViewModel {
    private LiveData<Resource<SubscriptionDetail>> subscriptionDetailLive;
    private LiveData<Resource<SubscriptionCase>> postResultLive;
    private MutableLiveValue<String> subscriptionIdInput = new MutableLiveValue<>();
    private MutableLiveValue<SubscriptionCase> caseInput = new MutableLiveValue<>();

    private MutableLiveValue<String> deleteCaseIdInput = new MutableLiveValue<>();
    private LiveData<Resource<ServerResponse>> deleteResultLive;

    private SubscriptionRepository repository;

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
        // The detail input holds strings, so 42 becomes "42".
        subscriptionIdInput.setValue(subscriptionId + "");
    }


    public SubscriptionViewModel(Application application, SubscriptionRepository repository) {

        super(application);

        this.repository = repository;

        // Each id set through setSubscriptionId is mapped to a detail request;
        // getObservableSubscriptionCase exposes the result.
        subscriptionDetailLive = LiveTransformations.switchMap(subscriptionIdInput, new LiveFunction<String, LiveData<Resource<SubscriptionDetail>>>() {
            @Override
            public LiveData<Resource<SubscriptionDetail>> apply(String input) {
                return repository.getSubscriptionDetail(input);
            }
        });
        // Each case passed to setSubscriptionCaseLiveData is mapped to createSubscriptionCase;
        // getPostResult exposes the result.
        postResultLive = LiveTransformations.switchMap(caseInput, new LiveFunction<SubscriptionCase, LiveData<Resource<SubscriptionCase>>>() {
            @Override
            public LiveData<Resource<SubscriptionCase>> apply(SubscriptionCase input) {
                return repository.createSubscriptionCase(input);
            }
        });


        // Each id passed to setDeleteCaseId is mapped to deleteSubscriptionCase; getDeleteResult
        // exposes the result.
        deleteResultLive=LiveTransformations.switchMap(deleteCaseIdInput, new LiveFunction<String, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(String caseId) {
                return repository.deleteSubscriptionCase(caseId);
            }
        });
    }
}

/*
 * Gives screens the user's subscriptions as observable resources. It keeps the repository passed
 * in and hands each request to it, returning the repository's LiveData unchanged.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.zenreren.dislike.db.models.MySubscription;
import com.zenreren.dislike.repositories.base.Resource;

import java.util.List;

/** The subscriptions the user has taken. */
public class MySubscriptionViewModel extends AndroidViewModel {
    private final SubscriptionRepository repository;

    /**
     * The repository parameter means the default ViewModel factory cannot create this class; a
     * factory that passes the repository is needed.
     */
    public MySubscriptionViewModel(Application application, SubscriptionRepository repository) {
        super(application);
        this.repository = repository;
    }

    /** Each call asks the server again. */
    public LiveData<Resource<List<MySubscription>>> getMySubscriptionListLiveData() {
        // A new LiveData per call, so observers of an earlier call do not see the new request.
        return repository.getMySubscriptionCaseList();
    }
}

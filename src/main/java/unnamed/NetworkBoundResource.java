/*
 * Streams a resource as loading, then success or error, through one MediatorLiveData. The
 * constructor reads loadFromDb() and asks shouldFetch() whether to go to the network.
 * fetchFromNetwork() observes the call's single answer, saves a success on the disk executor and
 * then reloads from the database on the main thread, or emits the answer itself when there is no
 * database source. Subclasses supply the five hooks, and asLiveData() hands out the stream.
 */
package unnamed;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.zenreren.dislike.repositories.base.Resource;

/**
 * A resource read from the server and, when loadFromDb() gives a LiveData, cached in the database.
 * Emits loading, then success or error (the message is the raw error body). Built on the main
 * thread. When loadFromDb() is null the network answer itself is the result (ResultType is
 * RequestType then). createCallLocal(), when not null, is used instead of createCall().
 */
public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final AppExecutors appExecutors;
    /**
     * The one stream every caller observes; its sources are swapped as the load moves on.
     */
    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    @MainThread
    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        // Loading with no data is emitted before anything else, so observers see a state at once.
        result.setValue(Resource.<ResultType>loading(null));
        final LiveData<ResultType> dbSource = loadFromDb();
        // With no database source, shouldFetch(null) alone chooses between the network and an
        // empty success.
        if (dbSource == null) {
            if (shouldFetch(null)) {
                fetchFromNetwork(null);
            } else {
                result.setValue(Resource.<ResultType>success(null));
            }
            return;
        }
        // Only the first database value decides whether to fetch.
        result.addSource(dbSource, data -> {
            // The source is removed before it is added again with another observer, because
            // MediatorLiveData refuses a source that is already added with a different observer.
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                // No fetch is needed, so every later database value is passed on as success.
                result.addSource(dbSource, newData -> result.setValue(Resource.success(newData)));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        LiveData<ApiResponse<RequestType>> local = createCallLocal();
        // A non-null createCallLocal() is used in place of createCall().
        final LiveData<ApiResponse<RequestType>> apiResponse = local != null ? local : createCall();
        if (dbSource != null) {
            // While the request runs, database values still reach observers, marked as loading.
            result.addSource(dbSource, newData -> result.setValue(Resource.loading(newData)));
        }
        result.addSource(apiResponse, response -> {
            // Both sources are dropped, so only the branches below emit from here on.
            result.removeSource(apiResponse);
            if (dbSource != null) {
                result.removeSource(dbSource);
            }
            if (response.isSuccessful()) {
                // Saving runs off the main thread; only after it finishes is a fresh loadFromDb()
                // observed, on the main thread, so success carries the saved rows.
                appExecutors.diskIO().execute(() -> {
                    saveCallResult(response.data);
                    if (dbSource != null) {
                        appExecutors.mainThread().execute(() ->
                                result.addSource(loadFromDb(), newData -> result.setValue(Resource.success(newData))));
                    }
                });
                // Without a database the response body is emitted right away as the result,
                // without waiting for saveCallResult, and is cast unchecked to ResultType.
                if (dbSource == null) {
                    result.setValue(Resource.success((ResultType) response.data));
                }
            } else if (dbSource != null) {
                // On failure the cached rows are sent with the error message, so the screen can
                // still show them.
                result.addSource(dbSource, newData -> result.setValue(Resource.error(response.errorMessage, newData)));
            } else {
                result.setValue(Resource.<ResultType>error(response.errorMessage, null));
            }
        });
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    protected abstract void saveCallResult(RequestType item);

    protected abstract boolean shouldFetch(ResultType data);

    protected abstract LiveData<ResultType> loadFromDb();

    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    /**
     * Returns null here, so createCall() is used unless a subclass overrides this.
     */
    protected LiveData<ApiResponse<RequestType>> createCallLocal() {
        return null;
    }
}

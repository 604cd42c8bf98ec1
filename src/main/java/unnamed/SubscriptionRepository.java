/*
 * Wraps the subscription-related ApiService calls in NetworkBoundResource objects, so each public
 * method returns a LiveData of Resource for callers to observe. One shared instance holds the
 * ApiService and AppExecutors passed to the first getInstance call. Every method builds a fresh
 * anonymous NetworkBoundResource whose createCall picks the endpoint, and returns its asLiveData.
 * Calls made for the current user read the id from the MMKV store under "mmkv_user_uin" when
 * createCall runs. In every method loadFromDb returns null and saveCallResult only logs, so no
 * result is stored here.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.db.models.MySubscription;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.SubscriptionType;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.SubscriptionWrapper;

import java.util.List;

public class SubscriptionRepository {

    /**
     * Marked volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed repository.
     */
    private static volatile SubscriptionRepository instance;

    /**
     * Shared by every NetworkBoundResource this repository creates; each createCall reads it to
     * pick the endpoint.
     */
    private final ApiService api;
    /**
     * Handed to each NetworkBoundResource constructor.
     */
    private final AppExecutors appExecutors;

    /**
     * Private, so instances come only from getInstance.
     */
    private SubscriptionRepository(ApiService myService, AppExecutors appExecutors) {
        this.api = myService;
        this.appExecutors = appExecutors;
    }

    /**
     * Clears the shared instance so the next getInstance call builds a new repository with the
     * arguments given then.
     */
    public static void destroyInstance() {
        SubscriptionRepository.instance = null;
    }

    /**
     * Double-checked locking: the first null check skips the lock once an instance exists. After
     * that, the arguments are ignored. For example, a second call with a different ApiService
     * still returns the repository built with the first one, unless destroyInstance ran in
     * between.
     */
    public static SubscriptionRepository getInstance(ApiService myService, AppExecutors appExecutors) {
        if (instance == null) {
            synchronized (SubscriptionRepository.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new SubscriptionRepository(myService, appExecutors);
                }
            }
        }
        return instance;
    }

    /**
     * Sends a case to the server, creating or updating it depending on its id, and returns the
     * server's copy of the case.
     */
    public LiveData<Resource<SubscriptionCase>> createSubscriptionCase(SubscriptionCase subscriptionCase) {
        return new NetworkBoundResource<SubscriptionCase, SubscriptionCase>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<SubscriptionCase>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                // The user id is read on each call rather than stored, so it follows whichever
                // user is in MMKV at that moment.
                final String userId = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                // The id "-1" marks a case with no server id yet. A case with id "-1" goes to
                // createSubscriptionCase; one with id "42" goes to updateSubscriptionCase with the
                // same user id.
                if ("-1".equals(subscriptionCase.getSubscriptionCaseId())) {
                    return api.createSubscriptionCase(userId, subscriptionCase);
                }
                return api.updateSubscriptionCase(userId, subscriptionCase);
            }


            @Override
            protected LiveData<SubscriptionCase> loadFromDb() {
                LogUtils.i("loadFromDb");
                // Returns null; this repository keeps no local copy of the case.
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull SubscriptionCase item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable SubscriptionCase data) {
                LogUtils.i("rece contributor list from db: %s", data);
                // True only when data is null.
                return data == null;
            }
        }.asLiveData();
    }

    /**
     * Deletes the case with the given id for the user stored under "mmkv_user_uin" and returns the
     * server's generic response.
     */
    public LiveData<Resource<ServerResponse>> deleteSubscriptionCase(final String subscriptionCaseId) {

        return new NetworkBoundResource<ServerResponse, ServerResponse>(appExecutors) {
            @NonNull
            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                LogUtils.i("Event repository createUserEvents call");

                final String userId = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");

                return api.deleteSubscriptionCase(userId, subscriptionCaseId);
            }

            @Override
            protected LiveData<ServerResponse> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull ServerResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable ServerResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }
        }.asLiveData();
    }


    /**
     * Fetches the subscriptions belonging to the current user, using the user id read from MMKV at
     * call time.
     */
    public LiveData<Resource<List<MySubscription>>> getMySubscriptionCaseList() {
        return new NetworkBoundResource<List<MySubscription>, List<MySubscription>>(appExecutors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<List<MySubscription>>> createCall() {
                Log.d("SubscriptionRepository", " createCall.....");
                final String userId = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.getMySubscriptionCaseList(userId);
            }

            @Override
            protected LiveData<List<MySubscription>> loadFromDb() {
                Log.d("SubscriptionRepository", " loadFromDb.....");
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull List<MySubscription> item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable List<MySubscription> data) {
                LogUtils.i("rece contributor list from db: %s", data);
                Log.d("SubscriptionRepository", " shouldFetch....." + data);
                // Treats an empty list like a missing one. Both null and [] return true; a list
                // with one item returns false.
                return data == null || data.isEmpty();
            }
        }.asLiveData();
    }

    /**
     * Fetches the list of subscription types. No user id is sent, so the request is the same for
     * every user.
     */
    public LiveData<Resource<List<SubscriptionType>>> getSubscriptioTypeList() {

        return new NetworkBoundResource<List<SubscriptionType>, List<SubscriptionType>>(appExecutors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<List<SubscriptionType>>> createCall() {
                // Takes no arguments, unlike the per-user calls in this class.
                return api.getSubscriptionTypeList();
            }

            @Override
            protected LiveData<List<SubscriptionType>> loadFromDb() {
                Log.d("SubscriptionRepository", " loadFromDb.....");
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull List<SubscriptionType> item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable List<SubscriptionType> data) {
                LogUtils.i("rece contributor list from db: %s", data);
                Log.d("SubscriptionRepository", " shouldFetch....." + data);
                return data == null || data.isEmpty();
            }
        }.asLiveData();
    }


    /**
     * Fetches the detail of one subscription, sending the current user's id alongside
     * subscriptionId.
     */
    public LiveData<Resource<SubscriptionDetail>> getSubscriptionDetail(final String subscriptionId) {

        return new NetworkBoundResource<SubscriptionDetail, SubscriptionDetail>(appExecutors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<SubscriptionDetail>> createCall() {

                // Read from the same MMKV key as the other per-user calls, each time createCall
                // runs.
                final String userUin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");

                return api.getSubscriptionDetail(userUin, subscriptionId);
            }

            @Override
            protected LiveData<SubscriptionDetail> loadFromDb() {
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull SubscriptionDetail item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable SubscriptionDetail data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }
        }.asLiveData();
    }

    /**
     * No-argument overload: returns a plain List of Subscription from api.getSubscriptionList with
     * no user id or area filter.
     */
    public LiveData<Resource<List<Subscription>>> getSubscriptionList() {
        return new NetworkBoundResource<List<Subscription>, List<Subscription>>(appExecutors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<List<Subscription>>> createCall() {
                Log.d("SubscriptionRepository", " createCall.....");
                LogUtils.i("Timber createCall  list from db");
                // Called only through createCall, so the request runs when the resource decides to
                // fetch.
                return api.getSubscriptionList();
            }

            @Override
            protected LiveData<List<Subscription>> loadFromDb() {
                Log.d("SubscriptionRepository", " loadFromDb.....");
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull List<Subscription> item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable  List<Subscription> data) {
                LogUtils.i("rece contributor list from db: %s", data);
                Log.d("SubscriptionRepository", " shouldFetch....." + data);
                return data == null || data.isEmpty();
            }
        }.asLiveData();
    }


    /**
     * Overload taking an area code. It calls a different endpoint, getSubscriptionListNew, and
     * yields a SubscriptionWrapper instead of a bare list.
     */
    public LiveData<Resource<SubscriptionWrapper>> getSubscriptionList(final String areaCode) {

        return new NetworkBoundResource<SubscriptionWrapper, SubscriptionWrapper>(appExecutors) {

            @NonNull
            @Override
            protected LiveData<ApiResponse<SubscriptionWrapper>> createCall() {
                // areaCode is captured from the method argument and passed unchanged; no user id
                // is read here.
                return api.getSubscriptionListNew(areaCode);
            }

            @Override
            protected LiveData<SubscriptionWrapper> loadFromDb() {
                Log.d("SubscriptionRepository", " loadFromDb.....");
                return null;
            }

            @Override
            protected void saveCallResult(@NonNull SubscriptionWrapper item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable SubscriptionWrapper data) {
                LogUtils.i("rece contributor list from db: %s", data);
                Log.d("SubscriptionRepository", " shouldFetch....." + data);
                // A wrapper is a single object, so only null triggers a fetch. Unlike the list
                // methods, no isEmpty check applies.
                return data == null;
            }
        }.asLiveData();
    }


}

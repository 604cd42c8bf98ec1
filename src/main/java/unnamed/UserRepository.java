/*
 * Fronts a UserApi through one shared repository instance and exposes the account, login,
 * membership, order and feedback endpoints. Most methods build an anonymous NetworkBoundResource
 * on the shared AppExecutors and return its asLiveData result. In every one of these, loadFromDb
 * returns null, shouldFetch is true only for null data, and saveCallResult stores nothing, so
 * createCall is the only step that does real work. The remaining methods return a raw Retrofit
 * Call, which the caller must execute or enqueue. Many requests read the user identifier from
 * key-value storage inside createCall.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislike.vo.UserFeedBack;
import com.zenreren.dislike.vo.UserStatistics;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class UserRepository {
    /**
     * volatile, so a thread that sees a non-null instance outside the lock also sees the fields
     * the constructor wrote.
     */
    private static volatile UserRepository sInstance;
    /**
     * Every request goes through this api; it is set once by the constructor.
     */
    private final UserApi api;
    /**
     * Handed to each NetworkBoundResource created here, so all of them share the same executors.
     */
    private final AppExecutors executors;

    private UserRepository(UserApi api, AppExecutors appExecutors) {
        this.api = api;
        this.executors = appExecutors;
    }

    /**
     * Double-checked creation. The arguments are used only by the call that actually creates the
     * instance; later calls return the existing repository even if they pass a different api or
     * executors.
     */
    public static UserRepository getInstance(UserApi api, AppExecutors appExecutors) {
        if (sInstance == null) {
            synchronized (UserRepository.class) {
                // Checked again under the lock, because another thread may have created the
                // instance between the unlocked check and entering the block.
                if (sInstance == null) {
                    sInstance = new UserRepository(api, appExecutors);
                }
            }
        }
        return sInstance;
    }

    /**
     * After this, the next getInstance call builds a new repository from its own arguments.
     * References already handed out keep pointing at the old one.
     */
    public static void destroyInstance() {
        sInstance = null;
    }


    /**
     * Posts params as a JSON body to the registration endpoint and returns the LiveData built by
     * asLiveData.
     */
    public LiveData<Resource<AccountResponse>> registAccount(final JSONObject params) {

        return new NetworkBoundResource<AccountResponse, AccountResponse>(executors) {
            @Override
            protected void saveCallResult(final AccountResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable AccountResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<AccountResponse> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<AccountResponse>> createCall() {
                // params.toString() runs here for the log and again for the body. Both give the
                // same JSON text unless params is changed in between.
                LogUtils.i("Account repository create call %s", params.toString());
                // This literal is a valid media type, so parse returns a non-null value. OkHttp
                // encodes the body string with the UTF-8 charset it names.
                MediaType type = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(type, params.toString());
                return api.registerAccount(body);
            }
        }.asLiveData();
    }

    /**
     * Same pattern as registAccount, with params posted as JSON to the mail login endpoint.
     */
    public LiveData<Resource<AccountResponse>> mailLogin(final JSONObject params) {

        return new NetworkBoundResource<AccountResponse, AccountResponse>(executors) {
            @Override
            protected void saveCallResult(final AccountResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable AccountResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<AccountResponse> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<AccountResponse>> createCall() {
                LogUtils.i("Account repository create call %s", params.toString());
                MediaType type = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(type, params.toString());
                return api.mailLogin(body);
            }
        }.asLiveData();
    }

    /**
     * Same JSON-body pattern, sent to the check-login endpoint.
     */
    public LiveData<Resource<AccountResponse>> checkLogin(final JSONObject params) {

        return new NetworkBoundResource<AccountResponse, AccountResponse>(executors) {
            @Override
            protected void saveCallResult(final AccountResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable AccountResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<AccountResponse> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<AccountResponse>> createCall() {
                LogUtils.i("Account repository create call %s", params.toString());
                MediaType type = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(type, params.toString());
                return api.checkLogin(body);
            }
        }.asLiveData();
    }

    /**
     * Same JSON-body pattern, sent through weixinLogin.
     */
    public LiveData<Resource<AccountResponse>> weixinLogin(final JSONObject params) {

        return new NetworkBoundResource<AccountResponse, AccountResponse>(executors) {
            @Override
            protected void saveCallResult(final AccountResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable AccountResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<AccountResponse> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<AccountResponse>> createCall() {
                LogUtils.i("Account repository create call %s", params.toString());
                MediaType type = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(type, params.toString());
                return api.weixinLogin(body);
            }
        }.asLiveData();
    }

    /**
     * Same JSON-body pattern, sent through checkFbLogin.
     */
    public LiveData<Resource<AccountResponse>> checkFbLogin(final JSONObject params) {

        return new NetworkBoundResource<AccountResponse, AccountResponse>(executors) {
            @Override
            protected void saveCallResult(final AccountResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable AccountResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<AccountResponse> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<AccountResponse>> createCall() {
                LogUtils.i("Account repository create call %s", params.toString());
                MediaType type = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(type, params.toString());
                return api.checkFbLogin(body);
            }
        }.asLiveData();
    }

    /**
     * Same JSON-body pattern, sent through bindWeixinLogin. The body holds only what the caller
     * placed in params; this method adds no fields.
     */
    public LiveData<Resource<AccountResponse>> bindWeixinLogin(final JSONObject params) {

        return new NetworkBoundResource<AccountResponse, AccountResponse>(executors) {
            @Override
            protected void saveCallResult(final AccountResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable AccountResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<AccountResponse> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<AccountResponse>> createCall() {
                LogUtils.i("Account repository create call %s", params.toString());
                MediaType type = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(type, params.toString());
                return api.bindWeixinLogin(body);
            }
        }.asLiveData();
    }

    /**
     * Same JSON-body pattern, sent through bindMailLogin.
     */
    public LiveData<Resource<AccountResponse>> bindMailLogin(final JSONObject params) {

        return new NetworkBoundResource<AccountResponse, AccountResponse>(executors) {
            @Override
            protected void saveCallResult(final AccountResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable AccountResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<AccountResponse> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<AccountResponse>> createCall() {
                LogUtils.i("Account repository create call %s", params.toString());
                MediaType type = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(type, params.toString());
                return api.bindMailLogin(body);
            }
        }.asLiveData();
    }

    /**
     * Returns an unexecuted Retrofit Call. Nothing is sent until the caller invokes execute or
     * enqueue, and each Call can run only once.
     */
    public Call<ServerResponse> unBindWechat(String openId) {
        return api.unBindWX(openId);
    }

    /**
     * Same as unBindWechat, but keyed by a mail address.
     */
    public Call<ServerResponse> unBindMail(String mail) {
        return api.unBindMail(mail);
    }

    /**
     * Sends the User object itself, not a JSON body built here.
     */
    public LiveData<Resource<User>> postUserSetting(final User set) {

        return new NetworkBoundResource<User, User>(executors) {
            @Override
            protected void saveCallResult(final User item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable User data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<User> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<User>> createCall() {
                // set is captured by reference, so any changes the caller makes to it before
                // createCall runs are included in the request.
                return api.postUserSettingInfo(set);
            }
        }.asLiveData();
    }

    /**
     * Unlike the JSONObject overload, this takes no input: the identifier comes from storage and
     * the result is a User, not an AccountResponse.
     */
    public LiveData<Resource<User>> getUserInfo() {

        return new NetworkBoundResource<User, User>(executors) {
            @Override
            protected void saveCallResult(final User item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable User data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<User> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<User>> createCall() {
                LogUtils.i("Event repository createUserEvents call");
                // Read inside createCall rather than when getUserInfo is called, so it uses
                // whatever identifier is stored at the moment the call is built.
                String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.getUserSettingInfo(uin);
            }
        }.asLiveData();
    }

    /**
     * Overload that posts params as JSON and yields an AccountResponse, using the same
     * body-building steps as the login methods.
     */
    public LiveData<Resource<AccountResponse>> getUserInfo(final JSONObject params) {

        return new NetworkBoundResource<AccountResponse, AccountResponse>(executors) {
            @Override
            protected void saveCallResult(final AccountResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable AccountResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<AccountResponse> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<AccountResponse>> createCall() {
                LogUtils.i("Account repository create call %s", params.toString());
                MediaType type = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(type, params.toString());
                return api.getUserInfo(body);
            }
        }.asLiveData();
    }

    /**
     * Same JSON-body pattern; the verification-code endpoint yields a plain ServerResponse.
     */
    public LiveData<Resource<ServerResponse>> getVerificationCode(final JSONObject params) {

        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {
            @Override
            protected void saveCallResult(final ServerResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable ServerResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<ServerResponse> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                LogUtils.i("Account repository create call %s", params.toString());
                MediaType type = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(type, params.toString());
                return api.getVerificationCode(body);
            }
        }.asLiveData();
    }


    /**
     * Takes no arguments, so every call requests the same list. An empty list is non-null, so
     * shouldFetch returns false for it; only null counts as missing.
     */
    public LiveData<Resource<List<Membership>>> getMembershipList() {

        return new NetworkBoundResource<List<Membership>, List<Membership>>(executors) {
            @Override
            protected void saveCallResult(final List<Membership> item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable List<Membership> data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<List<Membership>> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<List<Membership>>> createCall() {
                return api.getMembership();
            }
        }.asLiveData();
    }

    /**
     * Pairs the stored identifier with orderId. The anonymous class captures orderId, which is
     * allowed because the parameter is never reassigned.
     */
    public LiveData<Resource<ServerResponse>> getAliOrderInfo(String orderId) {

        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {
            @Override
            protected void saveCallResult(final ServerResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable ServerResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<ServerResponse> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                LogUtils.i("Event repository createUserEvents call");
                String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                // The identifier is passed first and orderId second.
                return api.getAliOrderInfo(uin, orderId);
            }
        }.asLiveData();
    }

    /**
     * Same flow as getAliOrderInfo, but the result is typed as WeixinOrderInfo and comes from
     * getWeixnOrderInfo.
     */
    public LiveData<Resource<WeixinOrderInfo>> getWeixinOrderInfo(String orderId) {

        return new NetworkBoundResource<WeixinOrderInfo, WeixinOrderInfo>(executors) {
            @Override
            protected void saveCallResult(final WeixinOrderInfo item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable WeixinOrderInfo data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<WeixinOrderInfo> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<WeixinOrderInfo>> createCall() {
                LogUtils.i("Event repository createUserEvents call");
                String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.getWeixnOrderInfo(uin, orderId);
            }
        }.asLiveData();
    }

    /**
     * Takes no argument; it acts on whichever identifier is stored when createCall runs.
     */
    public LiveData<Resource<ServerResponse>> deleteUserAccount() {

        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {
            @Override
            protected void saveCallResult(final ServerResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable ServerResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<ServerResponse> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                // The stored identifier is the only value sent with this request.
                String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.deleteAccount(uin);
            }
        }.asLiveData();
    }

    /**
     * Queries by the stored identifier and returns the answer as a generic ServerResponse.
     */
    public LiveData<Resource<ServerResponse>> getUnReadFeedbackCount() {
        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {
            @Override
            protected void saveCallResult(final ServerResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable ServerResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<ServerResponse> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.getUnReadFeedbackCount(uin);

            }
        }.asLiveData();
    }


    /**
     * Pairs the stored identifier with membershipId, passed in that order.
     */
    public LiveData<Resource<ServerResponse>> activeMembership(String membershipId) {

        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {
            @Override
            protected void saveCallResult(final ServerResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable ServerResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<ServerResponse> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.activeMembership(uin, membershipId);
            }
        }.asLiveData();
    }

    /**
     * Unlike most methods here, takes the user id as a parameter instead of reading storage, and
     * none of its steps log.
     */
    public LiveData<Resource<UserStatistics>> getUserStatistics(String userId) {
        return new NetworkBoundResource<UserStatistics, UserStatistics>(executors) {
            // Empty body: the statistics are not stored.
            @Override
            protected void saveCallResult(final UserStatistics item) {

            }

            @Override
            protected boolean shouldFetch(@Nullable UserStatistics data) {
                // The same null-only check as elsewhere, just without logging.
                return data == null;
            }

            @Override
            protected LiveData<UserStatistics> loadFromDb() {
                return null;
            }

            @Override
            protected LiveData<ApiResponse<UserStatistics>> createCall() {
                return api.getUserStatistics(userId);
            }
        }.asLiveData();
    }


    /**
     * Posts the feedback object as given; it is captured by reference, just like set in
     * postUserSetting.
     */
    public LiveData<Resource<ServerResponse>> createUserFeedback(UserFeedBack feedback) {

        return new NetworkBoundResource<ServerResponse, ServerResponse>(executors) {
            @Override
            protected void saveCallResult(final ServerResponse item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable ServerResponse data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<ServerResponse> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<ServerResponse>> createCall() {
                return api.createUserFeedback(feedback);
            }
        }.asLiveData();
    }

    /**
     * Lists feedback entries for the identifier read from storage inside createCall.
     */
    public LiveData<Resource<List<UserFeedBack>>> getUserFeedback(String userId) {

        return new NetworkBoundResource<List<UserFeedBack>, List<UserFeedBack>>(executors) {
            @Override
            protected void saveCallResult(final List<UserFeedBack> item) {
                LogUtils.i("rece saved contributors to db");
            }

            @Override
            protected boolean shouldFetch(@Nullable List<UserFeedBack> data) {
                LogUtils.i("rece contributor list from db: %s", data);
                return data == null;
            }

            @Override
            protected LiveData<List<UserFeedBack>> loadFromDb() {
                LogUtils.i("loadFromDb");
                return null;
            }

            @Override
            protected LiveData<ApiResponse<List<UserFeedBack>>> createCall() {
                LogUtils.i("Event repository createUserEvents call");
                String uin = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
                return api.getUserFeedback(uin);
            }
        }.asLiveData();
    }


    /**
     * Unexecuted Call that posts the User; the caller runs it and handles the response.
     */
    public Call<User> postUserDeviceToken(User user) {
        return api.postUserDeviceToken(user);
    }

    /**
     * Unexecuted Call keyed by the given userId.
     */
    public Call<ServerResponse> getLogUploadToken(String userId) {
        return api.getLogUploadToken(userId);
    }

    /**
     * Unexecuted Call with no arguments, so every invocation builds the same request.
     */
    public Call<ServerResponse> getQiniuUploadToken() {
        return api.getQiniuUploadToken();
    }

    /**
     * Unexecuted Call that passes bucketName straight through to the api.
     */
    public Call<ServerResponse> getQiniuUploadTokenByBucketName(String bucketName) {
        return api.getQiniuUploadTokenByBucketName(bucketName);
    }
}

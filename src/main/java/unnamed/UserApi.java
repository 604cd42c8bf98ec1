package unnamed;

import androidx.lifecycle.LiveData;

import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislike.vo.UserFeedBack;
import com.zenreren.dislike.vo.UserStatistics;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Account, login, membership, feedback, statistics and upload-token calls of UserRepository.
 * The original interface was missing: the method names and types are the ones UserRepository
 * calls, the verbs and paths are the ones the stand-in server (stubs/server) serves. Errors come
 * back as non-2xx with {"base_resp":{"errcode":"..."}}. {uin} is the account id kept in MMKV
 * under mmkv_user_uin.
 */
public interface UserApi {

    //ACCOUNT AND LOGIN (JSON bodies built from org.json.JSONObject)

    // {psk, uid} -> tmp_uin (a new anonymous account)
    @POST("/v1/client_api/account/register")
    LiveData<ApiResponse<AccountResponse>> registerAccount(@Body RequestBody body);

    // {uin, verification_code, uid} -> uin, session_key, login_ticket, nickname, headimgurl, email, unionid
    @POST("/v1/client_api/account/mail_login")
    LiveData<ApiResponse<AccountResponse>> mailLogin(@Body RequestBody body);

    // {tmp_key, uin, login_ticket, uid} -> session_key
    @POST("/v1/client_api/account/check_login")
    LiveData<ApiResponse<AccountResponse>> checkLogin(@Body RequestBody body);

    // {code} (from the messenger login answer) -> uin, login_ticket
    @POST("/v1/client_api/account/messenger_login")
    LiveData<ApiResponse<AccountResponse>> weixinLogin(@Body RequestBody body);

    // no caller; the stand-in refuses it
    @POST("/v1/client_api/account/fb_login")
    LiveData<ApiResponse<AccountResponse>> checkFbLogin(@Body RequestBody body);

    // {code, uin, login_ticket} -> email, unionid; errcode -50000 when that messenger account is bound elsewhere
    @POST("/v1/client_api/account/bind_messenger")
    LiveData<ApiResponse<AccountResponse>> bindWeixinLogin(@Body RequestBody body);

    // {uin, verification_code, uid} -> email, unionid; errcode -50001 when the mail is bound elsewhere
    @POST("/v1/client_api/account/bind_mail")
    LiveData<ApiResponse<AccountResponse>> bindMailLogin(@Body RequestBody body);

    // {user_info_type, uin, login_ticket} -> nickname, headimgurl, email, unionid, membershipType, expirationDate
    @POST("/v1/client_api/account/user_info")
    LiveData<ApiResponse<AccountResponse>> getUserInfo(@Body RequestBody body);

    // {psk, uin, email}: a code is mailed to email
    @POST("/v1/client_api/account/verification_code")
    LiveData<ApiResponse<ServerResponse>> getVerificationCode(@Body RequestBody body);

    // The callers pass the uin (the parameter names in UserRepository say openId and mail).
    @DELETE("/v1/client_api/user/{uin}/bind/messenger")
    Call<ServerResponse> unBindWX(@Path("uin") String uin);

    @DELETE("/v1/client_api/user/{uin}/bind/mail")
    Call<ServerResponse> unBindMail(@Path("uin") String uin);

    //USER

    // body User with its uin; fields left out (or int 0) are kept
    @POST("/v1/client_api/user/setting")
    LiveData<ApiResponse<User>> postUserSettingInfo(@Body User user);

    @GET("/v1/client_api/user/{uin}/setting")
    LiveData<ApiResponse<User>> getUserSettingInfo(@Path("uin") String uin);

    @DELETE("/v1/client_api/user/{uin}")
    LiveData<ApiResponse<ServerResponse>> deleteAccount(@Path("uin") String uin);

    // body User with uin and the push tokens
    @POST("/v1/client_api/user/devicetoken")
    Call<User> postUserDeviceToken(@Body User user);

    @GET("/v1/client_api/user/{uin}/statistics")
    LiveData<ApiResponse<UserStatistics>> getUserStatistics(@Path("uin") String userId);

    //MEMBERSHIP AND ORDERS

    @GET("/v1/client_api/membership")
    LiveData<ApiResponse<List<Membership>>> getMembership();

    // message = the order string for the payment SDK; the order stays unpaid
    @POST("/v1/client_api/user/{uin}/order/paystring/{productId}")
    LiveData<ApiResponse<ServerResponse>> getAliOrderInfo(@Path("uin") String uin, @Path("productId") String productId);

    @POST("/v1/client_api/user/{uin}/order/messenger/{productId}")
    LiveData<ApiResponse<WeixinOrderInfo>> getWeixnOrderInfo(@Path("uin") String uin, @Path("productId") String productId);

    // code 20000 = activated; any other code comes with a message to show
    @POST("/v1/client_api/user/{uin}/membership/activate")
    LiveData<ApiResponse<ServerResponse>> activeMembership(@Path("uin") String uin, @Query("code") String code);

    //FEEDBACK

    // body {uin, feedBackTxt, ...}
    @POST("/v1/client_api/feedback")
    LiveData<ApiResponse<ServerResponse>> createUserFeedback(@Body UserFeedBack feedback);

    @GET("/v1/client_api/user/{uin}/feedback")
    LiveData<ApiResponse<List<UserFeedBack>>> getUserFeedback(@Path("uin") String uin);

    // count = replies not read yet
    @GET("/v1/client_api/user/{uin}/feedback/unread")
    LiveData<ApiResponse<ServerResponse>> getUnReadFeedbackCount(@Path("uin") String uin);

    //UPLOAD TOKENS (token in message)

    // The callers pass a bucket name ("dislikeandroid").
    @GET("/v1/client_api/upload/logtoken/{bucket}")
    Call<ServerResponse> getLogUploadToken(@Path("bucket") String bucket);

    @GET("/v1/client_api/upload/token")
    Call<ServerResponse> getQiniuUploadToken();

    @GET("/v1/client_api/upload/token/{bucket}")
    Call<ServerResponse> getQiniuUploadTokenByBucketName(@Path("bucket") String bucketName);
}

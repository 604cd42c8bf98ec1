/*
 * Receives WeChat callbacks and provides static helpers for starting WeChat actions: initWeiXin
 * creates and registers the API, loginWeixin and initShareSend send requests, and results come
 * back through handleIntent in onCreate into onResp. A granted authorization code is used in one
 * of two ways, chosen by the stored mmkv_user_weixin_login flag. With the flag set, a single
 * request binds WeChat to the stored account. Without it, three chained requests (weixinLogin,
 * checkLogin, getUserInfo) log in and store keys and profile in MMKV. Either success posts a
 * WeixinLoginMessage on the event bus and closes the activity.
 */
package com.zenreren.dislikecn.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.WeixinLoginMessage;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountResponse;
import unnamed.AppRepository;
import unnamed.CalendarHelper;
import unnamed.EventBusHelper;
import unnamed.LiveDataObserver;
import unnamed.MmkvHelper;
import unnamed.StatusBarUtil;
import unnamed.WeixinLoginViewModel;

/**
 * The class groups the static helpers with the activity WeChat opens for results;
 * IWXAPIEventHandler lets handleIntent call onReq and onResp on it.
 */
public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    /**
     * Appends the current millisecond time to the type for a per-call id: "share" at 500 ms gives
     * "share500", and null gives just "500".
     */
    private static String buildTransaction(final String type){
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Only "moments" targets the timeline, while null or anything else sends to a chat. The share
     * result returns later through onResp, which closes the activity without a toast for non-auth
     * responses.
     */
    public static void initShareSend(WXMediaMessage wxMediaMessage , String share_type , IWXAPI iwxapi){
        WXMediaMessage message = new WXMediaMessage();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(share_type);
        req.message = wxMediaMessage;
        if("moments".equals(share_type)){
            //分享到朋友圈的时候
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            //分享到聊天界面
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        iwxapi.sendReq(req);
    }

    /**
     * Returns a registered API object; an empty appId only triggers a toast, and creation and
     * registration still proceed with it.
     */
    public static IWXAPI initWeiXin(Context context , String appId){
        if (TextUtils.isEmpty(appId)){
            Toast.makeText(context.getApplicationContext() , "app_id 不能为空" , Toast.LENGTH_SHORT).show();
        }
        //通过WXAPIFactory工厂，获取IWXAPI的实列
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context , appId , true);

        //将应用的appId注册到微信
        iwxapi.registerApp(appId);

        return iwxapi;
    }

    /**
     * The result arrives asynchronously as a SendAuth.Resp in onResp, and the state "app_wechat"
     * is echoed back unchanged.
     */
    public static void loginWeixin(Context context , IWXAPI mWeixinAPI) {
        //调起微信登陆流程
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        mWeixinAPI.sendReq(req);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i("WXEntryActivity onCreate dislike cn");
        super.onCreate(savedInstanceState);
        StatusBarUtil.translucent(this);
        // Requires DislikeApplication.wxApi to be set before WeChat launches this activity;
        // handleIntent reads the intent extras and calls onResp on this handler.
        DislikeApplication.wxApi.handleIntent(getIntent() , this);
    }

    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.i("微信返回结果：%s" , resp);
        if (resp instanceof SendAuth.Resp) {
            // Any non-OK errCode on an auth response is treated as a cancel and closes the
            // activity without a toast.
            if (resp.errCode != BaseResp.ErrCode.ERR_OK){
                LogUtils.i("weixin login cancel");
                WXEntryActivity.this.finish();
            } else {
                //获取登录 code
                String code = ((SendAuth.Resp) resp).code;

                // If the response object carries no code, the token is read from the launch
                // intent's extras under the key the SDK uses for auth responses.
                if(TextUtils.isEmpty(code)){
                    code = getIntent().getStringExtra("_wxapi_sendauth_resp_token");
                }

                // An empty code after the fallback only shows a warning; the request below is sent
                // anyway.
                if(TextUtils.isEmpty(code)){
                    Toast.makeText(WXEntryActivity.this , "无法获取微信用户信息，请检查相应权限" , Toast.LENGTH_SHORT).show();
                }
                LogUtils.i("weixin code received");

                // The view model is scoped to this activity, and every request's LiveData is
                // observed with the activity as owner.
                WeixinLoginViewModel weixinLoginViewModel = ViewModelProviders.of(this,
                        AppRepository.getInstance(this.getApplication())).get(WeixinLoginViewModel.class);


                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code" , code);
                    MMKV mmkv = MmkvHelper.getMMKV();

                    // decodeInt returns 0 for a key that was never written, so only a device where
                    // a WeChat login already finished (it writes 1 further down) takes the bind
                    // branch.
                    int weixin_login = mmkv.decodeInt("mmkv_user_weixin_login");

                    // 如果通过微信登录
                    if(weixin_login > 0) {
                        // Binding identifies the existing account by the uin and ticket stored
                        // during that earlier login; a missing key yields null, and put then
                        // leaves the field out.
                        jsonObject.put("uin" , mmkv.decodeString("mmkv_user_uin"));
                        jsonObject.put("login_ticket" , mmkv.decodeString("mmkv_user_login_ticker"));

                        weixinLoginViewModel.bindWeixinLogin(jsonObject).observe(WXEntryActivity.this, new LiveDataObserver<Resource<AccountResponse>>() {
                            @Override
                            public void onChanged(Resource<AccountResponse> weixinResource) {
                                if(weixinResource.status == Resource.Status.ERROR) {
                                    LogUtils.i("==================== 微信绑定失败 weixinLogin %s" , weixinResource);
                                    try{
                                        // The error message is read as a JSON body with
                                        // base_resp.errcode. If it is not JSON, or base_resp is
                                        // absent, the lookup throws, the catch absorbs it and no
                                        // toast appears.
                                        JSONObject errobj = new JSONObject(weixinResource.message);
                                        JSONObject baseResp = errobj.optJSONObject("base_resp");
                                        String errcode = baseResp.optString("errcode");

                                        // The code is compared as a string because optString
                                        // returns it in text form whether the JSON held a number
                                        // or a string.
                                        if ("-50000".equals(errcode)){
                                            Toast.makeText(WXEntryActivity.this, "此微信已绑定其他账号", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(WXEntryActivity.this, "微信绑定失败，请稍后重试。code=1", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    } finally {
                                        // finally closes the activity for every ERROR result,
                                        // whether or not a toast was shown.
                                        WXEntryActivity.this.finish();
                                    }
                                }

                                AccountResponse weixinLogin = weixinResource.data;
                                // Null data is ignored and the observer waits for a later
                                // emission.
                                if (weixinLogin != null){
                                    LogUtils.i("==================== 微信绑定成功 weixinLogin %s" , weixinLogin);

                                    WeixinLoginMessage message = new WeixinLoginMessage();

                                    // A bind result posts email and unionId with bindAccount true;
                                    // nothing is written to MMKV on this branch.
                                    message.setEmail(weixinLogin.getEmail());
                                    message.setUnionId(weixinLogin.getUnionid());

                                    message.setLoginType(1);
                                    message.setBindAccount(true);

                                    EventBusHelper.getDefault().post(message);
                                    WXEntryActivity.this.finish();
                                }
                            }
                        });

                    } else {
                        // Each later step starts inside the previous step's observer, so the three
                        // requests run strictly in sequence and a failure at step n shows code=n.
                        weixinLoginViewModel.weixinLogin(jsonObject).observe(WXEntryActivity.this, new LiveDataObserver<Resource<AccountResponse>>() {
                            @Override
                            public void onChanged(Resource<AccountResponse> weixinLoginResource) {
                                // ERROR shows code=1 and closes; null data below just returns and
                                // waits for another emission.
                                if(weixinLoginResource.status == Resource.Status.ERROR) {
                                    LogUtils.i("==================== 微信登录失败 weixinLogin");
                                    Toast.makeText(WXEntryActivity.this, "微信登录失败，请稍后重试。code=1", Toast.LENGTH_SHORT).show();
                                    WXEntryActivity.this.finish();
                                }

                                AccountResponse weixinLogin = weixinLoginResource.data;
                                if (weixinLogin == null){
                                    return;
                                }
                                try{
                                    //获取自定的 tmp_key
                                    String tmp_key = mmkv.decodeString("mmkv_user_session_key");

                                    JSONObject postData = new JSONObject();
                                    postData.put("tmp_key" , tmp_key);
                                    postData.put("uin" , weixinLogin.getUin());
                                    // uid is the stored device id; if it is absent, the null value
                                    // keeps it out of the request.
                                    postData.put("uid" , mmkv.decodeString("mmkv_device_uuid"));
                                    postData.put("login_ticket" , weixinLogin.getLogin_ticket());

                                    // One message object is captured by both nested observers and
                                    // filled step by step: ticket and uin now, session key after
                                    // checkLogin, profile after getUserInfo. It is posted only at
                                    // the end.
                                    WeixinLoginMessage message = new WeixinLoginMessage();
                                    // These two stored values are what the bind branch reads on a
                                    // later authorization.
                                    mmkv.encode("mmkv_user_login_ticker" , weixinLogin.getLogin_ticket());
                                    mmkv.encode("mmkv_user_uin" , weixinLogin.getUin());

                                    message.setLoginTicket(weixinLogin.getLogin_ticket());
                                    message.setUserUin(weixinLogin.getUin());

                                    weixinLoginViewModel.checkLogin(postData).observe(WXEntryActivity.this, new LiveDataObserver<Resource<AccountResponse>>() {
                                        @Override
                                        public void onChanged(Resource<AccountResponse> checkLoginResource) {
                                            if(checkLoginResource.status == Resource.Status.ERROR) {
                                                LogUtils.i("==================== 微信登录失败 checkLogin");
                                                Toast.makeText(WXEntryActivity.this, "微信登录失败，请稍后重试。code=2", Toast.LENGTH_SHORT).show();
                                                WXEntryActivity.this.finish();
                                            }

                                            AccountResponse checkLogin = checkLoginResource.data;
                                            if (checkLogin == null){
                                                return;
                                            }
                                            //保存服务器端分配的 sesssion_key
                                            mmkv.encode("mmkv_user_session_key" , checkLogin.getSession_key());
                                            message.setSessionKey(checkLogin.getSession_key());
                                            try{
                                                JSONObject postData = new JSONObject();
                                                // The profile request uses the uin and ticket from
                                                // the first step's captured response object, not the
                                                // MMKV copies.
                                                postData.put("user_info_type" , "1");
                                                postData.put("uin" , weixinLogin.getUin());
                                                postData.put("login_ticket" , weixinLogin.getLogin_ticket());

                                                weixinLoginViewModel.getUserInfo(postData).observe(WXEntryActivity.this , new LiveDataObserver<Resource<AccountResponse>>() {
                                                    @Override
                                                    public void onChanged(Resource<AccountResponse> userInfoResource) {
                                                        // This step uses else, so an ERROR result never
                                                        // reaches the success code below.
                                                        if(userInfoResource.status == Resource.Status.ERROR) {
                                                            LogUtils.i("==================== 微信登录失败");
                                                            Toast.makeText(WXEntryActivity.this, "微信登录失败，请稍后重试。code=3", Toast.LENGTH_SHORT).show();
                                                            WXEntryActivity.this.finish();
                                                        } else {
                                                            AccountResponse userInfoResponse = userInfoResource.data;
                                                            if (userInfoResponse == null){
                                                                return;
                                                            }
                                                            LogUtils.i("weixinlog userresponse %s" , userInfoResponse);

                                                            message.setLoginType(1);

                                                            mmkv.encode("mmkv_user_nick_name" , userInfoResponse.getNickname());
                                                            mmkv.encode("mmkv_user_avatar" , userInfoResponse.getHeadimgurl());
                                                            // Writing 1 makes the next authorization on this
                                                            // device take the bind branch.
                                                            mmkv.encode("mmkv_user_weixin_login" , 1);

                                                            message.setNickName(userInfoResponse.getNickname());
                                                            message.setImageUrl(userInfoResponse.getHeadimgurl());
                                                            message.setLoginType(1);
                                                            message.setEmail(userInfoResponse.getEmail());
                                                            message.setUnionId(userInfoResponse.getUnionid());

                                                            // Membership type and expiration date are stored in
                                                            // CalendarHelper before the message is posted.
                                                            CalendarHelper.setMembershipType(userInfoResponse.getMembershipType());
                                                            CalendarHelper.setMembershipExpirationDate(userInfoResponse.getExpirationDate());

                                                            EventBusHelper.getDefault().post(message);
                                                            WXEntryActivity.this.finish();
                                                        }

                                                    }
                                                });

                                            }catch (JSONException e){
                                                // A JSON failure while building a later request is
                                                // logged and closes the activity without a toast.
                                                LogUtils.i(e.getMessage() , e);
                                                WXEntryActivity.this.finish();
                                            }

                                        }
                                    });

                                }catch (JSONException e){
                                    LogUtils.i(e.getMessage() , e);
                                    WXEntryActivity.this.finish();
                                }
                            }
                        });
                    }
                } catch (JSONException e){
                    // This catch only sees failures while building the first request body;
                    // exceptions inside the observers are handled by their own catches.
                    LogUtils.i(e.getMessage() , e);
                    Toast.makeText(this , "微信登录失败" , Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } else {
            // Non-auth responses, such as share results, close the activity without any toast.
            finish();
        }
    }

}

/*
 * Handles the WeChat SDK callback activity and the static helpers that start WeChat actions.
 * initWeiXin creates and registers the API object, loginWeixin and initShareSend send
 * authorization and share requests, and WeChat then starts this activity with the result. onCreate
 * hands the launch intent to the shared API object, which calls onResp. A granted authorization
 * code is exchanged with the server through chained view-model requests whose results are written
 * to MMKV. On success a WeixinLoginMessage is posted on the event bus and the activity closes.
 */
package com.zenreren.dislike.wxapi;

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
import com.zenreren.dislikecn.R;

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
 * The class groups the static helpers with the activity WeChat opens to deliver results;
 * implementing IWXAPIEventHandler is what lets handleIntent call back onReq and onResp.
 */
public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {

    /**
     * Makes a request id unique per call by appending the current time in milliseconds: type
     * "moments" at 1234 ms gives "moments1234", and a null type gives just "1234".
     */
    private static String buildTransaction(final String type){
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends an already built media message to WeChat; share_type both picks the target and
     * prefixes the transaction id. Only the exact string "moments" picks the timeline, and null or
     * any other value sends to a chat.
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
        // sendReq only hands the request to WeChat; the share result comes back later as a
        // response delivered to this activity's onResp.
        iwxapi.sendReq(req);
    }

    /**
     * Returns an API object bound to appId and already registered with WeChat, ready for later
     * sendReq and handleIntent calls.
     */
    public static IWXAPI initWeiXin(Context context , String appId){
        // An empty appId only shows a toast; creation and registration below still run with that
        // value.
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
     * Starts WeChat authorization; the grant arrives asynchronously as a SendAuth.Resp in onResp,
     * not as a return value.
     */
    public static void loginWeixin(Context context , IWXAPI mWeixinAPI) {
        //调起微信登陆流程
        SendAuth.Req req = new SendAuth.Req();
        // The state string is returned unchanged with the authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        mWeixinAPI.sendReq(req);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i("WXEntryActivity onCreate dislike");
        super.onCreate(savedInstanceState);
        StatusBarUtil.translucent(this);
        // DislikeApplication.wxApi must already be set when WeChat launches this activity;
        // handleIntent reads the intent and dispatches to onReq or onResp on this handler.
        DislikeApplication.wxApi.handleIntent(getIntent() , this);
    }

    @Override
    public void onReq(BaseReq req) {
        req.getType();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Auth responses run the login chain. Every other response type is treated as a finished
        // share. An auth response with a non-OK errCode just finishes the activity.
        if (resp instanceof SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
               //获取登录 code
                String code = ((SendAuth.Resp) resp).code;
                LogUtils.i("weixin code received");

                // The view model is scoped to this activity, and each request's LiveData is
                // observed with the activity as owner, so callbacks stop once the activity is
                // destroyed.
                WeixinLoginViewModel weixinLoginViewModel = ViewModelProviders.of(this,
                        AppRepository.getInstance(this.getApplication())).get(WeixinLoginViewModel.class);

                // JSONException here can only come from building the first body; each nested step
                // catches its own, prints the trace and leaves the activity open.
                try{
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code" , code);
                    // The same MMKV instance is captured by all three callbacks and written as
                    // each step succeeds.
                    MMKV mmkv = MmkvHelper.getMMKV();

                    // Three requests run in order, each started from the previous one's result:
                    // weixinLogin turns the code into uin and login ticket, checkLogin obtains a
                    // session key, and getUserInfo fetches the profile. A failed step shows which
                    // one failed (code=1/2/3) and closes the activity.
                    weixinLoginViewModel.weixinLogin(jsonObject).observe(WXEntryActivity.this, new LiveDataObserver<Resource<AccountResponse>>() {
                        @Override
                        public void onChanged(Resource<AccountResponse> weixinLoginResource) {
                            // Any result whose data is null returns below without finishing, so
                            // this callback can run more than once before data arrives.
                            if (weixinLoginResource.status == Resource.Status.ERROR) {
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
                                postData.put("login_ticket" , weixinLogin.getLogin_ticket());
                                // Ticket and uin are persisted before checkLogin starts, so they
                                // stay stored even if a later step fails.
                                mmkv.encode("mmkv_user_login_ticker" , weixinLogin.getLogin_ticket());
                                mmkv.encode("mmkv_user_uin" , weixinLogin.getUin());

                                weixinLoginViewModel.checkLogin(postData).observe(WXEntryActivity.this, new LiveDataObserver<Resource<AccountResponse>>() {
                                    @Override
                                    public void onChanged(Resource<AccountResponse> checkLoginResource) {
                                        if (checkLoginResource.status == Resource.Status.ERROR) {
                                            Toast.makeText(WXEntryActivity.this, "微信登录失败，请稍后重试。code=2", Toast.LENGTH_SHORT).show();
                                            WXEntryActivity.this.finish();
                                        }
                                        AccountResponse checkLogin = checkLoginResource.data;
                                        if (checkLogin == null){
                                            return;
                                        }
                                        //保存服务器端分配的 sesssion_key
                                        mmkv.encode("mmkv_user_session_key" , checkLogin.getSession_key());

                                        try{
                                            JSONObject postData = new JSONObject();
                                            // The profile request reuses the uin and login_ticket
                                            // from the first step's response object captured by
                                            // the closure, not the copies in MMKV.
                                            postData.put("user_info_type" , "1");
                                            postData.put("uin" , weixinLogin.getUin());
                                            postData.put("login_ticket" , weixinLogin.getLogin_ticket());

                                            weixinLoginViewModel.getUserInfo(postData).observe(WXEntryActivity.this , new LiveDataObserver<Resource<AccountResponse>>() {
                                                @Override
                                                public void onChanged(Resource<AccountResponse> userInfoResource) {
                                                    if (userInfoResource.status == Resource.Status.ERROR) {
                                                        Toast.makeText(WXEntryActivity.this, "微信登录失败，请稍后重试。code=3", Toast.LENGTH_SHORT).show();
                                                        WXEntryActivity.this.finish();
                                                    }
                                                    AccountResponse userInfoResponse = userInfoResource.data;
                                                    LogUtils.i("登录成功获取用户信息 %s" , userInfoResponse);
                                                    if (userInfoResponse == null){
                                                        return;
                                                    }

                                                    WeixinLoginMessage message = new WeixinLoginMessage();

                                                    message.setLoginType(1);

                                                    LogUtils.i("微信登录成功后，服务器端返回的用户信息  userId: %s \n      userInfoResponse：%s" , weixinLogin.getUin() , userInfoResponse);

                                                    mmkv.encode("mmkv_user_nick_name" , userInfoResponse.getNickname());
                                                    mmkv.encode("mmkv_user_avatar" , userInfoResponse.getHeadimgurl());
                                                    // Written only after nickname and avatar are saved,
                                                    // so the flag records a login whose profile step
                                                    // also completed.
                                                    mmkv.encode("mmkv_user_weixin_login" , 1);

                                                    // Membership type is stored in CalendarHelper before
                                                    // the event is posted.
                                                    CalendarHelper.setMembershipType(userInfoResponse.getMembershipType());

                                                    // The message carries only loginType 1; the profile
                                                    // itself is stored only in MMKV above.
                                                    EventBusHelper.getDefault().post(message);
                                                    WXEntryActivity.this.finish();
                                                }
                                            });

                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }

                                    }
                                });

                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    });

                }catch (JSONException e){
                    e.printStackTrace();
                }
            } else {
                // Any non-OK authorization result closes the activity without a toast or event.
                finish();
            }
        } else {
            // Every non-auth response shows the share-success text, whatever its errCode.
            Toast.makeText(this , getString(R.string.shareSuccess), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

}

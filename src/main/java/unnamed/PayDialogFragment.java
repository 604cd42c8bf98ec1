/*
 * Bottom dialog that lets the user pay for a membership product with WeChat Pay or Alipay. The pay
 * button asks the fragment-scoped MembershipViewModel for an order, and its order LiveData
 * observers then start the chosen SDK. The Alipay result comes back from a worker thread through
 * mPayHandler. The WeChat outcome arrives as an Integer EventBus event, handled only between
 * onStart and onStop. Either success path ends in paySuccess, which refreshes the activity-wide
 * user info and closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislikecn.R;

import java.util.Map;
import java.util.Properties;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDialogFragment extends DialogFragment {
    public static final String TAG = PayDialogFragment.class.getSimpleName();

    private String mProductId;
    private String mPrice;

    private Dialog mDialog;

    /**
     * Product id and price travel in the arguments Bundle, so they come back when the system
     * recreates the fragment; onCreate reads them.
     */
    public static PayDialogFragment getInstance(String productId, String price) {
        PayDialogFragment fragment = new PayDialogFragment();
        Bundle args = new Bundle();
        args.putString("productId", productId);
        args.putString("price", price);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments both fields stay null, and the price label is then formatted with
        // null.
        if (args != null) {
            mProductId = args.getString("productId");
            mPrice = args.getString("price");
        }

    }

    /**
     * Handles results posted by the Alipay thread, where what 1 marks a result map in obj. Only
     * the status string "9000" leads to paySuccess; any other status is ignored without feedback.
     */
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    paySuccess();
                }
            }
        }
    };

    private void paySuccess() {
        // The user-info view model is scoped to the activity, so every observer of that activity's
        // instance sees the refresh.
        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        UserInfoViewModel userViewModel = ViewModelProviders.of(getActivity(), repository).get(UserInfoViewModel.class);
        userViewModel.setUserInfoUpdateLiveData();

        mDialog.dismiss();
    }


    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.button_confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }


    private void startAliPay(String orderInfo) {
        final String orderInfo2 = orderInfo;   // 订单信息
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // to mPayHandler instead of touching the UI itself.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                LogUtils.i("order info is %s", orderInfo2);
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo2, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mPayHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void startWechatPay(WeixinOrderInfo response) {
        LogUtils.i("response is " + response);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // Order fields come from the server's WeChat order response; packageValue is the fixed
        // value the WeChat SDK expects for app payment.
        PayReq payRequest = new PayReq();
        payRequest.appId = "YOUR_WECHAT_APP_ID";
        payRequest.partnerId = response.getPartnerid();
        payRequest.prepayId = response.getPrepayid();
        payRequest.packageValue = "Sign=WXPay";
        payRequest.nonceStr = response.getNoncestr();
        payRequest.timeStamp = response.getTimestamp();
        payRequest.sign = response.getSign();

        wxApi.sendReq(payRequest);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field because paySuccess and onMessageEvent dismiss it directly.
        mDialog = new Dialog(getActivity(), R.style.BottomDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_fragment_membership_pay);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawableResource(R.drawable.bg_card_round_top_border);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Attributes are edited in place to pin the dialog to the bottom edge at full width.
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;

        final CheckBox weixinCheckBox = (CheckBox) mDialog.findViewById(R.id.check_weixin);
        final CheckBox aliPayCheckBox = (CheckBox) mDialog.findViewById(R.id.check_alipay);
        final TextView payButton = (TextView) mDialog.findViewById(R.id.btn_pay);
        // The label starts in its WeChat form.
        payButton.setText(getResources().getString(R.string.weixinPayPrice, mPrice));


        AppRepository repository = AppRepository.getInstance(getActivity().getApplication());
        final MembershipViewModel membershipViewModel =
                ViewModelProviders.of(this, repository).get(MembershipViewModel.class);

        // Makes the two boxes act as a radio pair: checking one unchecks the other and switches
        // the label. The unchecking call re-enters this listener with isChecked false, which does
        // nothing, so there is no loop. If the user unchecks the selected box, both stay unchecked
        // and a pay click then requests no order.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.check_weixin:
                        if (isChecked) {
                            weixinCheckBox.setChecked(true);
                            aliPayCheckBox.setChecked(false);
                            payButton.setText(getResources().getString(R.string.weixinPayPrice, mPrice));
                        }
                        break;
                    case R.id.check_alipay:
                        if (isChecked) {
                            weixinCheckBox.setChecked(false);
                            aliPayCheckBox.setChecked(true);
                            payButton.setText(getResources().getString(R.string.aliPayPrice, mPrice));
                        }
                        break;
                }
            }
        };
        weixinCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        aliPayCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);

        // Requests an order for whichever method is checked; the LiveData observers below react
        // when the view model publishes it.
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Properties p = new Properties();
                p.setProperty("paybutton", weixinCheckBox.isChecked() ? "weixin" : "alipay");
                if (weixinCheckBox.isChecked()) {
                    LogUtils.i("============= weixin pay, product %s", mProductId);
                    membershipViewModel.setMembershipTypeWeixinLiveData(mProductId);
                }
                if (aliPayCheckBox.isChecked()) {
                    LogUtils.i("=========== alipay ====, product %s", mProductId);
                    membershipViewModel.setMembershipTypeAliPayLiveData(mProductId);
                }
            }
        });

        // The Alipay order string is the response message; a null response or an empty message
        // starts no payment.
        membershipViewModel.getAliOrderMessageLiveData().observe(this, new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> serverResponseResource) {
                if (serverResponseResource.data != null &&
                        !TextUtils.isEmpty(serverResponseResource.data.getMessage())) {
                    LogUtils.i("==============" + serverResponseResource.data.getMessage());
                    startAliPay(serverResponseResource.data.getMessage());
                }
            }
        });
        // Any non-null WeChat order starts payment; the Resource status is not checked.
        membershipViewModel.getWeixinOrderMessageLiveData().observe(this, new LiveDataObserver<Resource<WeixinOrderInfo>>() {
            @Override
            public void onChanged(Resource<WeixinOrderInfo> weixinOrderInfoResource) {
                if (weixinOrderInfoResource.data != null) {
                    startWechatPay(weixinOrderInfoResource.data);
                }
            }
        });
        return mDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are handled only while the fragment is
        // started.
        EventBusHelper.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        EventBusHelper.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread because it shows toasts and dismisses the dialog. ERR_OK runs the
     * success path. User cancel and any other code close the dialog with a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Integer paySuccess) {
        LogUtils.i("event bus on MessageEvent, paySuccess %s", paySuccess);
        if (paySuccess == BaseResp.ErrCode.ERR_OK) {
            paySuccess();
            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_LONG).show();

        }
        else if (paySuccess == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(getActivity(), "取消支付", Toast.LENGTH_LONG).show();
            mDialog.dismiss();
        } else {
            Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_LONG).show();
            mDialog.dismiss();
        }
    }
}

/*
 * Exposes membership screen data as LiveData through four independent pipelines: Alipay orders,
 * WeChat orders, the membership list and activation codes. Each setter pushes a value into a
 * trigger MutableLiveData, and a switchMap turns every new trigger value into a fresh repository
 * request whose Resource results the matching getter exposes. A request runs only while its output
 * LiveData has an active observer; if the setter is called first, the stored trigger value is
 * applied when an observer attaches.
 */
package unnamed;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.ServerResponse;

import java.util.List;

public class MembershipViewModel extends AndroidViewModel {

    private UserRepository repository;
    private MutableLiveData<String> aliPayMembershipType = new MutableLiveData<>();
    private LiveData<Resource<ServerResponse>> aliOrderMessage;
    private MutableLiveData<String> weixinMembershipType = new MutableLiveData<>();
    private LiveData<Resource<WeixinOrderInfo>> weixinOrderMessage;
    private LiveData<Resource<ServerResponse>> activationCodeResponse;
    private LiveData<Resource<List<Membership>>> membershipList;
    private MutableLiveData<Integer> membershipUpdate = new MutableLiveData<>();
    private MutableLiveData<String> activationCodeRequest = new MutableLiveData<>();


    public MembershipViewModel(@NonNull Application application, final UserRepository repository) {
        super(application);

        this.repository = repository;

        // switchMap drops the previous repository LiveData whenever a new type arrives, so only
        // the latest order request's results reach observers.
        aliOrderMessage = Transformations.switchMap(aliPayMembershipType, new Function<String, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(String membershipType) {
                return repository.getAliOrderInfo(membershipType);
            }
        });

        weixinOrderMessage = Transformations.switchMap(weixinMembershipType, new Function<String, LiveData<Resource<WeixinOrderInfo>>>() {
            @Override
            public LiveData<Resource<WeixinOrderInfo>> apply(String userMembershipType) {
                return repository.getWeixinOrderInfo(userMembershipType);
            }
        });

        // The Integer value is ignored; it serves only as a refresh signal.
        membershipList = Transformations.switchMap(membershipUpdate, new Function<Integer, LiveData<Resource<List<Membership>>>>() {
            @Override
            public LiveData<Resource<List<Membership>>> apply(Integer input) {
                return repository.getMembershipList();
            }
        });

        // Each activation code set through setActivationCodeRequestLiveData starts its own
        // activeMembership call while this result is observed.
        activationCodeResponse = Transformations.switchMap(activationCodeRequest,
                new Function<String, LiveData<Resource<ServerResponse>>>() {
            @Override
            public LiveData<Resource<ServerResponse>> apply(String input) {
                return repository.activeMembership(input);
            }
        });
    }

    public LiveData<Resource<ServerResponse>> getActivationCodeResponse() {
        return activationCodeResponse;
    }

    public LiveData<Resource<ServerResponse>> getAliOrderMessageLiveData() {
        return aliOrderMessage;
    }

    public LiveData<Resource<List<Membership>>> getMembershipLiveData() {
        return membershipList;
    }

    public LiveData<Resource<WeixinOrderInfo>> getWeixinOrderMessageLiveData() {
        return weixinOrderMessage;
    }

    /**
     * setValue must run on the main thread; from a background thread it throws instead of posting
     * the value.
     */
    public void setActivationCodeRequestLiveData(String activationCode) {
        activationCodeRequest.setValue(activationCode);
    }

    public void setMembershipTypeAliPayLiveData(String MemberType) {
        aliPayMembershipType.setValue(MemberType);
    }
    public void setMembershipTypeWeixinLiveData(String MemberType) {
        weixinMembershipType.setValue(MemberType);
    }

    public void setMembershipUpdaetLiveData() {
        com.blankj.utilcode.util.LogUtils.i("准备更新会员页面信息");
        // Always sets 1, but setValue notifies on every call even with an equal value, so each
        // call runs the switchMap function again and requests the list anew.
        membershipUpdate.setValue(1);
    }
}

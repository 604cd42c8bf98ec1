/*
 * Shows the user's feedback history with developer replies and lets the user post new feedback.
 * onActivityCreated gets the activity-scoped FeedbackViewModel, gives it the user id kept in MMKV,
 * and observes two LiveData values. The feedback list is flattened so each entry is followed by
 * its replies, then bound to a new adapter. A successful post response clears the input and sets
 * the same user id again. The submit button either warns about empty text or hands the text to the
 * view model, and names and the avatar come from MMKV keys read each time a row is bound.
 */
package com.zenreren.dislike.ui.setting.feedback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.arch.nestlistview.NestFullListView;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.UserFeedBack;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.BindingListAdapter;
import unnamed.CellHolder;
import unnamed.CreationExtrasUtils;
import unnamed.EventDateUtils;
import unnamed.FeedbackViewModel;
import unnamed.LiveDataObserver;
import unnamed.MmkvHelper;
import unnamed.ViewBackgroundUtils;
import unnamed.CreationExtras;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.groupListView)
    NestFullListView mGroupListView;
    @BindView(R.id.feedback_edit_text)
    EditText feedBackContent;
    @BindView(R.id.feedback_submit)
    TextView submitButton;
    @BindView(R.id.feedback_list_title)
    TextView listTitleView;

    /**
     * Keeps order and puts each feedback right before its replies: [F1 with replies R1 and R2, F2
     * with none] becomes [F1, R1, R2, F2]; a null input gives an empty list and a null reply list
     * adds nothing.
     */
    private List<UserFeedBack> convertToDisplayList(List<UserFeedBack> list) {
        List<UserFeedBack> newList = new ArrayList<>();
        if (list != null) {
            for (UserFeedBack u : list) {
                newList.add(u);
                List<UserFeedBack> replyList = u.getFeedbackReplyList();
                if (replyList != null) {
                    newList.addAll(replyList);
                }
            }
        }
        return newList;
    }

    public static FeedbackFragment create() {
        return new FeedbackFragment();
    }

    @Override
    public void initViews() {
        Log.d("FeedbackFragment", "init view.");
        toolbar.setCenterTitle(R.string.settingFeedback);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        // Unlike the reminder screen, going back here posts nothing.
        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateBack();
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppRepository rep = AppRepository.getInstance(getActivity().getApplication());
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity(), rep);
        FeedbackViewModel vm = viewModelProvider.get(FeedbackViewModel.class);
        MMKV mmkv = MmkvHelper.getMMKV();
        vm.setUserId(mmkv.decodeString("mmkv_user_uin"));
        // Using the view lifecycle owner removes this observer when the fragment's view is
        // destroyed.
        vm.getUserFeedBackList().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<List<UserFeedBack>>>() {
            @Override
            public void onChanged(Resource<List<UserFeedBack>> listResource) {
                // The status isn't checked: any emission whose data is non-null redraws the list,
                // and null data leaves the shown list as it was.
                List<UserFeedBack> userFeedBackList = listResource.data;
                if (userFeedBackList != null) {
                    List<UserFeedBack> dataList = convertToDisplayList(userFeedBackList);
                    // The list title is hidden when there is neither feedback nor any reply.
                    listTitleView.setVisibility(dataList.size() > 0 ? View.VISIBLE : View.GONE);
                    LogUtils.i("userFeedBackList size is %s", userFeedBackList.size());
                    // A new adapter is built for each emission over the flattened list, so one
                    // cell layout renders both feedback and replies.
                    BindingListAdapter<UserFeedBack> adapter = new BindingListAdapter<UserFeedBack>(R.layout.feedback_list_cell, dataList) {
                        @Override
                        public void onBind(int position, UserFeedBack userFeedBack, CellHolder holder) {
                            LogUtils.i("userFeedBack title is %s", userFeedBack.getFeedBackTxt());
                            // The nickname is read for each bound row; an empty or missing value
                            // falls back to the dislikeUser string.
                            String name = mmkv.decodeString("mmkv_user_nick_name");
                            if (TextUtils.isEmpty(name)) {
                                name = FeedbackFragment.this.getContext().getString(R.string.dislikeUser);
                            }
                            // A positive parent id marks a reply: it gets the indented background,
                            // the developer name and the fixed home icon. Each branch sets both
                            // the background and the avatar, so a reused row never keeps the other
                            // kind's look.
                            if (userFeedBack.getParentId() > 0) {
                                ViewBackgroundUtils.setBackgroundKeepingPadding(holder.getConvertView(), R.drawable.bg_radius_border_with_indent);
                                name = FeedbackFragment.this.getContext().getString(R.string.dislikeDeveloper);
                                ((ImageView)holder.getView(R.id.user_avatar)).setImageResource(R.drawable.home);
                            } else {
                                ViewBackgroundUtils.setBackgroundKeepingPadding(holder.getConvertView(), R.drawable.bg_with_seperator_bottom);
                                // The user's own avatar URL from MMKV is loaded circle-cropped,
                                // with home as placeholder, and a timeout of 1000*60*10 = 600000
                                // ms, ten minutes.
                                Glide.with(FeedbackFragment.this.getContext())
                                        .load(mmkv.decodeString("mmkv_user_avatar"))
                                        .placeholder(R.drawable.home)
                                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                        .apply(RequestOptions.timeoutOf(1000*60*10))
                                        .into((ImageView)holder.getView(R.id.user_avatar));
                            }
                            ((TextView)holder.getView(R.id.user_name)).setText(name);
                            ((TextView)holder.getView(R.id.feedback_content)).setText(userFeedBack.getFeedBackTxt());
                            ((TextView)holder.getView(R.id.feedback_date)).setText(EventDateUtils.getDisplayDateString(userFeedBack.getCreateTime()));
                        }
                    };
                    mGroupListView.setAdapter(adapter);
                }
            }
        });
        vm.getServerResponse().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<ServerResponse>>() {
            @Override
            public void onChanged(Resource<ServerResponse> userServerResourceResource) {
                // Only a posted feedback clears the text; a failed one keeps it for another try.
                if (userServerResourceResource.status != Resource.Status.SUCCESS) {
                    return;
                }
                LogUtils.i("post feedback success");
                // Clearing the box keeps a successful text from being sent again by another tap.
                feedBackContent.setText("");
                // The id is read again from MMKV, the same key used at start.
                vm.setUserId(mmkv.decodeString("mmkv_user_uin"));
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty only catches zero length, so text of only spaces is still
                // posted.
                String content = feedBackContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    // The dialog's single button only closes it; nothing is posted.
                    new AlertDialog.Builder(getContext()).setMessage(getString(R.string.inputFeedBack)).setPositiveButton(getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    // The text stays in the box until a SUCCESS response clears it.
                    vm.setUserFeedBackPostData(content);
                }
            }
        });
    }

    /**
     * Left empty because observers are set up in onActivityCreated.
     */
    @Override
    public void observe() {

    }

    @Override
    public void loadData() {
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
    public void setListeners() {
    }

    /**
     * This layout must hold all five ids the view binding looks up.
     */
    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_user_feedback;
    }

    /**
     * Builds view model creation extras from this fragment through CreationExtrasUtils.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.extrasOf(this);
    }
}

/*
 * Shows the signed-in user's profile (avatar, nickname, gender, birthday and email) and lets the
 * user edit it. Cached values in MMKV paint the avatar and name first. LoginViewModel's user
 * LiveData, keyed by the uin stored under "mmkv_user_uin", then fills every field. Each edit
 * builds a User holding only the uin and the changed field and passes it to
 * UserInfoViewModel.setUserForUpdateiveData. Avatar changes go through a gallery picker with
 * cropping and a Qiniu upload before reaching that same update call. Both view models are taken
 * from the host activity, so every method that looks them up gets the same shared instances.
 */
package com.zenreren.dislike.ui.setting.userinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislikecn.R;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.qiniu.android.http.ResponseInfo;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import unnamed.LoginViewModel;
import unnamed.ImageCropEngine;
import unnamed.EventDateUtils;
import unnamed.HostSettings;
import unnamed.AppRepository;
import unnamed.MmkvHelper;
import com.qiniu.android.storage.UpCompletionHandler;
import unnamed.UserInfoViewModel;
import unnamed.PermissionHelper;
import unnamed.TimeSelectListener;
import unnamed.ImageEngines;
import unnamed.LiveDataObserver;
import com.bigkoo.pickerview.listener.CustomListener;
import com.luck.picture.lib.config.SelectMimeType;
import unnamed.ResourceUtils2;
import unnamed.BaseFragment;
import com.luck.picture.lib.basic.PictureSelector;
import unnamed.PictureSelectorStyles;
import unnamed.QiniuManagerHolder;

public class UserInfoFragment extends BaseFragment {
    /**
     * Rebuilt by initLunarPicker on every birthday tap. The picker's finish and cancel handlers
     * read and dismiss this field, so it must hold the picker currently on screen.
     */
    private TimePickerView datePicker;
    /**
     * Passed to PictureSelector.forResult and matched in onActivityResult. Only a result carrying
     * this code together with RESULT_OK starts an avatar upload.
     */
    private final int avatarRequestCode = 19;

    /**
     * These bound fields are set by UserInfoFragment_ViewBinding once the layout is inflated, and
     * unbind sets them back to null.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_avatar)
    AppCompatImageView avatarImageView;
    @BindView(R.id.user_name)
    TextView userNameTextView;
    @BindView(R.id.setting_name_cell)
    LinearLayout nameCell;
    @BindView(R.id.user_birthday)
    TextView birthdayTextView;
    @BindView(R.id.setting_gender_cell)
    LinearLayout genderCell;
    @BindView(R.id.user_gender)
    TextView userGender;
    @BindView(R.id.user_email)
    TextView userEmail;

    public static UserInfoFragment create() {
        return new UserInfoFragment();
    }

    /**
     * Maps the server's sex code to a label: 1 is male, 2 is female, and any other value, such as
     * 0, shows "not set". The gender dialog stores list index + 1, so its two entries map onto
     * codes 1 and 2.
     */
    private String getGender(int sexType) {
        switch (sexType) {
            case 1:
                return getString(R.string.genderMale);
            case 2:
                return getString(R.string.genderFemale);
            default:
                return getString(R.string.genderNotSet);
        }
    }

    /**
     * Builds a dialog-style date picker shown from the bottom of the screen. startDate is parsed
     * with the display format, and an empty or unparseable value falls back to today. The only
     * caller passes null, so the picker always opens on the current date.
     */
    private void initLunarPicker(View.OnClickListener onClickListener, String startDate) {
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        // Scoped to the activity, so the finish handler below posts to the same view model the
        // fragment observes.
        UserInfoViewModel viewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserInfoViewModel.class);
        Date selectedDate = null;
        if (!TextUtils.isEmpty(startDate)) {
            try {
                selectedDate = EventDateUtils.getDisplayDateFormate().parse(startDate);
            } catch (ParseException e) {
                // A bad date string does not abort the picker. It opens on today instead.
                selectedDate = new Date();
                e.printStackTrace();
            }
        } else {
            selectedDate = new Date();
        }
        // 初始化阴历时间选择器
        // 初始化开始结束时间
        Calendar currentDate = Calendar.getInstance();
        // Calendar.getInstance keeps the current time of day. Only year, month and day are then
        // set, and those are the only wheels shown.
        currentDate.setTime(selectedDate);
        Calendar startDate2 = Calendar.getInstance();
        // The selectable range runs from 1 January 1918 through 31 December 2069. Dates outside it
        // cannot be reached on the wheels.
        startDate2.set(1918, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, Calendar.DECEMBER, 31);
        // 设置时间监听器以及布局、行为等
        datePicker = new TimePickerBuilder(getActivity(), new TimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

            }
        })
                .setDate(currentDate)// 设置当前日期
                .setRangDate(startDate2,endDate)// 设置范围
                // 时间选择器布局 CustomListener()， 样式回调
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    /**
                     * 设置时间选择器 seekBar 权重
                     * @param customDatePickerView 时间选择器View
                     * @param yearWeight 年份 seekBar 权重
                     * @param monthWeight 月份 seekBar 权重
                     */
                    private void setTimePickerChildWeight(View customDatePickerView, float yearWeight, float monthWeight){
                        // Gives the first child of the wheel container (the year wheel) yearWeight
                        // and every later child monthWeight. For example, weights 1.2 and 1 make
                        // the year column a little wider than each of the others.
                        ViewGroup llContent = customDatePickerView.findViewById(R.id.timepicker);
                        View mYearView = llContent.getChildAt(0);
                        LinearLayout.LayoutParams mYearParams = (LinearLayout.LayoutParams) mYearView.getLayoutParams();
                        mYearParams.weight = yearWeight;
                        mYearView.setLayoutParams(mYearParams);

                        for(int i=1;i<llContent.getChildCount();i++) {
                            View mChildView = llContent.getChildAt(i);
                            LinearLayout.LayoutParams mChildViewParams = (LinearLayout.LayoutParams) mChildView.getLayoutParams();
                            mChildViewParams.weight = monthWeight;
                            mChildView.setLayoutParams(mChildViewParams);
                        }
                    }
                    // Wires the finish and cancel buttons of the custom layout, because that
                    // layout replaces the picker's default buttons.
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        final RadioGroup switchRadioGroup = (RadioGroup) v.findViewById(R.id.solar_lunar_switch);
                        // The solar/lunar switch is hidden, so the user cannot change the calendar
                        // mode from this dialog.
                        switchRadioGroup.setVisibility(View.GONE);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reads the current wheel positions. The date is
                                // formatted with EventDateUtils before being sent, and the User
                                // sent carries only the uin and the birthday.
                                Date selectedDate = datePicker.returnData();
                                MMKV mmkv = MmkvHelper.getMMKV();
                                User user = new User();
                                user.setUin(mmkv.decodeString("mmkv_user_uin"));
                                user.setBirthday(EventDateUtils.getFormateDate(selectedDate));
                                // The result of the update arrives through the getUpdateResult
                                // observer registered in onActivityCreated.
                                viewModel.setUserForUpdateiveData(user);
                                datePicker.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePicker.dismiss();
                            }
                        });
                    }
                })
                .isDialog(true)//是否显示为对话框样式
                // 设置时间选择器显示的指示类型
                .setType(new boolean[]{true, true, true, false, false, false})
                // 时间选择器各seekBar label
                .setLabel("","","","","","")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项都显示label文字， 仅在设置label之后有效
                .setDividerColor(getResources().getColor(R.color.colorSeparator))
                .setTextColorCenter(getResources().getColor(R.color.colorTheme))
                .setTextColorOut(getResources().getColor(R.color.colorDisabled))
                .setBgColor(getResources().getColor(R.color.colorBackgroundCard))
                .setDividerColor(Color.DKGRAY)
                .build();
        // The dialog exists because of isDialog(true). Its container is stretched to full width at
        // the bottom with no side margins, so it appears as a bottom sheet.
        Dialog mDialog = datePicker.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            datePicker.getDialogContainerLayout().setLayoutParams(params);
            // The window may be null, so the slide animation, bottom gravity and 30% background
            // dim are only applied when a window is present.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Opens a text dialog prefilled with the name currently shown. On confirm, the nickname is
     * written to MMKV before the server update is requested, so the cached name changes whatever
     * the update returns. No validation is done, so an empty field sends an empty nickname.
     */
    private void showEditNameDialog(String defaultNickName) {
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        UserInfoViewModel viewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserInfoViewModel.class);

        // Inflated with a null parent because the AlertDialog supplies its own container once
        // setView is called.
        @SuppressLint("InflateParams")
        View nameView = LayoutInflater.from(getContext()).inflate(R.layout.alter_dialog_edit_name, null);
        final EditText editNameText = nameView.findViewById(R.id.edit_name);
        editNameText.setText(defaultNickName);
        // 弹出框
        AlertDialog.Builder builderEditName = new AlertDialog.Builder(getContext());

        builderEditName.setTitle(getString(R.string.dialogEditName));
        builderEditName.setView(nameView);

        builderEditName.setPositiveButton(getString(R.string.button_confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                MMKV mmkv = MmkvHelper.getMMKV();
                User user = new User();
                user.setUin(mmkv.decodeString("mmkv_user_uin"));
                // The User carries only the uin and the new nickname, so the update changes just
                // the name.
                user.setNickName(editNameText.getText().toString());
                mmkv.encode("mmkv_user_nick_name", user.getNickName());
                viewModel.setUserForUpdateiveData(user);
                dialogInterface.dismiss();
            }
        });
        builderEditName.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog dialogEditName = builderEditName.create();
        dialogEditName.show();
        // getButton returns the button only after the dialog has been shown, so the colour is
        // applied after show().
        dialogEditName.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(getContext(), R.color.colorTheme));
    }

    /**
     * The User is created before the dialog opens and changed by each radio tap. Index 0 is
     * preselected and sexType starts at 1, so confirming without a tap saves male, while tapping
     * the second entry (index 1) saves 2. The user's current gender is not preselected.
     */
    private void showGenderRadioDialog() {
        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        UserInfoViewModel viewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserInfoViewModel.class);

        final String gender[] = {getContext().getString(R.string.genderMale), getContext().getString(R.string.genderFemale)};
        AlertDialog.Builder builderGender = new AlertDialog.Builder(getContext());
        builderGender.setTitle(getString(R.string.dialogGenderRadio));
        MMKV mmkv = MmkvHelper.getMMKV();
        User user = new User();
        user.setUin(mmkv.decodeString("mmkv_user_uin"));
        user.setSexType(1);
        builderGender.setSingleChoiceItems(gender, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtils.i("showGenderRadioDialog setSingleChoiceItems result %s", which);
                // Converts the list index to the server code: 0 becomes 1 (male) and 1 becomes 2
                // (female).
                user.setSexType(which + 1);
            }
        });
        builderGender.setPositiveButton(getString(R.string.button_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here which is the button identifier, not a list index. It is logged only, and
                // the choice comes from the user object.
                LogUtils.i("showGenderRadioDialog result %s", which);
                viewModel.setUserForUpdateiveData(user);
                dialog.dismiss();
            }
        });
        builderGender.setNegativeButton(getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialogGender = builderGender.create();
        dialogGender.show();
        dialogGender.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ResourceUtils2.getColor(getContext(), R.color.colorTheme));
    }

    /**
     * Sets up the toolbar and the click handlers of every editable cell. Each handler builds its
     * dialog or picker fresh on every tap.
     */
    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.accountInfo);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before popping, the back button sets the login type to the value it already
                // holds.
                AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
                LoginViewModel mainViewModel = ViewModelProviders.of(getActivity(), appRepository).get(LoginViewModel.class);
                mainViewModel.setLoginType(mainViewModel.getLoginType().getValue());
                popBack();
            }
        });
        // Captured so the nested listeners can pass the fragment itself, not the anonymous
        // listener, to PermissionHelper and PictureSelector.
        UserInfoFragment fragment = UserInfoFragment.this;
        avatarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for read and write external storage permissions. The two Chinese strings
                // are the labels shown with the request, and the gallery only opens from the
                // success callback.
                PermissionHelper.requestPermissions(fragment, Arrays.asList(new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}), "存储", "设置个人头像",
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void success() {
                                // Opens an image-only gallery with no camera tile and 20 items per
                                // page. Crop is on, except for types ImageCropEngine lists as
                                // unsupported. The pick returns through onActivityResult with
                                // avatarRequestCode.
                                PictureSelector.create(fragment)
                                        .openGallery(SelectMimeType.ofImage())
                                        .isDisplayCamera(false)
                                        .setSelectorUIStyle(PictureSelectorStyles.getWechatStyle())
                                        .setRecyclerAnimationMode(2)
                                        .setImageEngine(ImageEngines.createGlideEngine())
                                        .setLanguage(-1)
                                        .isPageSyncAlbumCount(true)
                                        .isPreviewImage(true)
                                        .isPageStrategy(true, 20)
                                        .isPreviewFullScreenMode(true)
                                        .isPreviewZoomEffect(true)
                                        .isMaxSelectEnabledMask(true)
                                        .isDisplayTimeAxis(true)
                                        .isFastSlidingSelect(true)
                                        .setSelectionMode(1)
                                        .setCropEngine(new ImageCropEngine(fragment.getContext()))
                                        .setSkipCropMimeType(ImageCropEngine.getNotSupportCrop())
                                        .forResult(avatarRequestCode);
                            }

                            @Override
                            public void fail() {

                            }
                        });
            }
        });
        birthdayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is rebuilt before each show, so datePicker always refers to a fresh
                // instance tied to the current activity.
                initLunarPicker(null, null);
                datePicker.show(v);
            }
        });
        genderCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderRadioDialog();
            }
        });
        nameCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 修改用户名
                showEditNameDialog(userNameTextView.getText().toString());
                AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
                LoginViewModel viewModel = ViewModelProviders.of(getActivity(), appRepository).get(LoginViewModel.class);
                viewModel.getLogUploadToken("dislikeandroid").enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        LogUtils.i("qiniu Upload Success, response is %s");
                    }

                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        ServerResponse qiniuToken = response.body();
                        if (qiniuToken != null) {
                            for (File file: LogUtils.getLogFiles()) {
                                QiniuManagerHolder.getQiniuUploadManager().put(file, null, qiniuToken.getMessage(), new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                        if(info.isOK())
                                        {
                                            LogUtils.i("qiniu Upload Success, response is %s", response);
                                        }
                                        else
                                        {
                                            LogUtils.i("qiniu Upload Fail, response is");
                                        }
                                    }
                                }, null);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void observe() {

    }

    /**
     * The avatar and name are painted from the MMKV cache first, then both observers are attached.
     * They use getViewLifecycleOwner, so they stop when the view is destroyed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MMKV mmkv = MmkvHelper.getMMKV();
        String avatarUrl = mmkv.decodeString("mmkv_user_avatar");
        String nickName = mmkv.decodeString("mmkv_user_nick_name");

        // Glide crops the avatar to a circle. timeoutOf takes milliseconds, so 600000 allows ten
        // minutes.
        Glide.with(getContext())
                .load(avatarUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .apply(RequestOptions.timeoutOf(600000))
                .into(avatarImageView);
        userNameTextView.setText(nickName);

        AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
        LoginViewModel qualifiedLoginViewModel = ViewModelProviders.of(getActivity(), appRepository).get(LoginViewModel.class);
        UserInfoViewModel userInfoViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserInfoViewModel.class);
        // After a profile update succeeds, the returned avatar URL is cached. The stored uin is
        // then passed to setUserUin again, the same call that starts the profile observation
        // below.
        userInfoViewModel.getUpdateResult().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<User>>() {
            @Override
            public void onChanged(Resource<User> value) {
                User user = value.data;
                if (user != null) {
                    mmkv.encode("mmkv_user_avatar", user.getAvatarUrl());
                    qualifiedLoginViewModel.setUserUin(mmkv.decodeString("mmkv_user_uin"));
                }
            }
        });
        // Observers receive the latest value when they attach, so setting the uin before observing
        // getUserLiveData does not lose the first result.
        qualifiedLoginViewModel.setUserUin(mmkv.decodeString("mmkv_user_uin"));
        qualifiedLoginViewModel.getUserLiveData().observe(getViewLifecycleOwner(), new LiveDataObserver<Resource<User>>() {
            @Override
            public void onChanged(Resource<User> userResource) {
                // A Resource with null data, such as one still loading, leaves the views
                // unchanged.
                User user = userResource.data;
                if (user != null) {
                    LogUtils.i("viewModel.getUserLiveData, User is: %s", user);
                    Glide.with(getContext())
                            .load(user.getAvatarUrl())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .apply(RequestOptions.timeoutOf(600000))
                            .into(avatarImageView);
                    userNameTextView.setText(user.getNickName());
                    userGender.setText(getGender(user.getSexType()));
                    birthdayTextView.setText(TextUtils.isEmpty(user.getBirthday()) ? "1985-08-09" : user.getBirthday());
                    // A missing email reuses the "not set" string used for gender.
                    userEmail.setText(TextUtils.isEmpty(user.getEmail()) ? getString(R.string.genderNotSet) : user.getEmail());
                    // The avatar URL is cached so the next visit paints it from MMKV before the
                    // network replies.
                    mmkv.encode("mmkv_user_avatar", user.getAvatarUrl());
                }
            }
        });
    }

    /**
     * Handles only the avatar picker's result, and only when the user confirmed a selection.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtils.i("UserInfo Fragment onActivityResult ========================. requestCode:%s, resultCode:%s", requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == avatarRequestCode && resultCode == Activity.RESULT_OK) {
            // Single selection is used, so the first entry is the chosen image. Its available path
            // is the file that gets uploaded.
            ArrayList<LocalMedia> result = PictureSelector.obtainSelectorList(data);
            // get and upload avatar image
            File avatarFile = FileUtils.getFileByPath(result.get(0).getAvailablePath());
            AppRepository appRepository = AppRepository.getInstance(getActivity().getApplication());
            LoginViewModel viewModel = ViewModelProviders.of(getActivity(), appRepository).get(LoginViewModel.class);
            UserInfoViewModel userInfoViewModel = ViewModelProviders.of(getActivity(), appRepository).get(UserInfoViewModel.class);
            // Fetches an upload token first. A network failure shows a server-error toast, while a
            // response with no body skips the upload without a message.
            viewModel.getQiniuUploadToken().enqueue(new Callback<ServerResponse>() {
                @Override
                public void onFailure(Call<ServerResponse> call, Throwable t) {
                    LogUtils.e("qiniu Upload fail, response is %s");
                    ToastUtils.showShort(getString(R.string.serverError));
                }

                @Override
                public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                    ServerResponse qiniuToken = response.body();
                    if (qiniuToken != null) {
                        // A null key and null options are passed. The key the upload returns is
                        // what the avatar URL is built from.
                        QiniuManagerHolder.getQiniuUploadManager().put(avatarFile, null, qiniuToken.getMessage(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                if(info.isOK())
                                {
                                    LogUtils.i("qiniu Upload Success, response is %s", response);
                                    // 上传成功之后返回的是一个文件名, 拼上图片域名即为头像地址
                                    String avatarUrl = HostSettings.host(R.string.avatar_host) + response.optString("key");
                                    MMKV mmkv = MmkvHelper.getMMKV();
                                    User user = new User();
                                    user.setUin(mmkv.decodeString("mmkv_user_uin"));
                                    user.setAvatarUrl(avatarUrl);
                                    // The new URL is cached before the server confirms the update.
                                    // The observer in onActivityCreated then caches the URL the
                                    // server returns.
                                    mmkv.encode("mmkv_user_avatar", avatarUrl);
                                    userInfoViewModel.setUserForUpdateiveData(user);
                                }
                                else
                                {
                                    LogUtils.i("qiniu Upload Fail, response is");
                                }
                            }
                        }, null);
                    }
                }
            });
        }
    }

    @Override
    public int getContentViewLayout() {
        // This layout holds the ids that UserInfoFragment_ViewBinding looks up.
        return R.layout.fragment_user_info;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

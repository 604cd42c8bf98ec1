/*
 * Builds a reminder settings screen with three list sections: a switch that turns syncing of
 * events to the system calendar on or off, a row that opens the preset reminder screen, and a row
 * that opens system settings for notification sound. One shared click listener tells the rows
 * apart by comparing each row's label with the string resource it was created from. The calendar
 * switch starts from the stored setting in CalendarHelper and asks for calendar read and write
 * permission before turning on. After each accepted change it tells the activity's
 * TimelineViewModel to reload its data.
 */
package com.zenreren.dislike.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.ui.setting.defaultreminder.PresetReminderFragment;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import java.util.Arrays;

import unnamed.AppRepository;
import unnamed.BaseFragment;
import unnamed.CalendarHelper;
import unnamed.CreationExtrasUtils;
import unnamed.PermissionHelper;
import unnamed.TimelineViewModel;
import unnamed.CreationExtras;

public class ReminderSettingFragment extends BaseFragment  {

    /**
     * Set to true once the user presses the calendar switch; programmatic changes to the switch
     * leave it untouched.
     */
    private boolean userChangedSwitch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.groupListView)
    DislikeGroupListView mGroupListView;


    public static ReminderSettingFragment create(){
        return new ReminderSettingFragment();
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.fragment_reminder_setting;
    }

    @Override
    public void initViews() {
        toolbar.setCenterTitle(R.string.reminder_setting);
        toolbar.setCenterTitleSize(getResources().getDimension(R.dimen.toolbar_title_size));
        View leftButton = toolbar.addLeftImageButton(R.drawable.top_bar_back_arrow);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });

        DislikeCommonListItemView soundItem = mGroupListView.createItemView(getContext().getString(R.string.reminder_setting_sound));
        soundItem.setOrientation(1);

        DislikeCommonListItemView presetItem = mGroupListView.createItemView(getContext().getString(R.string.settingReminderPreset));
        presetItem.setOrientation(1);


        DislikeCommonListItemView addToCalendarItem = mGroupListView.createItemView(getContext().getString(R.string.reminder_setting_add_to_calendar));
        addToCalendarItem.setOrientation(1);
        addToCalendarItem.setAccessoryType(2);
        // The switch starts from the stored setting. This runs before the change listener is
        // attached below, so setting it here saves nothing and asks for no permission.
        addToCalendarItem.getSwitch().setChecked(CalendarHelper.getReminderSetting());


        // Attached to all three rows. The clicked view is cast to a list item and matched on its
        // label, so a tap on the calendar row matches neither branch and does nothing here. Rows
        // and checks read the same string resources, so editing a label's text keeps the match
        // working.
        View.OnClickListener addToCalendarItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DislikeCommonListItemView itemView = (DislikeCommonListItemView) v;
                CharSequence text = itemView.getText();
                if(getContext().getString(R.string.settingReminderPreset).equals(text)){
                    PresetReminderFragment defaultReminderFragment = PresetReminderFragment.create();
                    startFragment(defaultReminderFragment);
                }
                if(getContext().getString(R.string.reminder_setting_sound).equals(text)){
                    // On API 26 and up this opens the app's notification settings page.
                    if(Build.VERSION.SDK_INT>=26) {
                        // 8.0手机以上
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, getActivity().getApplicationInfo().uid);
                        getActivity().startActivity(intent);
                    } else if (Build.VERSION.SDK_INT <= 22) {
                        // 5.1及以下
                        Intent intent = new Intent("android.settings.SETTINGS");
                        // On API 22 and below this opens only the general settings screen.
                        getActivity().startActivity(intent);
                    } else {
                        // API 23 to 25 open the app details page. If starting that activity
                        // throws, the general settings screen is opened instead.
                        try {
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                            getActivity().startActivity(localIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent("android.settings.SETTINGS");
                            getActivity().startActivity(intent);
                        }
                    }
                }
            }
        };

        AppRepository instance = AppRepository.getInstance(getActivity().getApplication());
        // The view model is scoped to the activity, not to this fragment, so other fragments of
        // the same activity that request it this way share the instance that is invalidated below.
        final TimelineViewModel timelineViewModel = ViewModelProviders.of(getActivity(),instance).get(TimelineViewModel.class);

        addToCalendarItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed separates user taps from setChecked calls made in code, such as the
                // revert in fail(). Without it that revert would save the setting or remove the
                // calendar account again.
                if (buttonView.isPressed()) {

                    userChangedSwitch = true;

                    if (isChecked) {
                        // Turning on saves the setting only after both calendar permissions are
                        // granted. On refusal the switch is unchecked in code, and the isPressed
                        // check makes the listener ignore that change.
                        PermissionHelper.requestPermissions(getActivity(), Arrays.asList(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
                                "日历", "同步日程事件到系统日历", new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void success() {
                                        CalendarHelper.setOrUpdateReminderSetting(isChecked);
                                        timelineViewModel.invalidateDataSource();
                                    }

                                    @Override
                                    public void fail() {
                                        LogUtils.i("读取日历 permission cancel");
                                        addToCalendarItem.getSwitch().setChecked(false);
                                    }
                                });
                    }else{
                        //不同步到系统日历
                        CalendarHelper.setOrUpdateReminderSetting(isChecked);
                        // Turning off saves false, removes the calendar account through
                        // CalendarHelper, then reloads the timeline. No permission is asked on
                        // this path.
                        CalendarHelper.deleteCalendarAccount(getContext());
                        timelineViewModel.invalidateDataSource();
                    }
                }
            }
        });

        // Sections appear in the order they are added here: calendar, then preset, then sound. The
        // sound section has an empty description.
        DislikeGroupListView.newSection(getContext())
                .setDescription(getString(R.string.reminder_setting_add_to_calendar_desc))
                .addItemView(addToCalendarItem, addToCalendarItemListener)
                .addTo(mGroupListView);



        DislikeGroupListView.newSection(getContext())
                .setDescription(getString(R.string.presetTips))
                .addItemView(presetItem, addToCalendarItemListener)
                .addTo(mGroupListView);

        DislikeGroupListView.newSection(getContext())
                .setDescription("")
                .addItemView(soundItem, addToCalendarItemListener)
                .addTo(mGroupListView);

    }

    @Override
    public void setListeners() {

    }

    @Override
    public void observe() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshCalendarEvent(){
    }
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtrasUtils.creationExtras(this);
    }

}

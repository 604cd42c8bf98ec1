/*
 * Builds the preset reminder picker, two groups of time options, and syncs the choice with MMKV
 * and the server. The constructor fills the picker from initReminderList, marks the items that
 * match the stored morning and evening times, and posts the result. setUserForUpdateiveData later
 * reads those groups, writes the selected times back to MMKV and pushes a User into userForUpdate.
 * The switchMap turns that User into a postUserSetting request whose result is read through
 * getUpdateResult.
 */
package com.zenreren.dislike.ui.setting.defaultreminder;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.support.annotation.NonNull;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.OptionItem;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwitchFunction;
import unnamed.UserRepository;
import unnamed.AppLogger;

public class PresetReminderViewModel extends AndroidViewModel {
    private MutableLiveData<ReminderGroups> presetReminderLiveData = new MutableLiveData<>();
    private MutableLiveData<User> userForUpdate = new MutableLiveData<>();
    private LiveData<Resource<User>> updateResult;


    public PresetReminderViewModel(@NonNull Application application, UserRepository repository) {
        super(application);
        setPresetReminderData();
        updateResult = Transformations.switchMap(userForUpdate, new SwitchFunction<User, LiveData<Resource<User>>>() {
            @Override
            public LiveData<Resource<User>> apply(User input) {
                return repository.postUserSetting(input);
            }
        });
    }


    /**
     * Returns two lists in a fixed order, morning first and evening second. Each starts with a
     * header item flagged not selectable, followed by three time strings; setUserForUpdateiveData
     * relies on this index order.
     */
    private List<List<OptionItem>> initReminderList() {
        List<List<OptionItem>> reminderList = new ArrayList<>();

        OptionItem morningTitle = new OptionItem(getApplication().getString(R.string.morning));
        morningTitle.setShouldNotSelected(true);

        OptionItem timeOf8 = new OptionItem("8:00");
        OptionItem timeOf9 = new OptionItem("9:00");
        OptionItem timeOf10 = new OptionItem("10:00");

        OptionItem eveningTitle = new OptionItem(getApplication().getString(R.string.evening));
        eveningTitle.setShouldNotSelected(true);

        OptionItem timeOf19 = new OptionItem("19:00");
        OptionItem timeOf20 = new OptionItem("20:00");
        OptionItem timeOf21 = new OptionItem("21:00");

        List<OptionItem> morningList = new ArrayList<>();
        List<OptionItem> eveningList = new ArrayList<>();

        morningList.add(morningTitle);
        morningList.add(timeOf8);
        morningList.add(timeOf9);
        morningList.add(timeOf10);

        eveningList.add(eveningTitle);
        eveningList.add(timeOf19);
        eveningList.add(timeOf20);
        eveningList.add(timeOf21);

        reminderList.add(morningList);
        reminderList.add(eveningList);
        return reminderList;
    }

    public LiveData<Resource<User>> getUpdateResult() {
        return updateResult;
    }

    public MutableLiveData<ReminderGroups> getPresetReminderLiveData() {
        return presetReminderLiveData;
    }

    public void setPresetReminderData() {
        ReminderGroups reminderGroups = new ReminderGroups();
        reminderGroups.setData(initReminderList());
        MMKV mmkv = MMKV.defaultMMKV();
        String morningReminderTime = mmkv.decodeString("mmkv_user_morning_reminder");
        String eveningReminderTime = mmkv.decodeString("mmkv_user_evening_reminder");
        // Every item in both groups is checked against both stored times, so a stored morning of
        // 9:00 and evening of 20:00 select exactly those two items; a stored time that matches no
        // title selects nothing.
        for (List<OptionItem> itemList : reminderGroups.getData()) {
            for (OptionItem optionItem : itemList) {
                if (optionItem.getItemTitle().equals(morningReminderTime)) {
                    optionItem.setSelected(true);
                }
                if (optionItem.getItemTitle().equals(eveningReminderTime)) {
                    optionItem.setSelected(true);
                }
            }
        }
        // postValue lets this run off the main thread, but getValue and observers see the groups
        // only after the main thread handles the post.
        this.presetReminderLiveData.postValue(reminderGroups);
    }

    /**
     * Replaces the field itself, so observers of the object returned earlier by
     * getPresetReminderLiveData no longer receive later posts.
     */
    public void setPresetReminderLiveData(MutableLiveData<ReminderGroups> presetReminderLiveData) {
        this.presetReminderLiveData = presetReminderLiveData;
    }

    public void setUserForUpdateiveData() {
        // Expects the groups posted by setPresetReminderData to have been delivered already.
        ReminderGroups reminderGroups = presetReminderLiveData.getValue();
        MMKV mmkv = MMKV.defaultMMKV();
        if (reminderGroups.getData() != null) {
            User user = new User();
            user.setUin(mmkv.decodeString("mmkv_user_uin"));
            // group 0 holds the morning times, group 1 the evening times
            for (int i = 0; i < reminderGroups.getData().size(); i++) {
                // If a group has several selected items, the last one wins in MMKV and on the
                // User; a group with none leaves its stored time and User field unset.
                for (OptionItem item : reminderGroups.getData().get(i)) {
                    if (item.isSelected() && i == 0) {
                        // MMKV is written before the request is made, so the local value changes
                        // whatever the server result.
                        mmkv.encode("mmkv_user_morning_reminder", item.getItemTitle());
                        user.setMorningReminderTime(item.getItemTitle());
                    } else if (item.isSelected()) {
                        mmkv.encode("mmkv_user_evening_reminder", item.getItemTitle());
                        user.setEveningReminderTime(item.getItemTitle());
                    }
                }
            }
            AppLogger.d("user for update is %s", user);
            // setValue needs the main thread; each call sends a new User and so a new
            // postUserSetting request while observed.
            userForUpdate.setValue(user);
        }
    }
}

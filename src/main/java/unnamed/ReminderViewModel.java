/*
 * Backs a reminder-time picker. The constructor builds morning and evening options, marks the
 * times saved in MMKV as selected and posts them to presetReminderLiveData.
 * setUserForUpdateiveData writes the current selection back to MMKV and pushes a User into
 * userInput, and updateResult then follows the repository's postUserSetting result for that user.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.vo.User;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

public class ReminderViewModel extends AndroidViewModel {

    private MutableLiveData<ReminderSettings> presetReminderLiveData;

    private MutableLiveData<User> userInput = new MutableLiveData<>();

    private LiveData<Resource<User>> updateResult;

    private UserRepository repository;


    public ReminderViewModel(
            Application application,
            UserRepository repository
    ) {
        super(application);

        this.repository = repository;
        presetReminderLiveData = new MutableLiveData<>();
        setPresetReminderData();
        // switchMap makes updateResult follow only the latest user, dropping the previous
        // request's LiveData. It only calls postUserSetting while updateResult has an active
        // observer.
        updateResult = Transformations.switchMap(userInput, user -> repository.postUserSetting(user));
    }

    /**
     * Returns two groups: index 0 for morning (8:00 to 10:00) and index 1 for evening (19:00 to
     * 21:00). Each group starts with a localized header flagged as not selectable, and
     * setUserForUpdateiveData relies on this index order.
     */
    private List<List<ReminderItem>> initReminderList() {
        ReminderItem morning = new ReminderItem(getApplication().getString(R.string.morning));
        morning.setShouldNotSelected(true);
        ReminderItem rb8 = new ReminderItem("8:00");
        ReminderItem rb9 = new ReminderItem("9:00");
        ReminderItem rb10 = new ReminderItem("10:00");
        ReminderItem morningReminderItems = new ReminderItem(getApplication().getString(R.string.evening));
        morningReminderItems.setShouldNotSelected(true);
        ReminderItem rb19 = new ReminderItem("19:00");
        ReminderItem rb20 = new ReminderItem("20:00");
        ReminderItem rb21 = new ReminderItem("21:00");

        List<ReminderItem> rl1 = new ArrayList<>();
        List<ReminderItem> rl2 = new ArrayList<>();

        rl1.add(morning);
        rl1.add(rb8);
        rl1.add(rb9);
        rl1.add(rb10);

        rl2.add(morningReminderItems);
        rl2.add(rb19);
        rl2.add(rb20);
        rl2.add(rb21);

        List<List<ReminderItem>> result = new ArrayList<>();
        result.add(rl1);
        result.add(rl2);

        return result;
    }


    public MutableLiveData<ReminderSettings> getPresetReminderLiveData() {
        return presetReminderLiveData;
    }

    public LiveData<Resource<User>> getUpdateResult() {
        return updateResult;
    }

    public void setPresetReminderData() {
        ReminderSettings settings = new ReminderSettings();
        settings.setData(initReminderList());

        MMKV mmkv = MmkvHelper.getMMKV();
        // decodeString gives null when nothing was saved, and equals(null) is false, so that slot
        // then has no preselected item.
        String morningTime = mmkv.decodeString("mmkv_user_morning_reminder");
        String nightTime = mmkv.decodeString("mmkv_user_evening_reminder");

        for (List<ReminderItem> reminderItemList : settings.getData()) {
            for (ReminderItem item : reminderItemList) {
                if (item.getItemTitle().equals(morningTime)) {
                    item.setSelected(true);
                }

                if (item.getItemTitle().equals(nightTime)) {
                    item.setSelected(true);
                }
            }
        }

        // postValue sets the value later on the main thread, so a getValue in the same main-thread
        // call still sees the previous value.
        presetReminderLiveData.postValue(settings);
    }

    public void setPresetReminderLiveData(MutableLiveData<ReminderSettings> presetReminderLiveData) {
        this.presetReminderLiveData = presetReminderLiveData;
    }

    /**
     * Reads the selection from presetReminderLiveData, so it must run after the posted settings
     * arrive. It uses setValue, so it must be called on the main thread.
     */
    public void setUserForUpdateiveData() {
        ReminderSettings itemRs = presetReminderLiveData.getValue();
        MMKV mmkv = MmkvHelper.getMMKV();

        if (itemRs.getData() != null) {
            User user = new User();
            user.setUin(mmkv.decodeString("mmkv_user_uin"));
            for (int i = 0; i < itemRs.getData().size(); i++) {
                List<ReminderItem> list = itemRs.getData().get(i);
                for (ReminderItem item : list) {
                    // The group index decides the slot. A selected item in group 0 becomes the
                    // morning time and one in any later group the evening time. If several items
                    // in one group are selected, the last one wins.
                    if (item.isSelected() && i == 0) {
                        mmkv.encode("mmkv_user_morning_reminder", item.getItemTitle());
                        user.setMorningReminderTime(item.getItemTitle());
                    } else if (item.isSelected()) {
                        mmkv.encode("mmkv_user_evening_reminder", item.getItemTitle());
                        user.setEveningReminderTime(item.getItemTitle());
                    }
                }
            }
            LogUtils.i("user for update is %s",user);
            userInput.setValue(user);
        }
    }

}

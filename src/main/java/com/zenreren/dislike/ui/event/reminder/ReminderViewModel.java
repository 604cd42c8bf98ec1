/*
 * Builds the reminder choices for an event and keeps them in one ReminderSettings held by a
 * LiveData. The constructor assembles three option tables: the full list, a without-time list and
 * a without-date list. Each table has a none section, a time section and a custom section, in that
 * order. The constructor also stores the no-reminder label and a standalone custom section, then
 * publishes the settings once. Later calls work on that same ReminderSettings object:
 * initReminderData restores it from an event's serialized reminder string,
 * setReminderDataToDefault resets it, and setUserEventLiveData picks a reminder type from an event
 * and recalculates.
 */
package com.zenreren.dislike.ui.event.reminder;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.ui.event.OptionItem;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

public class ReminderViewModel extends AndroidViewModel {
    private final MutableLiveData<UserEvent> userEventLiveData = new MutableLiveData<>();
    /**
     * Holds the single ReminderSettings built in the constructor; the methods below read it with
     * getValue and call into it without a null check, so it must not be replaced with an empty
     * LiveData.
     */
    private MutableLiveData<ReminderSettings> reminderLiveData = new MutableLiveData<>();

    public ReminderViewModel(@NonNull Application application) {
        super(application);

        ReminderSettings reminderSettings = new ReminderSettings();

        String reminderNo = getApplication().getString(R.string.reminderNo);
        reminderSettings.setNoReminderString(reminderNo);

        List<List<OptionItem>> reminderList = initReminderList();
        reminderSettings.setReminderList(reminderList);

        List<List<OptionItem>> reminderWithoutTimeList = initReminderWithoutTimeList();
        reminderSettings.setReminderWithoutTimeList(reminderWithoutTimeList);

        List<List<OptionItem>> reminderWithoutDay = initReminderWithoutDateList();
        reminderSettings.setReminderWithoutDateList(reminderWithoutDay);

        List<OptionItem> customSection = getCumsomReminderSection();
        reminderSettings.setCustomSection(customSection);

        // setValue runs on the constructing thread, so this ViewModel has to be created on the
        // main thread or LiveData throws.
        reminderLiveData.setValue(reminderSettings);
    }


    /**
     * Returns three sections in fixed order: index 0 holds the no-reminder item, index 1 the
     * minute and day offsets, and index 2 the custom entry. Code that addresses sections by index
     * relies on this order.
     */
    private List<List<OptionItem>> initReminderList() {
        List<List<OptionItem>> reminderList = new ArrayList<List<OptionItem>>();


        String reminderNo = getApplication().getString(R.string.reminderNo);
        OptionItem reminderNoItem = new OptionItem(reminderNo);
        // Starting selected makes no reminder the default choice in this table; the same holds in
        // the other two tables.
        reminderNoItem.setSelected(true);

        String reminder_5_minutes_advance = getApplication().getString(R.string.reminder5MinutesAdvance);
        OptionItem reminder_5_minutes_advanceItem = new OptionItem(reminder_5_minutes_advance);
        // Item values are minutes relative to the event, negative meaning before it. The rule
        // pairs a day offset of 0 with the same minute count, so -5 becomes 0_-5.
        reminder_5_minutes_advanceItem.setItemValue(-5);
        reminder_5_minutes_advanceItem.setItemRule("0_-5");

        String reminder_10_minutes_advance = getApplication().getString(R.string.reminder10MinutesAdvance);
        OptionItem reminder_10_minutes_advanceItem = new OptionItem(reminder_10_minutes_advance);
        reminder_10_minutes_advanceItem.setItemValue(-10);
        reminder_10_minutes_advanceItem.setItemRule("0_-10");

        String reminder_30_minutes_advance = getApplication().getString(R.string.reminder30MinutesAdvance);
        OptionItem reminder_30_minutes_advanceItem = new OptionItem(reminder_30_minutes_advance);
        reminder_30_minutes_advanceItem.setItemValue(-30);
        reminder_30_minutes_advanceItem.setItemRule("0_-30");

        String reminder_1_hour_advance = getApplication().getString(R.string.reminder1HourAdvance);
        OptionItem reminder_1_hour_advanceItem = new OptionItem(reminder_1_hour_advance);
        reminder_1_hour_advanceItem.setItemValue(-60);
        reminder_1_hour_advanceItem.setItemRule("0_-60");

        String reminder_eve = getApplication().getString(R.string.reminderEve);
        OptionItem reminder_eve_advanceItem = new OptionItem(reminder_eve);
        // -24 * 60 = -1440 minutes, one day earlier. The rule's -1 prefix equals -1440 / 1440, and
        // evening replaces a minute count. Flag 2 goes with every evening rule in this class, and
        // flag 1 with every morning rule.
        reminder_eve_advanceItem.setItemValue(-24 * 60);
        reminder_eve_advanceItem.setItemRule("-1_evening");
        reminder_eve_advanceItem.setSystemReminderTimeFlag(2);

        List<OptionItem> noneSection = new ArrayList<OptionItem>();
        List<OptionItem> timeSection = new ArrayList<OptionItem>();

        String reminderCustom = getApplication().getString(R.string.reminderCustom);
        OptionItem reminderCustomItem = new OptionItem(reminderCustom);
        // Every custom item built in this class gets item type 6, and no other item sets a type,
        // which lets it be told apart from the timed choices.
        reminderCustomItem.setItemType(6);
        List<OptionItem> customSection = new ArrayList<OptionItem>();
        customSection.add(reminderCustomItem);

        noneSection.add(reminderNoItem);
        timeSection.add(reminder_5_minutes_advanceItem);
        timeSection.add(reminder_10_minutes_advanceItem);
        timeSection.add(reminder_30_minutes_advanceItem);
        timeSection.add(reminder_1_hour_advanceItem);
        timeSection.add(reminder_eve_advanceItem);
        reminderList.add(noneSection);
        reminderList.add(timeSection);
        reminderList.add(customSection);

        return reminderList;
    }

    /**
     * All offsets here are zero or after the reference day: tonight 0, tomorrow 1440, three days
     * 24 * 60 * 3 = 4320, and one week 24 * 60 * 7 = 10080 minutes. Each rule prefix is that value
     * divided by 1440, e.g. 4320 gives 3_morning.
     */
    private List<List<OptionItem>> initReminderWithoutDateList() {
        List<List<OptionItem>> reminderWithoutDateList = new ArrayList<List<OptionItem>>();

        String reminderNo = getApplication().getString(R.string.reminderNo);
        OptionItem reminderNoItem = new OptionItem(reminderNo);
        reminderNoItem.setSelected(true);


        String reminder_tonight = getApplication().getString(R.string.reminderTonight);
        OptionItem reminder_tonightItem = new OptionItem(reminder_tonight);
        reminder_tonightItem.setItemValue(0);
        reminder_tonightItem.setItemRule("0_evening");
        // Tonight keeps day offset 0 but uses the evening flag 2, unlike the other items in this
        // section, which use morning flag 1.
        reminder_tonightItem.setSystemReminderTimeFlag(2);

        String reminder_tommorrow_item = getApplication().getString(R.string.reminderTommorrow);
        OptionItem reminder_tommorrow_itemItem = new OptionItem(reminder_tommorrow_item);
        reminder_tommorrow_itemItem.setItemValue(24 * 60);
        reminder_tommorrow_itemItem.setItemRule("1_morning");
        reminder_tommorrow_itemItem.setSystemReminderTimeFlag(1);

        String reminder_3Days = getApplication().getString(R.string.reminder3DaysLater);
        OptionItem reminder_3Days_Item = new OptionItem(reminder_3Days);
        reminder_3Days_Item.setItemValue(24 * 60 * 3);
        reminder_3Days_Item.setItemRule("3_morning");
        reminder_3Days_Item.setSystemReminderTimeFlag(1);

        String reminder_1_week_Later = getApplication().getString(R.string.reminder1WeekLater);
        OptionItem reminder_1_week_Later_Item = new OptionItem(reminder_1_week_Later);
        reminder_1_week_Later_Item.setItemValue(24 * 60 * 7);
        reminder_1_week_Later_Item.setItemRule("7_morning");
        reminder_1_week_Later_Item.setSystemReminderTimeFlag(1);

        List<OptionItem> noneSection = new ArrayList<OptionItem>();
        List<OptionItem> timeSection = new ArrayList<OptionItem>();

        String reminderCustom = getApplication().getString(R.string.reminderCustom);
        OptionItem reminderCustomItem = new OptionItem(reminderCustom);
        reminderCustomItem.setItemType(6);
        List<OptionItem> customSection = new ArrayList<OptionItem>();
        customSection.add(reminderCustomItem);


        noneSection.add(reminderNoItem);
        timeSection.add(reminder_tonightItem);
        timeSection.add(reminder_tommorrow_itemItem);
        timeSection.add(reminder_3Days_Item);
        timeSection.add(reminder_1_week_Later_Item);
        reminderWithoutDateList.add(noneSection);
        reminderWithoutDateList.add(timeSection);
        reminderWithoutDateList.add(customSection);

        return reminderWithoutDateList;
    }

    /**
     * Only day-based items, on or before the day: morning 0, eve -1440, three days -4320 and one
     * week -10080 minutes. None has a minute-level offset, unlike the full list.
     */
    private List<List<OptionItem>> initReminderWithoutTimeList() {
        List<List<OptionItem>> reminderWithoutTimeList = new ArrayList<List<OptionItem>>();

        String reminderNo = getApplication().getString(R.string.reminderNo);
        OptionItem reminderNoItem = new OptionItem(reminderNo);
        reminderNoItem.setSelected(true);

        String reminder_morning = getApplication().getString(R.string.reminderMorning);
        OptionItem reminder_morningItem = new OptionItem(reminder_morning);
        reminder_morningItem.setItemValue(0);
        reminder_morningItem.setItemRule("0_morning");
        reminder_morningItem.setSystemReminderTimeFlag(1);

        String reminder_eve = getApplication().getString(R.string.reminderEve);
        OptionItem reminder_eve_Item = new OptionItem(reminder_eve);
        reminder_eve_Item.setItemValue(-24 * 60);
        reminder_eve_Item.setItemRule("-1_evening");
        reminder_eve_Item.setSystemReminderTimeFlag(2);

        String reminder_3days_advance = getApplication().getString(R.string.reminder3DaysAdvance);
        OptionItem reminder_3days_advance_Item = new OptionItem(reminder_3days_advance);
        reminder_3days_advance_Item.setItemValue(-24 * 60 * 3);
        reminder_3days_advance_Item.setItemRule("-3_morning");
        reminder_3days_advance_Item.setSystemReminderTimeFlag(1);


        String reminder_1_week_dvance = getApplication().getString(R.string.reminder1WeekAdvance);
        OptionItem reminder_1_week_dvance_Item = new OptionItem(reminder_1_week_dvance);
        reminder_1_week_dvance_Item.setItemValue(-24 * 60 * 7);
        reminder_1_week_dvance_Item.setItemRule("-7_morning");
        reminder_1_week_dvance_Item.setSystemReminderTimeFlag(1);

        List<OptionItem> noneSection = new ArrayList<OptionItem>();
        List<OptionItem> timeSection = new ArrayList<OptionItem>();
        String reminderCustom = getApplication().getString(R.string.reminderCustom);
        OptionItem reminderCustomItem = new OptionItem(reminderCustom);
        reminderCustomItem.setItemType(6);
        List<OptionItem> customSection = new ArrayList<OptionItem>();
        customSection.add(reminderCustomItem);

        noneSection.add(reminderNoItem);
        timeSection.add(reminder_morningItem);
        timeSection.add(reminder_eve_Item);
        timeSection.add(reminder_3days_advance_Item);
        timeSection.add(reminder_1_week_dvance_Item);
        reminderWithoutTimeList.add(noneSection);
        reminderWithoutTimeList.add(timeSection);
        reminderWithoutTimeList.add(customSection);


        return reminderWithoutTimeList;
    }


    /**
     * Builds a new single-item section on each call. It has the same content as the custom
     * sections inside the three tables but is a separate object, so selecting one does not mark
     * the others.
     */
    public List<OptionItem> getCumsomReminderSection() {
        String reminderCustom = getApplication().getString(R.string.reminderCustom);
        OptionItem reminderCustomItem = new OptionItem(reminderCustom);
        reminderCustomItem.setItemType(6);
        List<OptionItem> customSection = new ArrayList<OptionItem>();
        customSection.add(reminderCustomItem);
        return customSection;
    }

    /**
     * Reads the same resource the constructor stored as the no-reminder string, so the two always
     * match for the current locale.
     */
    public String getNoReminderString() {
        return getApplication().getString(R.string.reminderNo);
    }

    public MutableLiveData<ReminderSettings> getReminderLiveData() {
        return reminderLiveData;
    }

    public MutableLiveData<UserEvent> getUserEventLiveData() {
        return userEventLiveData;
    }

    /**
     * userEvent must be non-null, since its reminder string is read without a check. Observers are
     * only notified when initFromSerializeString returns true.
     */
    public void initReminderData(UserEvent userEvent) {
        ReminderSettings remiderSettings = reminderLiveData.getValue();
        if (remiderSettings.initFromSerializeString(userEvent.getReminderTimeDataSourceStr())) {
            reminderLiveData.setValue(remiderSettings);
        }
    }

    /**
     * Resets the existing object in place and republishes the same instance so observers re-read
     * it; this needs the main thread because of setValue.
     */
    public void setReminderDataToDefault() {
        ReminderSettings settings = reminderLiveData.getValue();
        settings.setToDefault();
        reminderLiveData.setValue(settings);
    }

    /**
     * Replacing the LiveData leaves earlier observers on the old instance, and the settings built
     * in the constructor stay only in that old instance.
     */
    public void setReminderLiveData(MutableLiveData<ReminderSettings> reminderLiveData) {
        this.reminderLiveData = reminderLiveData;
    }

    /**
     * The reminder type is chosen from the event before calculateReminder(true) runs. The settings
     * change in place without setValue, so getReminderLiveData observers are not notified until
     * something else republishes.
     */
    public void setUserEventLiveData(UserEvent userEvent) {
        ReminderSettings settings = reminderLiveData.getValue();
        settings.getReminderTypeByEventType(userEvent);
        settings.calculateReminder(true);
    }
}

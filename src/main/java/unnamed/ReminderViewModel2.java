/*
 * Keeps a UserEvent and one mutable ReminderRuleHelper in LiveData for reminder editing. The
 * constructor seeds the helper with the localized no-reminder text. The other methods read that
 * same helper object, change it in place and republish it with setValue so observers see the
 * change. initReminderData is the entry point: for an event without an id it derives defaults from
 * the helper's reminder type, and for a stored event it rebuilds interval, type, rule and display
 * text from the event's saved fields.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislikecn.R;

/**
 * 提醒功能的数据 ViewModel
 **/

public class ReminderViewModel2 extends AndroidViewModel {
    private final MutableLiveData<UserEvent> userEventLiveData;
    private MutableLiveData<ReminderRuleHelper> reminderLiveData;

    public ReminderViewModel2(Application application) {
        super(application);
        userEventLiveData = new MutableLiveData<>();
        reminderLiveData = new MutableLiveData<>();
        ReminderRuleHelper reminderHelper = new ReminderRuleHelper();
        reminderHelper.setNoReminderString(getApplication().getString(R.string.reminderNo));
        reminderLiveData.setValue(reminderHelper);
    }

    public String getNoReminderString() {
        return getApplication().getString(R.string.reminderNo);
    }

    public MutableLiveData<ReminderRuleHelper> getReminderLiveData() {
        return reminderLiveData;
    }

    public MutableLiveData<UserEvent> getUserEventLiveData() {
        return userEventLiveData;
    }

    /*根据事件初始化提醒数据*/
    public void initReminderData(UserEvent userEvent) {
        // Works on the helper placed by the constructor, first recomputing its reminder type from
        // the event.
        ReminderRuleHelper reminderHelper = reminderLiveData.getValue();
        reminderHelper.getReminderTypeByEventType(userEvent);

        //1.判断是不是新建事件,如果是事件id==null 说明是新建事件
        if (userEvent.getUserEventId() == null) {
            // Types 0 and 2 mark a reminder as set, calculate it and republish; any other type
            // resets the helper, which also republishes.
            if (reminderHelper.getReminderType() == 0) {
                setReminderOnTime(userEvent);
                reCalculateReminder();
            } else if (reminderHelper.getReminderType() == 2) {
                setUserEventLiveData(userEvent);
                reCalculateReminder();
            } else {
                setReminderDataToDefault();
            }
            //2.已有事件:根据事件本身信息设置提醒数据
        } else {
            reminderHelper.setImportantReminderInterval(userEvent.getImportantReminderInterval());
            // The stored type comes from the event, while the checks below use the type the helper
            // derived; a stored 0 only sets the no-reminder text.
            reminderHelper.setImportantReminderType(userEvent.getReminderType());
            if (reminderHelper.getImportantReminderType() == 0) {
                /*无提醒*/
                reminderHelper.setReminderDesc(reminderHelper.getNoReminderString());

            } else {
                if (reminderHelper.getReminderType() == 1) {
                    reminderHelper.setReminderDateAndTime(userEvent.getReminderTime());
                    reminderHelper.setReminderDesc(userEvent.getReminderTime());
                    reminderHelper.setReminderRule("");
                } else {
                    reminderHelper.setReminderDateAndTime("");
                    reminderHelper.setReminderRule(userEvent.getReminderTime());
                    if (reminderHelper.getReminderType() == 0) {
                        /*事件时间换算为分钟,加一天偏移*/
                        String userEventTime = userEvent.getEventTime();
                        String[] userTime = TextUtils.split(userEventTime, ":");
                        // The event time is read as "HH:mm" and moved one day ahead in minutes:
                        // "08:30" gives (8 + 24) × 60 + 30 = 1950.
                        int daytime = Integer.parseInt(userTime[0]) + 24;
                        daytime = daytime * 60 + Integer.parseInt(userTime[1]);
                        reminderHelper.setReminderDesc(ReminderRuleHelper.formatTimeForReminderStrong(daytime, ReminderRuleHelper.parseReminderRule(userEvent.getReminderTime(), daytime)));

                    } else {
                        // A saved time like "-1_morning" is split at the underscore; the sign of
                        // the first part picks the day label. Without an underscore the
                        // description stays unchanged.
                        if (userEvent.getReminderTime().contains("_")) {
                            String[] mTime = TextUtils.split(userEvent.getReminderTime(), "_");
                            String mDay;
                            if (Integer.parseInt(mTime[0]) > 0) {
                                mDay = "后一天";
                            } else if (Integer.parseInt(mTime[0]) < 0) {
                                mDay = "前一天";
                            } else {
                                mDay = "当天";
                            }
                            MMKV mmkv = MmkvHelper.getMMKV();
                            // morning and evening are replaced by the user's stored times from
                            // MMKV in both the rule and the text; any other second part is shown
                            // as written.
                            if (mTime[1].equals("morning")) {
                                mTime[1] = mmkv.decodeString("mmkv_user_morning_reminder");
                                reminderHelper.setReminderRule(userEvent.getReminderTime().replace("morning", mTime[1]));
                            } else if (mTime[1].equals("evening")) {
                                mTime[1] = (mmkv.decodeString("mmkv_user_evening_reminder"));
                                reminderHelper.setReminderRule(userEvent.getReminderTime().replace("evening", mTime[1]));
                            }
                            reminderHelper.setReminderDesc(String.format("%s %s", mDay, mTime[1]));
                        }
                    }
                }
            }
            // Only this branch republishes here; the new-event branch does so through its helper
            // calls.
            reminderLiveData.setValue(reminderHelper);
        }
    }

    /**
     * Setting the same object again notifies observers of in-place edits; as with every setValue,
     * this must run on the main thread.
     */
    public void reCalculateReminder() {
        ReminderRuleHelper reminderData = reminderLiveData.getValue();
        reminderLiveData.setValue(reminderData);
    }

    public void setReminderDataToDefault() {
        ReminderRuleHelper reminderHelper = reminderLiveData.getValue();
        reminderHelper.setToDefault();
        reminderLiveData.setValue(reminderHelper);
    }

    public void setReminderLiveData(MutableLiveData<ReminderRuleHelper> reminderLiveData) {
        this.reminderLiveData = reminderLiveData;
    }

    /**
     * Changes the helper without publishing it, so callers follow with reCalculateReminder.
     */
    public void setReminderOnTime(UserEvent userEvent) {
        ReminderRuleHelper reminderHelper = (reminderLiveData.getValue());
        reminderHelper.getReminderTypeByEventType(userEvent);
        reminderHelper.setImportantReminderType(1);
        reminderHelper.calculateReminder();
    }

    public void setUserEventLiveData(UserEvent importantUserEvent) {
        ReminderRuleHelper reminderHelper = reminderLiveData.getValue();
        reminderHelper.getReminderTypeByEventType(importantUserEvent);
        reminderHelper.setImportantReminderType(1);
        reminderHelper.calculateReminder();
    }
}

/*
 * Converts between the reminder descriptions shown to users, such as "推迟 1 小时 30 分钟", and compact
 * rule strings of the form day_offset, such as "0_+90" or "-1_-60". It also turns those rules into
 * minute counts measured from a base time. The instance keeps state for one event:
 * getReminderTypeByEventType stores the event and picks a reminder type, and calculateReminder
 * must run after it to fill in the rule, the description and the date string for that type. The
 * morning and evening reminder times come from MMKV as "HH:mm" strings.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.UserEvent;

import java.util.Date;

public class ReminderRuleHelper {

    // 提醒所属的事项
    private UserEvent userEvent;

    // 用于界面显示的提醒描述
    private String reminderDesc;
    /**
     * A rule in the day_offset form that parseReminderRule reads. calculateReminder sets it to
     * "0_0", to "0_" plus the morning time, or to an empty string when there is no reminder.
     */
    private String reminderRule;
    // 提醒的日期和时间
    private String reminderDateAndTime;

    // 提醒类型，0-准点提醒， 1-无提醒，2-当天时分
    private int reminderType;
    // 强提醒类型，默认为0
    private int importantReminderType;
    /**
     * Only set and read through its accessors; nothing in this class computes it.
     */
    private int importantReminderInterval;

    // 无提醒时显示的描述
    public String noReminderString;

    // 恢复默认的提醒描述和强提醒类型
    public void setToDefault(){
        // Only the description and the strong reminder type are reset; the rule, the reminder type
        // and the date string keep their values.
        reminderDesc = noReminderString;
        importantReminderType = 0;
    }

    /**
     * 把提醒描述转换为提醒规则字符串，例如：
     * 推迟 xx 小时 xx 分钟
     * 提前 xx 小时 xx 分钟
     */
    public static String formatReminderRule(String reminderRule, int reminderTime) {
        StringBuilder stringBuilder = new StringBuilder();
        // Splitting on single spaces gives tokens such as [推迟, 1, 小时, 30, 分钟]. The hour and minute
        // numbers are read from fixed positions 1 and 3, so the text must use exactly this
        // spacing.
        String[] reminderRuleArray = TextUtils.split(reminderRule, " ");

        // A single token, such as "准时", means there is no offset and produces "0_0".
        if (reminderRuleArray.length > 1) {
            int deferTime = 0;
            if (reminderRule.contains("小时")) {
                // 包含小时值
                int hours = Integer.parseInt(reminderRuleArray[1]);
                if (reminderRule.contains("分钟")) {
                    // 包含小时值和分钟值
                    deferTime = Integer.parseInt(reminderRuleArray[3]);
                }
                // For example, "推迟 1 小时 30 分钟" gives 30 + 1*60 = 90 minutes, and the rule becomes
                // "0_+90".
                deferTime += hours * 60;
            } else {
                // 只有分钟值
                deferTime = Integer.parseInt(reminderRuleArray[1]);
            }

            if (reminderRuleArray[0].equals("推迟")) {
                // Past a day the rule spills into the next day, as parseReminderRule reads it
                // back: a delay of 2400 gives "+1_+960".
                int threshold = 24 * 60;
                // 自动换算为天
                if (deferTime > threshold) {
                    // The test is strict, so exactly 1440 minutes stays on day 0 as "0_+1440".
                    stringBuilder.append("+1_+").append(deferTime - threshold);
                } else {
                    stringBuilder.append("0_+").append(deferTime);
                }
            }
            if (reminderRuleArray[0].equals("提前")) {
                // Likewise a day earlier: 30 minutes earlier gives "0_-30" and 1500 minutes
                // earlier gives "-1_-60".
                int threshold = 24 * 60;
                // 自动换算为天
                if (deferTime > threshold) {
                    stringBuilder.append("-1_-").append(deferTime - threshold);
                } else {
                    stringBuilder.append("0_-").append(deferTime);
                }
            }
        } else {
            // Reached whenever the split gives one token, for example when no space is present.
            stringBuilder.append("0_0");
        }
        return stringBuilder.toString();
    }

    // 把提醒间隔转换为小时分钟的描述
    public static String formatTimeForReminderStrong(int reminderValue, int originValue){
        StringBuilder stringBuilder = new StringBuilder();
        // The difference is origin minus reminder. With 600 and 510 it is 90, shown as "推迟 1 小时 30
        // 分钟". With 510 and 600 it is -90; Java division rounds toward zero, giving -1 hour and
        // -30 minutes, and the abs calls below print "提前 1 小时 30 分钟".
        int unitValue = originValue - reminderValue;

        int unitHour = unitValue / 60;
        int unitMinute = unitValue % 60;

        if (unitValue <= -1) {
            stringBuilder.append("提前 ");
        }else if (unitValue >= 1) {
            stringBuilder.append("推迟 ");
        }else {
            // A zero difference produces only "准时", because both unit parts below are skipped.
            stringBuilder.append("准时");
        }

        if (Math.abs(unitHour) > 0) {
            // The hour part keeps a trailing space, so a whole number of hours ends in a space, as
            // in "推迟 2 小时 ".
            stringBuilder.append(Math.abs(unitHour)).append(" 小时 ");
        }

        if (Math.abs(unitMinute) > 0) {
            stringBuilder.append(Math.abs(unitMinute)).append(" 分钟");
        }

        return stringBuilder.toString();
    }

    /**
     * 解析字符串形式的提醒，转换为分钟数
     */
    public static int parseReminderRule(String reminderRule, int anytimeReminderTime) {
        MMKV mmkv = MmkvHelper.getMMKV();
        // The caller's anytime reminder time, in minutes, is the base; a day shift adds or
        // subtracts 1440 from it.
        int REMIND_MINUTES = anytimeReminderTime;
        int REMIND_DAYS = 1440;

        // A null or empty rule returns the base unchanged, and so does a rule without an
        // underscore (see the final return).
        if (TextUtils.isEmpty(reminderRule)) {
            return REMIND_MINUTES;
        }

        if (reminderRule.contains("_")) {
            String[] reminderRuleArr = TextUtils.split(reminderRule, "_");
            // Integer.parseInt accepts a leading "+", so the "+1" written by formatReminderRule
            // parses as 1.
            int day = Integer.parseInt(reminderRuleArr[0]);

            int time = 0;
            // Signed or digit-only offsets are parsed directly as minutes, so "+960" becomes 960
            // and "-30" becomes -30.
            if (reminderRuleArr[1].contains("-") || reminderRuleArr[1].contains("+") || TextUtils.isDigitsOnly(reminderRuleArr[1])) {
                time = Integer.parseInt(reminderRuleArr[1]);
            } else {
                // Otherwise the part is a clock time. The morning and evening keywords are first
                // replaced by the user's stored "HH:mm" settings.
                if (reminderRuleArr[1].equals("morning")) {
                    reminderRuleArr[1] =
                            mmkv.decodeString("mmkv_user_morning_reminder");
                }
                if (reminderRuleArr[1].equals("evening")) {
                    reminderRuleArr[1] =
                            mmkv.decodeString("mmkv_user_evening_reminder");
                }
                String[] hourMinArr = TextUtils.split(reminderRuleArr[1], ":");
                // For "08:30" this gives 8*60 + 30 = 510 minutes.
                time = Integer.parseInt(hourMinArr[0]) * 60  + Integer.parseInt(hourMinArr[1]);
            }

            // With base 0: "-1_-60" gives -1440 - 60 = -1500; "+1_+960" gives 1440 + 960 = 2400;
            // "0_-30" adds the signed offset and gives -30.
            if (day < 0) {
                REMIND_MINUTES -= REMIND_DAYS;
                return REMIND_MINUTES - Math.abs(time);
            } else if (day > 0) {
                REMIND_MINUTES += REMIND_DAYS;
                return REMIND_MINUTES + time;
            } else {
                return REMIND_MINUTES + time;
            }
        }
        return REMIND_MINUTES;
    }

    // 根据提醒类型设置对应的提醒规则、描述和时间
    public void calculateReminder() {
        // Reads reminderType and userEvent, so getReminderTypeByEventType should run first. Any
        // type other than 0, 1 or 2 leaves the rule and description unchanged and sets only the
        // date string, to the current time.
        MMKV mmkv = MmkvHelper.getMMKV();
        Date rd = null;

        if (reminderType == 0) {
            reminderRule = "0_0";
            reminderDesc = "准时";
            // Without an event, or without an event date, nothing is joined and the fallback below
            // uses the current time.
            if (userEvent != null && userEvent.getEventDate() != null) {
                rd = EventDateUtils.joinEventDateAndTime(userEvent.getEventDate(), userEvent.getEventTime());
            }
        } else if (reminderType == 2) {
            reminderRule = String.format("0_%s", mmkv.decodeString("mmkv_user_morning_reminder"));
            reminderDesc = String.format("当天 %s", mmkv.decodeString("mmkv_user_morning_reminder"));
            if (userEvent != null && userEvent.getEventDate() != null) {
                rd = EventDateUtils.joinEventDateAndTime(userEvent.getEventDate(),
                        mmkv.decodeString("mmkv_user_morning_reminder"));
            }
        } else if (reminderType == 1) {
            // Type 1 still computes today at the morning time for the date string, while the rule
            // and description say there is no reminder.
            rd = EventDateUtils.joinEventDateAndTime(new Date(),
                    mmkv.decodeString("mmkv_user_morning_reminder"));
            reminderRule = "";
            reminderDesc = noReminderString;
        }

        // 没有计算出日期时使用当前时间
        if (rd == null) {
            rd = new Date();
        }
        reminderDateAndTime = EventDateUtils.getFullDateString(rd);
    }

    // 根据事项类型为提醒设置默认类型
    public void getReminderTypeByEventType(UserEvent userEvent) {
        // The event is stored even when it is null; in that case reminderType keeps whatever value
        // it already had.
        this.userEvent = userEvent;

        if (userEvent != null) {
            // 不重复事项只看是否有具体时间
            if (userEvent.getRepeatType() == 0) {
                if (TextUtils.isEmpty(userEvent.getEventTime())) {
                    reminderType = 2;  // 当天提醒
                } else {
                    reminderType = 0; // 准点提醒
                }
            } else {
                // 从开始日期和具体时间判断
                if (userEvent.getEventDate() != null && !TextUtils.isEmpty(userEvent.getEventTime())) {
                    // For repeating events the three checks exclude each other: a date with a time
                    // gives 0, a date without a time gives 2, and no date gives 1 whatever the
                    // time.
                    reminderType = 0;
                }
                if (userEvent.getEventDate() != null && TextUtils.isEmpty(userEvent.getEventTime())) {
                    reminderType = 2;  // 当天提醒
                }
                if (userEvent.getEventDate() == null) {
                    reminderType = 1; // 无提醒
                }
            }
        }
    }

    public int getImportantReminderInterval() {
        return importantReminderInterval;
    }

    public int getImportantReminderType() {
        return importantReminderType;
    }

    public String getNoReminderString() {
        return noReminderString;
    }

    public String getReminderDateAndTime() {
        return reminderDateAndTime;
    }

    public String getReminderDesc() {
        return reminderDesc;
    }

    public String getReminderRule() {
        return reminderRule;
    }

    public int getReminderType() {
        return reminderType;
    }

    public UserEvent getUserEvent() {
        return userEvent;
    }

    public void setImportantReminderInterval(int importantReminderInterval) {
        this.importantReminderInterval = importantReminderInterval;
    }

    public void setImportantReminderType(int importantReminderType) {
        this.importantReminderType = importantReminderType;
    }

    public void setNoReminderString(String noReminderString) {
        this.noReminderString = noReminderString;
    }

    public void setReminderDateAndTime(String reminderDateAndTime) {
        this.reminderDateAndTime = reminderDateAndTime;
    }

    public void setReminderDesc(String reminderDesc) {
        this.reminderDesc = reminderDesc;
    }

    public void setReminderRule(String reminderRule) {
        this.reminderRule = reminderRule;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }
}

package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The repeat rule of the event being edited, shared by the event screens and the repeat pickers
 * (ported from ui/event/repeat/RepeatViewModel onto RepeatRule). One RepeatRule is built here;
 * later calls change it and publish it again.
 */
public class RepeatViewModel extends AndroidViewModel {

    private final MutableLiveData<RepeatRule> repeatLiveData = new MutableLiveData<>();

    public RepeatViewModel(Application application) {
        super(application);
        RepeatRule repeatRule = new RepeatRule();
        repeatRule.setMonthDate(initMonthData());
        repeatRule.setWeekData(initWeekData());
        repeatRule.initRepeatRate();
        repeatRule.initRepeatWeekData();
        repeatLiveData.setValue(repeatRule);
    }

    // Days 1 to 31, item value = the day; today is selected.
    private List<ReminderItem> initMonthData() {
        List<ReminderItem> monthData = new ArrayList<>();
        for (int day = 1; day <= 31; day++) {
            monthData.add(new ReminderItem("" + day, day, day == EventDateUtils.getCurrentDayInMonthIndex()));
        }
        return monthData;
    }

    // Sunday first, item value = Calendar.DAY_OF_WEEK (Sunday = 1, as the cron rule counts); today is selected.
    private List<ReminderItem> initWeekData() {
        int[] names = {R.string.calendarSunday, R.string.calendarMonday, R.string.calendarTuesday,
                R.string.calendarWednesday, R.string.calendarThursday, R.string.calendarFriday,
                R.string.calendarSaturday};
        List<ReminderItem> weekData = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            weekData.add(new ReminderItem(getApplication().getString(names[i]), i + 1,
                    i + 1 == EventDateUtils.getCurrentDayInWeekIndex()));
        }
        return weekData;
    }

    public MutableLiveData<RepeatRule> getRepeatLiveData() {
        return repeatLiveData;
    }

    /** Reads the event's stored rule and dates; a null event keeps the rule but publishes it again. */
    public void initRepeatData(UserEvent userEvent) {
        RepeatRule repeatRule = repeatLiveData.getValue();
        if (null != userEvent) {
            repeatRule.initFromSerializeString(userEvent.getCustomRepeatDataSourceStr());
            repeatRule.setCalcStartDate(userEvent.getCalcStartDate());
            repeatRule.setCalcEndDate(userEvent.getCalcEndDate());
        }
        repeatLiveData.setValue(repeatRule);
    }

    public void setRepeatDataToDefault() {
        RepeatRule repeatRule = repeatLiveData.getValue();
        repeatRule.setToDefault();
        repeatLiveData.setValue(repeatRule);
    }
}

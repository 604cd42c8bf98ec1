/*
 * Builds the repeat choices into one RepeatSettings and publishes it through a LiveData. There are
 * thirty-one day-of-month items and seven weekday items, preselected from the current date
 * reported by CalendarUtil. initRepeatData loads an event's serialized custom repeat string into
 * the same object, and setRepeatDataToDefault resets it. Both republish the object so observers
 * refresh.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.ui.event.OptionItem;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarUtil;

public class RepeatViewModel extends AndroidViewModel {

    private MutableLiveData<RepeatSettings> repeatLiveData = new MutableLiveData<>();

    public RepeatViewModel(@NonNull Application application) {
        super(application);
        RepeatSettings repeatSetting = new RepeatSettings();
        List<OptionItem> monthData = initMonthData();
        repeatSetting.setMonthDate(monthData);

        List<OptionItem> weekData = initWeekData();
        repeatSetting.setWeekData(weekData);
        repeatSetting.initRepeatRate();
        repeatSetting.initRepeatWeekData();

        // setValue requires the main thread, so the ViewModel must be constructed there.
        repeatLiveData.setValue(repeatSetting);
    }

    //初始化月份重复设置
    private List<OptionItem> initMonthData() {
        List<OptionItem> monthData = new ArrayList<OptionItem>();
        int monthDateIndex;
        // Labels run from 1 to 31. The item selected is the one whose label equals
        // getCurrentDayInMonthIndex() - 1, e.g. a return of 15 selects the item labelled 14. A
        // return of 1 gives 0 and selects none.
        for (monthDateIndex = 1; monthDateIndex <= 31; monthDateIndex++) {
            OptionItem monthOption = new OptionItem("" + monthDateIndex);
            monthData.add(monthOption);
            if (monthDateIndex == (CalendarUtil.getCurrentDayInMonthIndex() - 1)) {
                monthOption.setSelected(true);
            }
        }
        return monthData;
    }

    //初始化周重复设置
    private List<OptionItem> initWeekData() {
        List<OptionItem> weekData = new ArrayList<OptionItem>();
        weekData.add(new OptionItem(getApplication().getString(R.string.calendarSunday)));
        weekData.add(new OptionItem(getApplication().getString(R.string.calendarMonday)));
        weekData.add(new OptionItem(getApplication().getString(R.string.calendarTuesday)));
        weekData.add(new OptionItem(getApplication().getString(R.string.calendarWednesday)));
        weekData.add(new OptionItem(getApplication().getString(R.string.calendarThursday)));
        weekData.add(new OptionItem(getApplication().getString(R.string.calendarFriday)));
        weekData.add(new OptionItem(getApplication().getString(R.string.calendarSaturday)));
        // The weekday index is used directly as a list position, so it must be 0 to 6, with 0
        // meaning the Sunday entry added first; any other value throws IndexOutOfBoundsException.
        weekData.get(CalendarUtil.getCurrentDayInWeekIndex()).setSelected(true);
        return weekData;
    }

    public MutableLiveData<RepeatSettings> getRepeatLiveData() {
        return repeatLiveData;
    }


    public void initRepeatData(UserEvent userEvent) {
        RepeatSettings repeatSettings = repeatLiveData.getValue();
        // A null event leaves the current settings unchanged but still republishes them, so
        // observers always get a callback.
        if (null != userEvent) {
            repeatSettings.initFromSerializeString(userEvent.getCustomRepeatDataSourceStr());
        }
        repeatLiveData.setValue(repeatSettings);
    }

    public void setRepeatDataToDefault() {
        RepeatSettings repeatSettings = repeatLiveData.getValue();
        // Resets in place and republishes the same instance rather than building a new
        // RepeatSettings.
        repeatSettings.setToDefault();
        repeatLiveData.setValue(repeatSettings);
    }


}

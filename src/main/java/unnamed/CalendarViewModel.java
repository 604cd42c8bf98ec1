/*
 * Drives the calendar screen through two switchMap chains over the repository. Posting to
 * enterCalendarTrigger loads the calendar timeline for the current date, and a selected date with
 * its event count loads that day's detail timeline. A new trigger value replaces the previous
 * repository source, and the calendar chain stays observed from construction until onCleared.
 */
package unnamed;

import android.app.Application;

import androidx.arch.core.util.Function;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;

import java.util.Date;
import java.util.List;

// 日历ViewModel
public class CalendarViewModel extends AndroidViewModel {
    /**
     * Its String value is never read; each post only restarts the calendar fetch.
     */
    private MutableLiveData<String> enterCalendarTrigger;
    private LiveData<Resource<List<DailyTimeline>>> calendarDataLiveData;
    // 查询时间轴数据
    private MutableLiveData<DailyTimeline> selectDateTrigger;
    private LiveData<Resource<List<UserTimeline>>> userTimelineLiveData;
    private UserTimelineRepository repository;
    // Keeps getCalendarData active, so that the screens that only read its value find the calendar
    // loaded after setEnterCalendarLiveData.
    private final Observer<Resource<List<DailyTimeline>>> keepCalendarLoaded = resource -> { };

    public CalendarViewModel(Application application, final UserTimelineRepository repository) {
        super(application);
        enterCalendarTrigger = new MutableLiveData<>();
        selectDateTrigger = new MutableLiveData<>();
        this.repository = repository;
        calendarDataLiveData = Transformations.switchMap(enterCalendarTrigger,
                new Function<String, LiveData<Resource<List<DailyTimeline>>>>() {
                    @Override
                    public LiveData<Resource<List<DailyTimeline>>> apply(String input) {
                        // The input is ignored and the date is read when the trigger fires, so
                        // entering again on a later day fetches that day rather than the day of
                        // construction.
                        return repository.getUserCalendarTimeline(EventDateUtils.getCurrentDateStr());
                    }
                });

        calendarDataLiveData.observeForever(keepCalendarLoaded);

        // 根据选中日期和活动条数获取时间轴
        userTimelineLiveData = Transformations.switchMap(selectDateTrigger, new Function<DailyTimeline, LiveData<Resource<List<UserTimeline>>>>() {
            @Override
            public LiveData<Resource<List<UserTimeline>>> apply(DailyTimeline timeline) {
                // The timeline argument only carries the date and count packed by
                // setSelectDateLiveData.
                return repository.getUserTimelineForCalendarDetail(timeline.getSelectEventDate(), timeline.getEventCount());
            }
        });
    }

    // 返回日历数据
    public LiveData<Resource<List<DailyTimeline>>> getCalendarData() {
        return calendarDataLiveData;
    }

    // 返回选中日期时间轴
    public LiveData<Resource<List<UserTimeline>>> getUserTimelineDate() {
        return userTimelineLiveData;
    }

    // 返回指定日期时间轴
    public LiveData<Resource<List<UserTimeline>>> getUserTimelineListDirect(Date timelineDate) {
        // Each call returns its own LiveData, separate from userTimelineLiveData, so the caller
        // must observe it to get results.
        return repository.updateUserTimelineForCalendarDetail(timelineDate);
    }

    public void saveDailyTimeline(List<DailyTimeline> dailyTimelines) {
        LogUtils.i("保存日历数据到数据库");
        repository.saveDailyTimelineToDB(dailyTimelines);
    }

    @Override
    protected void onCleared() {
        // Without this, the forever observer keeps the switchMap and its repository source
        // subscribed after the ViewModel is gone.
        calendarDataLiveData.removeObserver(keepCalendarLoaded);
    }

    public void setEnterCalendarLiveData() {
        // postValue allows calls off the main thread, but posts made before dispatch deliver only
        // the last one, giving a single fetch.
        enterCalendarTrigger.postValue("");
    }

    public void setSelectDateLiveData(Date selectDate, int eventCount) {
        DailyTimeline dailyTimeline = new DailyTimeline();
        dailyTimeline.setSelectEventDate(selectDate);
        dailyTimeline.setEventCount(eventCount);
        // setValue must run on the main thread and restarts the detail fetch at once.
        selectDateTrigger.setValue(dailyTimeline);
    }
}

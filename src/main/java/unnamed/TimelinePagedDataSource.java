/*
 * Feeds a paging list of timeline cells keyed by date strings. Each load asks
 * UserTimelineRepository for an inclusive date range through an enqueued Retrofit call, flattens
 * the returned days with convertToTimelineList into header, event, placeholder and clocking cells,
 * and passes them to the paging callback along with the neighbouring page keys. loadInitial starts
 * at the current date, while loadAfter and loadBefore step forward or back from a key. All results
 * and status updates happen later, inside the Retrofit callbacks.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pages timeline cells by date string keys. Each request covers a 31-day window. The status
 * LiveData is set by the initial load, and to ERROR by any failed load.
 */
public class TimelinePagedDataSource extends PageKeyedDataSource<String, UserTimeline> {

    /**
     * Source of the Retrofit calls that fetch a range of DailyTimeline days.
     */
    private UserTimelineRepository timelineService;
    private CompositeDisposable settings;
    /**
     * Shared with the creator of this source; setValue needs the main thread, which is where
     * Retrofit runs enqueue callbacks on Android.
     */
    private MutableLiveData<Resource.Status> status;

    public TimelinePagedDataSource(
        UserTimelineRepository timelineService,
        CompositeDisposable settings,
        MutableLiveData<Resource.Status> status
    ) {
        this.timelineService = timelineService;
        this.settings = settings;
        this.status = status;
    }

    /**
     * 整理时间线数据
     */
    public static List<UserTimeline> convertToTimelineList(final List<DailyTimeline> timelines) {
        // Walks the days in order and appends cells. Days with events get a type 1 date header,
        // their visible events, and, for today, a type 6 clocking cell. Days without events get a
        // header, a type 3 placeholder or nothing, depending on whether they are today, a next
        // Monday, a month's first day, or plain blank. A null input returns null and an empty one
        // an empty list.
        if (timelines != null) {
            List<UserTimeline> result = new ArrayList<>();
            long startProcessTime = System.currentTimeMillis();
            // Position of the current day, used to peek at the next day. It advances at the loop
            // start, so days left through continue move it too.
            int indexTimeline = -1;

            //记录当前Timeline连续无事件的天数记录，大于15天处理策略有变化
            int countBlankTimeline = 0;

            //处理Timeline数据关系
            for (DailyTimeline dailyTimeline: timelines) {
                indexTimeline++;
                boolean hasEvent = false;
                // Null and empty event lists both take the else branch below as days without
                // events.
                if (dailyTimeline.getDailyEvents() != null && dailyTimeline.getDailyEvents().size() > 0) {
                    //事件类型为5时，在列表中添加占位Cell
                    if (dailyTimeline.getDailyEvents().get(0).getEventType() == 5) {
                        // Only the first event's type decides this. The placeholders are added
                        // before the status check, so a day later skipped for status 5 still keeps
                        // them.
                        Calendar eventCalendar = Calendar.getInstance();
                        // If the date fails to parse, the error is logged and no placeholder is
                        // added, but the day is still processed below. The five placeholders
                        // are the five days before it.
                        try {
                            eventCalendar.setTime(EventDateUtils.getDateFormat().parse(dailyTimeline.getEventDate()));
                            for (int i = 0; i < 5; i++) {
                                UserTimeline emptyEventView = new UserTimeline();
                                emptyEventView.setCellViewType(3);
                                // Example: for an event date of the 10th, the first pass moves the
                                // calendar back to the 5th and each later pass forward one day,
                                // giving placeholders dated the 5th to the 9th.
                                eventCalendar.add(Calendar.DAY_OF_MONTH, i == 0 ? -5 : 1);
                                emptyEventView.setEventDate(EventDateUtils.getFormateDate(eventCalendar.getTime()));
                                result.add(emptyEventView);
                            }
                        } catch (ParseException e) {
                            LogUtils.e(e.getMessage(), e);
                        }
                    }

                    //跳过状态为5的数据
                    if (dailyTimeline.getDailyEvents().get(0).getStatus() == 5) {
                        // Skipping here also leaves countBlankTimeline unchanged for this day.
                        continue;
                    }

                    //仅当天显示的事件在非今天时不计入
                    int eventCount = 0;
                    // Events with onlyShowToday 1 count only when their own date is today.
                    // Example: a day whose only two events are such events dated yesterday counts
                    // 0, so no header is added, and hasEvent stays false unless a clocking cell
                    // follows.
                    for (UserTimeline event: dailyTimeline.getDailyEvents()) {
                        if (event.getOnlyShowToday() == 1 && !EventDateUtils.isToday(event.getEventDate())) {
                            continue;
                        }
                        eventCount++;
                    }

                    //如果时间线列表最后一项是日期头，则将其删除
                    if ( result.size() > 1 && result.get(result.size()-1).getCellViewType() == 1) {
                        // Requiring size above 1 keeps a header that is the only cell. A trailing
                        // header comes from the empty-day branch that adds a date header alone, so
                        // a blank marker day followed by an event day loses its header, even when
                        // this day ends up showing nothing.
                        result.remove(result.size()-1);
                    }
                    if (eventCount > 0) {
                        //当天有事件数据需要使用Header Cell显示日期
                        UserTimeline headerCell = new UserTimeline();
                        headerCell.setEventDate(dailyTimeline.getEventDate());
                        headerCell.setEventTitle("");
                        headerCell.setCellViewType(1);
                        result.add(headerCell);
                        hasEvent = true;
                    }
                    //仅当天显示的事件在非今天时不添加
                    for (UserTimeline event: dailyTimeline.getDailyEvents()) {
                        if ( event.getOnlyShowToday() == 1 && !EventDateUtils.isToday(event.getEventDate())) {
                            continue;
                        }
                        result.add(event);
                    }

                    //今天的数据，如果有打卡事件需要显示打卡Cell
                    if (EventDateUtils.isToday(dailyTimeline.getEventDate())) {
                        // Looks at every event of the day, including ones filtered out above.
                        boolean hasClocking = false;
                        for (UserTimeline event: dailyTimeline.getDailyEvents()) {
                            if (event.getClocking() == 1) {
                                hasClocking = true;
                                break;
                            }
                        }
                        //如果今天有打卡事件则添加打卡模块
                        if (hasClocking) {
                            final UserTimeline clockingTime = new UserTimeline();
                            clockingTime.setEventDate(dailyTimeline.getEventDate());
                            clockingTime.setCellViewType(6);
                            result.add(clockingTime);
                            // A day whose events are all hidden but which has clocking gets this
                            // cell instead of the fallback placeholder.
                            hasEvent = true;
                        }
                    }
                    //该变量只用作控制连续DailyTimeline无数据的日子
                    countBlankTimeline = 0;
                } else {
                    LogUtils.i(" %s dailyTimeline.getDailyEvents().size() == 0", dailyTimeline.getEventDate());

                    //今天没有事件时，需要添加一个Header Cell和一个无事件Cell
                    if (EventDateUtils.isToday(dailyTimeline.getEventDate())) {
                        //添加当天展示头
                        LogUtils.i("TimeUtil.isToday");
                        // Today without events gets a header then a placeholder, and
                        // countBlankTimeline is left unchanged.
                        UserTimeline headerCell = new UserTimeline();
                        headerCell.setEventDate(dailyTimeline.getEventDate());
                        headerCell.setCellViewType(1);
                        result.add(headerCell);
                        UserTimeline emptyEventView = new UserTimeline();
                        emptyEventView.setEventDate(dailyTimeline.getEventDate());
                        emptyEventView.setCellViewType(3);
                        result.add(emptyEventView);
                        hasEvent = true;
                    } else if (EventDateUtils.isNextMonday(dailyTimeline.getEventDate())
                        || EventDateUtils.isMonthFirstDay(dailyTimeline.getEventDate())) {
                        //下周一与下月第一天需要添加时间线模块，特殊处理下。

                        LogUtils.i("TimeUtil.isNextMonday(dailyTimeline.getEventDate()) :%s", EventDateUtils.isNextMonday(dailyTimeline.getEventDate()));
                        LogUtils.i("TimeUtil.isMonthFirstDay(dailyTimeline.getEventDate()) :%s", EventDateUtils.isMonthFirstDay(dailyTimeline.getEventDate()));

                        //需要判断下一天是否是下周一或者下个月的第一天
                        if (EventDateUtils.isMonthFirstDay(dailyTimeline.getEventDate())
                            && EventDateUtils.isNextMonday(EventDateUtils.getIntervalDayStr(dailyTimeline.getEventDate(), 1))) {
                            //下月第一天仅仅添加一个天线模块
                            UserTimeline emptyEventView = new UserTimeline();
                            // Only a placeholder, no header. The continue also bypasses the
                            // hasEvent fallback.
                            emptyEventView.setEventDate(dailyTimeline.getEventDate());
                            // When the following day is the other marker (a next Monday after a
                            // month's first day, or the reverse), this day gets only a placeholder
                            // and the following day is handled on its own pass.
                            emptyEventView.setCellViewType(3);
                            result.add(emptyEventView);
                            continue;
                        } else if (EventDateUtils.isNextMonday(dailyTimeline.getEventDate())
                            && EventDateUtils.isMonthFirstDay(EventDateUtils.getIntervalDayStr(dailyTimeline.getEventDate(), 1))) {
                            //下周一的下一天是下月第一天则只需要添加一个天线模块
                            UserTimeline emptyEventView = new UserTimeline();
                            emptyEventView.setEventDate(dailyTimeline.getEventDate());
                            emptyEventView.setCellViewType(3);
                            result.add(emptyEventView);
                            continue;
                        } else {
                            //如果下一天产生了事件则无需添加日期头
                            if (indexTimeline + 1 < timelines.size()) {
                                // Peeks at the next element of the input list; on the last element
                                // there is none, so the decision falls to the checks below.
                                DailyTimeline dailyTimelineNextDay = timelines.get(indexTimeline + 1);
                                // Any non-empty list counts here, even if all its events would be
                                // hidden.
                                if (dailyTimelineNextDay.getDailyEvents() != null && dailyTimelineNextDay.getDailyEvents().size() > 0) {
                                    LogUtils.i("路标点当前事件数：%s， 路标点下一天事件数量：%s",
                                        dailyTimeline.getDailyEvents(), dailyTimelineNextDay.getDailyEvents().size());
                                    //添加时间线模块来填补时间线
                                    UserTimeline emptyEventView = new UserTimeline();
                                    emptyEventView.setEventDate(dailyTimeline.getEventDate());
                                    emptyEventView.setCellViewType(3);
                                    result.add(emptyEventView);
                                    continue;
                                }
                            }

                            if (EventDateUtils.isToday(EventDateUtils.getIntervalDayStr(dailyTimeline.getEventDate(), 1))) {
                                //下一天是今天则只需要添加一个天线模块
                                UserTimeline emptyEventView = new UserTimeline();
                                emptyEventView.setEventDate(dailyTimeline.getEventDate());
                                emptyEventView.setCellViewType(3);
                                result.add(emptyEventView);
                                continue;
                            }

                            //其余情况添加一个日期头
                            LogUtils.i("add Date header");
                            UserTimeline headerCell = new UserTimeline();
                            headerCell.setEventDate(dailyTimeline.getEventDate());
                            headerCell.setCellViewType(1);
                            result.add(headerCell);

                            LogUtils.i("add to timeline as Header date is %s", dailyTimeline.getEventDate());
                            // A date header ends a blank run, so the consecutive blank-day count
                            // starts again.
                            countBlankTimeline = 0;
                        }
                        // Only the date-header path gets here, since the other branches continue.
                        hasEvent = true;
                    } else {
                        LogUtils.i("add timline blank");
                        // Example: after 14 plain blank days in a row, the 15th makes the count
                        // 15, which fails the check below, so no cell is added until an event day
                        // or a date header resets it; hasEvent is still set, so the fallback adds
                        // none either.
                        countBlankTimeline++;
                        final UserTimeline dummyEvent = new UserTimeline();
                        dummyEvent.setEventDate(dailyTimeline.getEventDate());
                        dummyEvent.setCellViewType(3);
                        if (countBlankTimeline < 15) {
                            result.add(dummyEvent);
                        }
                        hasEvent = true;
                    }
                }
                // Covers event days where nothing was shown; it adds a placeholder whatever
                // countBlankTimeline is, yet still increments it.
                if (! hasEvent){
                    LogUtils.i("当天仅有当天显示事件 eventDate: %s", dailyTimeline.getEventDate());
                    countBlankTimeline++;
                    final UserTimeline dummyEvent = new UserTimeline();
                    dummyEvent.setEventDate(dailyTimeline.getEventDate());
                    dummyEvent.setCellViewType(3);
                    result.add(dummyEvent);
                }
            }
            LogUtils.i("时间线数据整理耗时：%s", System.currentTimeMillis() - startProcessTime);
            return result;
        }
        return null;
    }

    @Override
    public void loadAfter(LoadParams<String> params, LoadCallback<String, UserTimeline> callback) {
        // The ranges are inclusive, so key D requests D+1 to D+31, and endDate is the key for the
        // page after it.
        final String startDate = EventDateUtils.getIntervalDayStr(params.key, 1);
        final String endDate = EventDateUtils.getIntervalDayStr(startDate, 30);
        LogUtils.i("loadAfter and startDate is %s, endDate is %s", startDate, endDate);
        // The call is enqueued, so this method returns at once and the page arrives later through
        // the callback.
        timelineService.getTimelinePaged(startDate, endDate)
            .enqueue(new Callback<List<DailyTimeline>>() {
                @Override
                public void onFailure(Call<List<DailyTimeline>> call, Throwable t) {
                    // The callback is not called for this page; the status tells of the failure.
                    LogUtils.i("TimelinePagedDataSource onFailure");
                    status.setValue(Resource.Status.ERROR);
                }

                @Override
                public void onResponse(Call<List<DailyTimeline>> call, Response<List<DailyTimeline>> response) {
                    // Because the body is checked before use, convertToTimelineList never receives
                    // null here, so onResult never gets a null list.
                    LogUtils.i( "TimelinePagedDataSource onResponse");
                    // A non-2xx response has a null body and delivers no page.
                    if (response.body() != null) {
                        //处理请求的数据
                        callback.onResult(convertToTimelineList(response.body()), endDate);
                    }
                }
            });
    }

    @Override
    public void loadBefore(LoadParams<String> params, LoadCallback<String, UserTimeline> callback) {
        // Mirrors loadAfter: with key D, endDate is D-1 and startDate D-31, an inclusive 31-day
        // window, and startDate becomes the key for the page before it.
        final String endDate = EventDateUtils.getIntervalDayStr(params.key, -1);
        final String startDate = EventDateUtils.getIntervalDayStr(endDate, -30);

        LogUtils.i("loadBefore and startDate is %s, endDate is %s", startDate, endDate);
        timelineService.getTimelinePaged(startDate, endDate)
            .enqueue(new Callback<List<DailyTimeline>>() {
                @Override
                public void onFailure(Call<List<DailyTimeline>> call, Throwable t) {
                    LogUtils.i("TimelinePagedDataSource onFailure");
                    // As in loadAfter, a failure or a null body leaves the callback uncalled for
                    // this page.
                    status.setValue(Resource.Status.ERROR);
                }

                @Override
                public void onResponse(Call<List<DailyTimeline>> call, Response<List<DailyTimeline>> response) {
                    LogUtils.i( "TimelinePagedDataSource onResponse");
                    if (response.body() != null) {
                        //处理请求的数据
                        callback.onResult(convertToTimelineList(response.body()), startDate);
                    }
                }
            });
    }

    @Override
    public void loadInitial(LoadInitialParams<String> params, LoadInitialCallback<String, UserTimeline> callback) {
        // The first page covers today through today+30. With startDate as the previous key and
        // endDate as the next, loadBefore later fetches the 31 days ending yesterday, and
        // loadAfter the days starting the day after endDate.
        final String startDate = EventDateUtils.getCurrentDateStr();
        final String endDate = EventDateUtils.getIntervalDayStr(startDate, 30);

        LogUtils.e("TimelinePagedDataSource" ,"TodayHomeViewModel", "开始拉取主界面数据");
        timelineService.getTimelinePaged(startDate, endDate)
            .enqueue(new Callback<List<DailyTimeline>>() {
                @Override
                public void onFailure(Call<List<DailyTimeline>> call, Throwable t) {
                    LogUtils.e("TimelinePagedDataSource" ,"拉取主界面数据失败", t);
                    status.setValue(Resource.Status.ERROR);
                }

                @Override
                public void onResponse(Call<List<DailyTimeline>> call, Response<List<DailyTimeline>> response) {
                    LogUtils.e("TimelinePagedDataSource" ,"TodayHomeViewModel", String.format("拉取主界面数据成功response code:%s, message:%s",
                        response.code(), response.message()));
                    if (response.body() != null) {
                        //处理请求的数据
                        callback.onResult(convertToTimelineList(response.body()), startDate, endDate);
                        // SUCCESS is set only when a body arrived.
                        status.setValue(Resource.Status.SUCCESS);
                    }
                    // Checked apart from the body: Retrofit gives a 401 a null body, so the status
                    // becomes WRONGTICKET and onResult is never called for the initial page.
                    if (response.code() == 401) {
                        status.setValue(Resource.Status.WRONGTICKET);
                    }
                }
            });
    }

}

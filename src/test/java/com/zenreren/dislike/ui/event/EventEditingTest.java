/*
 * Drives the event editor (CreateEventNewFragment), the read-only ViewEventFragment and
 * WidgetCreateEventActivity through clicks, typed text and synthetic finger drags in a Robolectric
 * host, against a StandInServer with a freshly registered account. Helpers find views in the
 * window on top, the latest dialog or else the activity, and advance the main looper after each
 * action so posted work settles. Results are read back from the server's raw event JSON or its
 * per-day timeline rather than from the UI. Every screen opens in a new host only after the
 * calendar view model has loaded, and saves wait for the event to reach the server and for the
 * save button's debounce. The tests cover dates, times, tags, repeat rules and their days,
 * reminders, the two switches, archive and delete including failed deletes, member-only strong
 * reminders, and dialogs shown again after recreation.
 */
package com.zenreren.dislike.ui.event;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.contrarywind.view.WheelView;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;
import com.zenreren.dislike.ui.event.reminder.ReminderDialogFragment;
import com.zenreren.dislike.ui.event.repeat.CustomRepeatDialogFragment;
import com.zenreren.dislike.ui.event.repeat.RepeatDateAreaPickerDialogFragment;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;
import unnamed.AppRepository;
import unnamed.CalendarHelper;
import unnamed.CalendarViewModel;
import unnamed.MmkvHelper;
import unnamed.RepositoryProvider;
import unnamed.UserEventViewModel;

/** The event editor with its pages and dialogs, the read-only viewer and the widget's quick create. */
@RunWith(RobolectricTestRunner.class)
public class EventEditingTest {
    /**
     * Static, so it is computed once when the class loads and shared by every test.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private StandInServer server;
    /**
     * The registered account's id, used to read only this account's events from the server.
     */
    private String uin;
    private StandIn.Host host;
    /**
     * Kept so recreated() can rebuild the host that open() built last.
     */
    private ActivityController<StandIn.Host> hostController;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
        // MainActivity writes the default reminder time with a new account
        MmkvHelper.getMMKV().encode("mmkv_user_morning_reminder", "9:00");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen in a new host once the date strips' calendar is loaded (Today loads it). */
    private void open(Fragment screen) {
        // Each call builds a new host; earlier ones are not closed, which the failed-delete test
        // relies on to return to the editor's host.
        hostController = Robolectric.buildActivity(StandIn.Host.class).setup();
        host = hostController.get();
        CalendarViewModel calendar = ViewModelProviders.of(host, AppRepository.getInstance(host.getApplication())).get(CalendarViewModel.class);
        // Starts the calendar load; the wait below needs both a published value and its data.
        calendar.setEnterCalendarLiveData();
        StandIn.until(() -> calendar.getCalendarData().getValue() != null && calendar.getCalendarData().getValue().data != null);
        host.startFragment(screen);
        idle();
    }

    private void newEvent(String title) {
        // The id -1 opens an empty editor, while edit() passes a real id to load an event.
        open(CreateEventNewFragment.create("-1"));
        ((TextView) v(R.id.event_title_edit)).setText(title);
    }

    private void idle() {
        // Advances the looper's clock by 500 ms and runs every task due in that span, so delayed
        // posts and short animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The window on top: the dialog shown last, else the activity. */
    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog is the last one created; once it is dismissed the activity is used even
        // if an earlier dialog still shows.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : host.getWindow().getDecorView();
    }

    private <T extends View> T v(int id) {
        // Returns null when the id is not in the window on top; the cast to T is unchecked.
        return root().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Clicks the view showing the text (or its clickable parent, as for a tab or a row). */
    private void click(String text) {
        StandIn.click(root(), text);
        idle();
    }


    private DislikeCommonListItemView row(String title) {
        // Climbs from the matched text to its enclosing list row, so the title may sit anywhere
        // inside the row.
        View v = StandIn.shown(root(), title);
        while (!(v instanceof DislikeCommonListItemView)) v = (View) v.getParent();
        return (DislikeCommonListItemView) v;
    }

    /** A finger on the view: dragged across by dx pixels from its centre, or a tap dy below it. */
    private void touch(View v, int dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Positions are relative to the view; dy moves the touch point down from the centre.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f + dy;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The moves are stamped 100 ms apart over ten even steps, so dx of -90 moves 9 px per
        // step; dx of 0 skips them and makes a tap.
        for (int i = 1; dx != 0 && i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    private String tag(int index) {
        v(R.id.show_tag_dialog).performClick();
        // The labels sit in a popup window, not a dialog, so they are read from the application's
        // latest popup rather than root().
        View labels = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.multiFlowLayout);
        ((ViewGroup) labels).getChildAt(index).performClick();
        // Returns the label text the editor shows after the pick; index 3 is expected to save as
        // tagId 3.
        return text(R.id.show_tag_dialog);
    }

    /** Back out of the dialog on top (the reminder dialog saves this way). */
    private void back() {
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Saves with the toolbar's right button; the event as the server holds it. */
    private JSONObject save(String label, String title) {
        click(label);
        // Waits only until some event with the title exists on the server.
        StandIn.until(() -> event(title) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's debounce
        return event(title);
    }

    private JSONObject event(String title) {
        // Parses the whole event list on each call and returns the first event with the title, or
        // null.
        for (Object e : JSON.parseArray(server.eventsJson(uin))) {
            if (title.equals(((JSONObject) e).getString("eventTitle"))) return (JSONObject) e;
        }
        return null;
    }

    /** The days from today to today + days on which the server's timeline shows the title. */
    private List<LocalDate> daysWith(String title, int days) {
        List<LocalDate> found = new ArrayList<>();
        // Both ends are included, so a range of 7 days covers 8 dates; a day is added once per
        // matching row.
        for (DailyTimeline day : StandIn.await(RepositoryProvider.provideTimelineRepository(host.getApplication())
                .getUserTimeline(TODAY.toString(), TODAY.plusDays(days).toString())).data) {
            for (UserTimeline t : day.getDailyEvents()) if (title.equals(t.getEventTitle())) found.add(LocalDate.parse(day.getEventDate()));
        }
        return found;
    }

    private String existing(String title) {
        UserEvent e = new UserEvent();
        e.setEventTitle(title);
        e.setEventType(2);
        e.setOnlyShowToday(1);
        // Created through the repository, bypassing the editor; returns the new event's id.
        return StandIn.await(RepositoryProvider.provideUserEventRepository().createUserEvent(e)).data.getUserEventId();
    }

    @Test
    public void oneOffEventWithDateTimeAndTag() {
        newEvent("买菜");
        tag(3);
        // The drags move the time ruler and the date strip, and the asserted time and day follow
        // from these pixel distances.
        touch(v(R.id.timeRulerView), -90, 0);
        touch(v(R.id.exact_date_list), -130, 0);
        JSONObject e = save("确定", "买菜");
        assertEquals(3, e.getIntValue("tagId"));
        assertEquals("10:20", e.getString("eventTime"));
        assertEquals(Arrays.asList(TODAY.plusDays(2)), daysWith("买菜", 5));
    }

    @Test
    public void aFailedSaveTakesTheLoadingDialogAwayAndKeepsTheEditor() {
        newEvent("买菜");
        // Stopping the server first makes the save request fail.
        server.stop();
        click("确定");
        // Taken right after the click, while the loading dialog is the latest one.
        Dialog loading = ShadowDialog.getLatestDialog();
        StandIn.until(() -> !loading.isShowing());
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof CreateEventNewFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's debounce
    }

    @Test
    public void todoWithoutDateNeedsATitle() {
        open(CreateEventNewFragment.create("-1"));
        click("待办");
        View saveButton = StandIn.shown(root(), "确定");
        // The to-do tab starts with an empty title, and blank spaces keep the button disabled as
        // well.
        assertFalse(saveButton.isEnabled());
        ((TextView) v(R.id.event_title_edit)).setText("   ");
        assertFalse(saveButton.isEnabled());
        ((TextView) v(R.id.event_title_edit)).setText("写周报");
        JSONObject e = save("确定", "写周报");
        assertEquals(2, e.getIntValue("eventType"));
        // A to-do saved without a date sends no eventDate.
        assertNull(e.get("eventDate"));
    }

    /** A new event on the repeat tab, set up by the clicks given, saved: the days the server shows it on. */
    private List<LocalDate> repeat(String title, int days, String... clicks) {
        newEvent(title);
        click("重复事件");
        for (String c : clicks) click(c);
        save("确定", title);
        return daysWith(title, days);
    }

    @Test
    public void repeatRulesShowOnTheirDays() {
        // Today plus 7 days is 8 dates, one per day.
        assertEquals(8, repeat("喝水", 7, "每天").size());
        LocalDate other = TODAY.plusDays(2);
        // DayOfWeek runs 1 for Monday to 7 for Sunday, so Wednesday gives index 2 and reads 周三.
        String weekday = "周" + "一二三四五六日".charAt(other.getDayOfWeek().getValue() - 1);
        // Today's weekday is picked from the start, so over 13 days this yields today, today+2,
        // today+7 and today+9.
        assertEquals(Arrays.asList(TODAY, other, TODAY.plusDays(7), other.plusDays(7)), repeat("跑步", 13, "每周", weekday));
        // The range passes two more month-days but stops before a third; from January 31 it ends
        // April 12, after March 31.
        assertEquals(Arrays.asList(TODAY, TODAY.plusMonths(1), TODAY.plusMonths(2)), repeat("交房租", TODAY.lengthOfMonth() + 40, "每月"));
        assertEquals(Arrays.asList(TODAY, TODAY.plusYears(1)), repeat("生日", 366, "每年"));
        // custom: every 2 weeks (the frequency wheels turned to 周 and 2), on today's weekday
        newEvent("打扫");
        click("重复事件");
        click("自定义");
        for (int wheel : new int[]{R.id.options1, R.id.options2}) {
            View w = ((View) v(R.id.fragment_repeat_rate)).findViewById(wheel);
            // A tap a fifth of the wheel's height below its centre lands on the next item, turning
            // each wheel by one.
            touch(w, 0, w.getHeight() / 5f);
        }
        assertEquals("每 2 周", text(R.id.repeat_frequency_desc));
        back();
        save("确定", "打扫");
        // Every 2 weeks over 34 days gives days 0, 14 and 28.
        assertEquals(Arrays.asList(TODAY, TODAY.plusDays(14), TODAY.plusDays(28)), daysWith("打扫", 34));
    }

    @Test
    public void pickedWeekdaysDrawPicked() {
        newEvent("游泳");
        click("重复事件");
        click("每周");
        List<String> picked = new ArrayList<>();
        for (int d : new int[]{0, 1, 3}) { // today's weekday is picked from the start
            picked.add("周" + "一二三四五六日".charAt(TODAY.plusDays(d).getDayOfWeek().getValue() - 1));
            // Day 0 is only recorded, since clicking today's weekday would unpick it.
            if (d > 0) click(picked.get(picked.size() - 1));
        }
        ViewGroup grid = v(R.id.repeat_event_week_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i);
            // getCurrent picks the drawable for the cell's state; unpicked cells have no fill
            // colour, so null is expected for them.
            ColorStateList fill = ((GradientDrawable) cell.getBackground().getCurrent()).getColor();
            Integer picking = picked.contains(cell.getText().toString()) ? host.getColor(R.color.colorTheme) : null;
            assertEquals(cell.getText().toString(), picking, fill == null ? null : fill.getDefaultColor());
        }
        assertEquals(7, grid.getChildCount());
    }

    @Test
    public void remindersOnceAtADateAndRelativeToTheEvent() {
        newEvent("交水费");
        click("待办");
        click("提醒");
        click("提醒一次");
        touch(v(R.id.exact_date_list), -65, 0);
        touch(v(R.id.timeRulerView), -60, 0);
        back();
        // A one-off reminder saves as date and unpadded time, here the day after today at 9:45.
        assertEquals(TODAY.plusDays(1) + " 9:45", save("确定", "交水费").getString("reminderTime"));

        newEvent("开会");
        click("提醒");
        touch(v(R.id.timeRulerView), 30, 0);
        assertEquals("提前 15 分钟", text(R.id.timeValue));
        back();
        assertEquals("提前 15 分钟", row("提醒").getDetailTextView().getText().toString());
        // The reminder shown as 15 minutes early saves as 0_-15.
        assertEquals("0_-15", save("确定", "开会").getString("reminderTime"));
    }

    @Test
    public void aReminderMoreThanADayEarlierReadsBackTheSame() {
        newEvent("出差");
        click("提醒");
        // A drag of 3000 px goes past a day earlier; the text is compared with what the reopened
        // editor shows.
        touch(v(R.id.timeRulerView), 3000, 0);
        String early = text(R.id.timeValue);
        back();
        edit(save("确定", "出差").getString("userEventId"), "出差");
        click("提醒");
        assertEquals(early, text(R.id.timeValue));
    }

    @Test
    public void reopenedEventShowsWhatWasSaved() {
        newEvent("读书");
        String tag = tag(5);
        click("重复事件");
        click("每周");
        click("周六");
        // ends a year later (the end date picker's year wheel, 2009 to 2039, turned on)
        v(R.id.select_end_date_view).performClick();
        idle();
        WheelView year = ((View) v(R.id.date_picker_container)).findViewById(R.id.year);
        // 2009 to 2039 inclusive is 31 items.
        assertEquals(31, year.getItemsCount());
        touch(year, 0, year.getHeight() / 5f);
        back();
        click("发生时间");
        touch(v(R.id.repeat_select_time_trv), -120, 0);
        row("仅当天显示").getSwitch().performClick();
        JSONObject saved = save("确定", "读书");
        // The year wheel moved by one, so the end date is a year from today.
        assertEquals(TODAY.plusYears(1).toString(), saved.getString("calcEndDate"));

        edit(saved.getString("userEventId"), "读书");
        assertEquals(tag, text(R.id.show_tag_dialog));
        // Tab 1 is the repeat tab chosen before saving.
        assertEquals(1, ((com.flyco.tablayout.CommonTabLayout) v(R.id.time_type_list_tab)).getCurrentTab());
        assertEquals("10:45", text(R.id.repeat_select_time_tv));
        assertTrue(row("仅当天显示").getSwitch().isChecked());
        // Saving again unchanged must give JSON equal to the first save.
        assertEquals(saved, save("保存", "读书"));
    }

    @Test
    public void clockingKeepsOnlyShowTodayOn() {
        newEvent("背单词");
        click("重复事件");
        // a daily event starts as a clocking one; clocking keeps only-show-today on and locked
        CompoundButton clocking = row("标记为打卡事件").getSwitch(), today = row("仅当天显示").getSwitch();
        assertTrue(clocking.isChecked() && today.isChecked() && !today.isEnabled());
        clocking.performClick();
        // Turning clocking off unlocks only-show-today and also clears it.
        assertTrue(!today.isChecked() && today.isEnabled());
        today.performClick();
        clocking.performClick();
        // Checking only-show-today and then clocking leaves it checked and locked again.
        assertTrue(today.isChecked() && !today.isEnabled());
        JSONObject e = save("确定", "背单词");
        assertEquals(1, e.getIntValue("clocking"));
        assertEquals(1, e.getIntValue("onlyShowToday"));
    }

    private void edit(String id, String title) {
        open(CreateEventNewFragment.create(id));
        // Waits until the event is loaded into the title field, then settles the rest of the
        // screen.
        StandIn.until(() -> title.equals(text(R.id.event_title_edit)));
        idle();
    }

    @Test
    public void archiveThenViewReadOnlyAndDelete() {
        String id = existing("旧事");
        edit(id, "旧事");
        v(R.id.event_archive).performClick();
        confirm();
        // Archiving sets status 0 on the server, and the status-0 list then holds it first.
        StandIn.until(() -> event("旧事").getIntValue("status") == 0);
        assertEquals("旧事", StandIn.await(RepositoryProvider.provideUserEventRepository().getUserEventListWithStatus(0)).data.get(0).getEventTitle());

        open(ViewEventFragment.create(id));
        StandIn.until(() -> StandIn.shown(root(), "旧事") != null);
        // The viewer shows the stored only-show-today as 是 and no reminder as 不提醒.
        assertEquals("是", row("仅当天显示").getDetailTextView().getText().toString());
        assertEquals("不提醒", row("提醒").getDetailTextView().getText().toString());
        click("删除");
        confirm();
        // A delete from the viewer removes the event and closes the host.
        StandIn.until(() -> event("旧事") == null && host.isFinishing());
    }

    /** Waits for the delete request of the host's screen to fail; the screen stays. */
    private void deleteFails() {
        // Read from the view model scoped to the current host, whose delete result ends as ERROR
        // when the server is down.
        UserEventViewModel events = ViewModelProviders.of(host, AppRepository.getInstance(host.getApplication())).get(UserEventViewModel.class);
        StandIn.until(() -> events.getDeleteResult().getValue() != null
                && events.getDeleteResult().getValue().status == Resource.Status.ERROR);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the button's debounce
        assertFalse(host.isFinishing());
    }

    @Test
    public void aDeleteThatFailsLeavesTheViewerAndTheEditorOpen() {
        String id = existing("留着");
        edit(id, "留着");
        // Kept to return to the editor after the viewer opens in a newer host.
        StandIn.Host editor = host;
        open(ViewEventFragment.create(id));
        StandIn.until(() -> StandIn.shown(root(), "留着") != null);
        server.stop();
        click("删除");
        confirm();
        deleteFails();
        // Switching back makes v() and root() look in the editor's host for its own delete.
        host = editor;
        v(R.id.event_delete).performClick();
        confirm();
        deleteFails();
    }

    /** Re-creates the screen (as a rotation does) and returns the dialog of this type shown again. */
    private View recreated(Class<? extends DialogFragment> type) {
        // Rebuilds the activity as a configuration change does; host is updated so later helpers
        // use the new instance.
        hostController.recreate();
        host = hostController.get();
        // A one-slot array, as the lambda cannot assign a local variable.
        DialogFragment[] again = new DialogFragment[1];
        StandIn.until(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                // Scans every fragment, keeping the last of the type, and waits until its dialog
                // is showing again.
                if (type.isInstance(f)) again[0] = (DialogFragment) f;
            }
            return again[0] != null && again[0].getDialog() != null && again[0].getDialog().isShowing();
        });
        return again[0].getDialog().getWindow().getDecorView();
    }

    @Test
    public void theEditorsDialogsAreShownAgainWhenTheScreenIsRecreated() {
        // Each block starts a new editor, as the previous host was recreated with a dialog still
        // open.
        newEvent("复原");
        click("提醒");
        recreated(ReminderDialogFragment.class);
        back();
        newEvent("复原");
        click("重复事件");
        click("自定义");
        recreated(CustomRepeatDialogFragment.class);
        back();
        newEvent("复原");
        click("重复事件");
        v(R.id.select_end_date_view).performClick();
        idle();
        View end = recreated(RepeatDateAreaPickerDialogFragment.class);
        // The restored picker must still be titled for the end date, not the start date.
        assertEquals(host.getString(R.string.repeatEndDate), ((TextView) end.findViewById(R.id.repeat_start_or_end_text)).getText().toString());
    }

    @Test
    public void deleteFromTheEditor() {
        edit(existing("删掉我"), "删掉我");
        v(R.id.event_delete).performClick();
        confirm();
        StandIn.until(() -> event("删掉我") == null && host.isFinishing());
    }

    @Test
    public void strongReminderIsForMembers() {
        newEvent("吃药");
        click("提醒");
        click("强提醒");
        // Without membership, strong reminder opens the membership screen in place of the dialog
        // option.
        assertEquals("MembershipFragment", host.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass().getSimpleName());
        host.onBackPressed();
        idle();
        assertEquals("CreateEventNewFragment", host.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass().getSimpleName());
        // a member, as the server's user record says once the app refreshes it
        server.setMembership(uin, 5, "2099-01-01");
        CalendarHelper.setMembershipType(StandIn.await(RepositoryProvider.provideUserRepository().getUserInfo()).data.getMembershipType());
        newEvent("吃药");
        click("提醒");
        click("强提醒");
        View bar = v(R.id.reminder_seek_bar);
        // Dragging the full width of the seek bar takes it to its top value, saved as 70.
        touch(bar, bar.getWidth(), 0);
        back();
        JSONObject e = save("确定", "吃药");
        assertEquals(2, e.getIntValue("reminderType"));
        assertEquals(70, e.getIntValue("importantReminderInterval"));
    }

    @Test
    public void widgetQuickCreateSavesATodo() {
        // Built on its own without a host, as the widget opens it directly.
        WidgetCreateEventActivity widget = Robolectric.buildActivity(WidgetCreateEventActivity.class).setup().get();
        ((TextView) widget.findViewById(R.id.widget_edit_text)).setText("取快递");
        widget.findViewById(R.id.widget_event_confirm).performClick();
        StandIn.until(widget::isFinishing);
        assertEquals(2, event("取快递").getIntValue("eventType"));
        // The first broadcast sent is the refresh action, so the app can refresh the today list
        // after the save.
        assertEquals("com.zenreren.dislike.refreshtoday", shadowOf(widget.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}

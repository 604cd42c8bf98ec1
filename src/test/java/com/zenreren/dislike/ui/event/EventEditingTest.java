package com.zenreren.dislike.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

/** The event editor, its pages and dialogs, the read-only viewer and the widget's quick create. */
@RunWith(RobolectricTestRunner.class)
public class EventEditingTest {
    private static final LocalDate TODAY = LocalDate.now();
    private StandInServer server;
    private String uin;
    private StandIn.Host host;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
        // MainActivity writes the default reminder times with a new account
        MmkvHelper.getMMKV().encode("mmkv_user_morning_reminder", "9:00");
        MmkvHelper.getMMKV().encode("mmkv_user_evening_reminder", "20:00");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen in a new host, once the calendar strip is loaded (the Today screen loads it). */
    private void open(Fragment screen) {
        host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        CalendarViewModel calendar = ViewModelProviders.of(host, AppRepository.getInstance(host.getApplication())).get(CalendarViewModel.class);
        calendar.setEnterCalendarLiveData();
        StandIn.until(() -> calendar.getCalendarData().getValue() != null && calendar.getCalendarData().getValue().data != null);
        host.startFragment(screen);
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The window on top: the dialog shown last, else the activity. */
    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : host.getWindow().getDecorView();
    }

    private <T extends View> T v(int id) {
        return root().findViewById(id);
    }

    /** Clicks the view showing the text (or its clickable parent, as for a tab or a row). */
    private void click(String text) {
        View v = find(root(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private DislikeCommonListItemView row(String title) {
        View v = find(root(), title);
        while (!(v instanceof DislikeCommonListItemView)) v = (View) v.getParent();
        return (DislikeCommonListItemView) v;
    }

    /** A finger dragging the view horizontally by dx pixels from its centre. */
    private void drag(View v, int dx) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    private void title(String title) {
        ((TextView) v(R.id.event_title_edit)).setText(title);
    }

    /** Saves (the toolbar's right button) and waits for the server to hold the event. */
    private JSONObject save(String label, String title) {
        click(label);
        StandIn.until(() -> event(title) != null);
        // the button's debounce (a second) runs out
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return event(title);
    }

    private JSONObject event(String title) {
        for (Object e : JSON.parseArray(server.eventsJson(uin))) {
            if (title.equals(((JSONObject) e).getString("eventTitle"))) return (JSONObject) e;
        }
        return null;
    }

    /** The days in [from, from + days] on which the server's timeline shows the title. */
    private List<LocalDate> daysWith(String title, int days) {
        List<LocalDate> found = new ArrayList<>();
        String to = TODAY.plusDays(days).toString();
        for (DailyTimeline day : StandIn.await(RepositoryProvider.provideTimelineRepository(host.getApplication()).getUserTimeline(TODAY.toString(), to)).data) {
            for (UserTimeline t : day.getDailyEvents()) if (title.equals(t.getEventTitle())) found.add(LocalDate.parse(day.getEventDate()));
        }
        return found;
    }

    @Test
    public void oneOffEventWithDateTimeAndTag() {
        open(CreateEventNewFragment.create("-1"));
        title("买菜");
        v(R.id.show_tag_dialog).performClick();
        ViewGroup tags = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.multiFlowLayout);
        tags.getChildAt(3).performClick();
        drag(v(R.id.timeRulerView), -90);
        drag(v(R.id.exact_date_list), -130);
        String time = ((TextView) v(R.id.timeValue)).getText().toString();
        JSONObject e = save("确定", "买菜");
        assertEquals(3, e.getIntValue("tagId"));
        assertEquals(time, e.getString("eventTime"));
        assertEquals(Arrays.asList(TODAY.plusDays(2)), daysWith("买菜", 5));
    }

    @Test
    public void todoWithoutDateNeedsATitle() {
        open(CreateEventNewFragment.create("-1"));
        click("待办");
        View saveButton = find(root(), "确定");
        assertFalse(saveButton.isEnabled());
        title("   ");
        assertFalse(saveButton.isEnabled());
        title("写周报");
        JSONObject e = save("确定", "写周报");
        assertEquals(2, e.getIntValue("eventType"));
        assertNull(e.get("eventDate"));
    }

    /** A new event on the repeat tab, set up by the clicks given, saved: the days the server shows it. */
    private List<LocalDate> repeat(String title, int days, String... clicks) {
        open(CreateEventNewFragment.create("-1"));
        title(title);
        click("重复事件");
        for (String c : clicks) click(c);
        System.out.println(title + " " + save("确定", title).getString("eventDateRule"));
        return daysWith(title, days);
    }

    /** Turns the wheel one row on, as a tap on the row below its centre does. */
    private void turn(View wheel) {
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f + wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void repeatRulesShowOnTheirDays() {
        assertEquals(8, repeat("喝水", 7, "每天").size());
        LocalDate other = TODAY.plusDays(2);
        String weekday = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"}[other.getDayOfWeek().getValue() - 1];
        assertEquals(Arrays.asList(TODAY, other, TODAY.plusDays(7), other.plusDays(7)), repeat("跑步", 13, "每周", weekday));
        assertEquals(Arrays.asList(TODAY, TODAY.plusMonths(1), TODAY.plusMonths(2)), repeat("交房租", TODAY.lengthOfMonth() + 40, "每月"));
        assertEquals(Arrays.asList(TODAY, TODAY.plusYears(1)), repeat("生日", 366, "每年"));
        // custom: every 2 weeks, on today's weekday
        open(CreateEventNewFragment.create("-1"));
        title("打扫");
        click("重复事件");
        click("自定义");
        ViewGroup rate = v(R.id.fragment_repeat_rate);
        turn(rate.findViewById(R.id.options1));
        turn(rate.findViewById(R.id.options2));
        assertEquals("每 2 周", ((TextView) v(R.id.repeat_frequency_desc)).getText().toString());
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        System.out.println(save("确定", "打扫").getString("eventDateRule"));
        assertEquals(Arrays.asList(TODAY, TODAY.plusDays(14), TODAY.plusDays(28)), daysWith("打扫", 34));
    }

    @Test
    public void remindersOnceAtADateAndRelativeToTheEvent() {
        // a to-do is reminded once at a date and time
        open(CreateEventNewFragment.create("-1"));
        title("交水费");
        click("待办");
        click("提醒");
        click("提醒一次");
        drag(v(R.id.exact_date_list), -65);
        drag(v(R.id.timeRulerView), -60);
        String time = ((TextView) v(R.id.timeValue)).getText().toString();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        JSONObject e = save("确定", "交水费");
        assertEquals(TODAY.plusDays(1) + " " + time, e.getString("reminderTime"));
        // an event at a time is reminded relative to it
        open(CreateEventNewFragment.create("-1"));
        title("开会");
        click("提醒");
        drag(v(R.id.timeRulerView), 30);
        String desc = ((TextView) v(R.id.timeValue)).getText().toString();
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        assertTrue(find(root(), desc) != null);
        e = save("确定", "开会");
        assertEquals(1, e.getIntValue("reminderType"));
        assertEquals("0_-15", e.getString("reminderTime"));
    }

    @Test
    public void reopenedEventShowsWhatWasSaved() {
        open(CreateEventNewFragment.create("-1"));
        title("读书");
        v(R.id.show_tag_dialog).performClick();
        idle();
        ((ViewGroup) shadowOf(host.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.multiFlowLayout)).getChildAt(5).performClick();
        String tag = ((TextView) v(R.id.show_tag_dialog)).getText().toString();
        click("重复事件");
        click("每周");
        click("周六");
        click("发生时间");
        drag(v(R.id.repeat_select_time_trv), -120);
        String time = ((TextView) v(R.id.repeat_select_time_tv)).getText().toString();
        String reminder = row("提醒").getDetailTextView().getText().toString();
        row("仅当天显示").getSwitch().performClick();
        JSONObject saved = save("确定", "读书");

        open(CreateEventNewFragment.create(saved.getString("userEventId")));
        StandIn.until(() -> "读书".contentEquals(((TextView) v(R.id.event_title_edit)).getText()));
        idle();
        assertEquals(tag, ((TextView) v(R.id.show_tag_dialog)).getText().toString());
        assertEquals(1, ((com.flyco.tablayout.CommonTabLayout) v(R.id.time_type_list_tab)).getCurrentTab());
        assertEquals(time, ((TextView) v(R.id.repeat_select_time_tv)).getText().toString());
        assertTrue(find(root(), reminder) != null);
        assertTrue(row("仅当天显示").getSwitch().isChecked());
        assertEquals(saved, save("保存", "读书"));
    }

    @Test
    public void clockingKeepsOnlyShowTodayOn() {
        open(CreateEventNewFragment.create("-1"));
        title("背单词");
        click("重复事件");
        // a daily event is a clocking one at first; clocking keeps only-show-today on and locked
        CompoundButton clocking = row("标记为打卡事件").getSwitch(), today = row("仅当天显示").getSwitch();
        assertTrue(clocking.isChecked() && today.isChecked() && !today.isEnabled());
        clocking.performClick();
        assertTrue(!today.isChecked() && today.isEnabled());
        today.performClick();
        clocking.performClick();
        assertTrue(today.isChecked() && !today.isEnabled());
        JSONObject e = save("确定", "背单词");
        assertEquals(1, e.getIntValue("clocking"));
        assertEquals(1, e.getIntValue("onlyShowToday"));
    }

    private String existing(String title) {
        UserEvent e = new UserEvent();
        e.setEventTitle(title);
        e.setEventType(2);
        e.setOnlyShowToday(1);
        return StandIn.await(RepositoryProvider.provideUserEventRepository().createUserEvent(e)).data.getUserEventId();
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.until(() -> true);
        idle();
    }

    @Test
    public void archiveThenViewReadOnlyAndDelete() {
        String id = existing("旧事");
        open(CreateEventNewFragment.create(id));
        StandIn.until(() -> "旧事".contentEquals(((TextView) v(R.id.event_title_edit)).getText()));
        v(R.id.event_archive).performClick();
        confirm();
        StandIn.until(() -> event("旧事").getIntValue("status") == 0);
        assertEquals("旧事", StandIn.await(RepositoryProvider.provideUserEventRepository().getUserEventListWithStatus(0)).data.get(0).getEventTitle());
        open(ViewEventFragment.create(id));
        assertTrue(find(root(), "旧事") != null);
        assertEquals("是", row("仅当天显示").getDetailTextView().getText().toString());
        assertEquals("不提醒", row("提醒").getDetailTextView().getText().toString());
        click("删除");
        confirm();
        StandIn.until(() -> event("旧事") == null);
    }

    @Test
    public void deleteFromTheEditor() {
        String id = existing("删掉我");
        open(CreateEventNewFragment.create(id));
        StandIn.until(() -> "删掉我".contentEquals(((TextView) v(R.id.event_title_edit)).getText()));
        v(R.id.event_delete).performClick();
        confirm();
        StandIn.until(() -> event("删掉我") == null);
        StandIn.until(() -> host.isFinishing());
    }
}

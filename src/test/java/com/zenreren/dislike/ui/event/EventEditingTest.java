package com.zenreren.dislike.ui.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.zenreren.dislike.StandIn;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;
import unnamed.RepositoryProvider;

import stubserver.StandInServer;
import unnamed.AppRepository;
import unnamed.CalendarViewModel;
import unnamed.MmkvHelper;

@RunWith(RobolectricTestRunner.class)
public class EventEditingTest {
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
        host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        // the Today screen has loaded the calendar strip before the editor opens
        CalendarViewModel calendar = ViewModelProviders.of(host, AppRepository.getInstance(host.getApplication())).get(CalendarViewModel.class);
        calendar.setEnterCalendarLiveData();
        StandIn.until(() -> calendar.getCalendarData().getValue() != null && calendar.getCalendarData().getValue().data != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private <T extends View> T view(int id) {
        return host.findViewById(id);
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

    /** Clicks the view showing the text (or its clickable parent, as for a tab). */
    private void click(String text) {
        View v = find(host.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The days in [from, to] on which the server's timeline shows the title. */
    private List<String> daysWith(String title, String from, String to) {
        List<String> days = new ArrayList<>();
        for (DailyTimeline day : StandIn.await(RepositoryProvider.provideTimelineRepository(host.getApplication()).getUserTimeline(from, to)).data) {
            for (UserTimeline t : day.getDailyEvents()) if (title.equals(t.getEventTitle())) days.add(day.getEventDate());
        }
        return days;
    }

    @Test
    public void oneOffEventWithDateTimeAndTag() {
        host.startFragment(CreateEventNewFragment.create("-1"));
        idle();
        ((TextView) view(R.id.event_title_edit)).setText("买菜");
        view(R.id.show_tag_dialog).performClick();
        idle();
        ViewGroup tags = shadowOf(host.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.multiFlowLayout);
        tags.getChildAt(3).performClick();
        drag(view(R.id.timeRulerView), -90);
        drag(view(R.id.exact_date_list), -130);
        click("确定");
        StandIn.until(() -> server.eventsJson(uin).contains("买菜"));
        System.out.println(server.eventsJson(uin));
        String day = LocalDate.now().plusDays(2).toString();
        assertEquals(Arrays.asList(day), daysWith("买菜", LocalDate.now().toString(), LocalDate.now().plusDays(5).toString()));
    }
}

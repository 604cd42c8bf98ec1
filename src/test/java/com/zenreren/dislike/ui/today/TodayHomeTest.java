/*
 * Robolectric tests for TodayHomeFragment, hosted in a Home activity that records the tab
 * callbacks it receives, against a server started for each test. Before each test, startServer
 * registers an account and creates three events for today: a one-off event and two events with a
 * daily rule, one of them with clocking set. Tests start the fragment and wait for the timeline
 * adapter, found inside its wrapper adapters, to page in rows. They then act on rows, the toolbar,
 * the floating button or the voice callback, and poll the server for the status of one occurrence
 * on one day. Navigation is checked by idling the main looper and reading the fragment in
 * main_frame.
 */
package com.zenreren.dislike.ui.today;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserEventNote;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.ui.event.CreateEventNewFragment;
import com.zenreren.dislike.ui.richeditor.RichEditorFragment;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.IntStream;

import stubserver.StandInServer;
import unnamed.CalendarHelper;
import unnamed.MmkvHelper;
import unnamed.RepositoryProvider;

/** The Today tab opened as the home screen opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TodayHomeTest {
    /** The home activity's part the Today tab talks to. */
    public static class Home extends StandIn.Host implements TodayHomeFragment.MainTabCallback {
        /**
         * Callbacks are recorded in order as short strings; for example, playSound(0) adds
         * "sound0", which the icon test expects.
         */
        final List<String> calls = new ArrayList<>();

        public void selectTodayTab() { calls.add("today"); }
        public void selectCalendarTab() { calls.add("calendar"); }
        public void selectCalendarMonthTab() { calls.add("month"); }
        public void reloadHomeUI() { calls.add("reload"); }
        public void changeCatTheme() { }
        /**
         * Reports that the tab was not opened from a splash screen.
         */
        public boolean isFromSplash() { return false; }
        public void playSound(int i) { calls.add("sound" + i); }
    }

    private StandInServer server;
    private String uin;
    private Home home;
    private TodayHomeFragment today;
    /**
     * Computed when the test instance is built. The events and all later lookups use this date.
     */
    private final LocalDate day = LocalDate.now();
    private final LocalDate tomorrow = day.plusDays(1);

    @Before
    public void startServer() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
        // These events are created before any activity exists, so the fragment's first fetch
        // already includes them.
        event("开会", day, null, 0);
        event("跑步", day, "0 0 0 */1 * ? *", 0);
        event("喝水", day, "0 0 0 */1 * ? *", 1);
    }

    @After
    public void stop() { server.stop(); }

    /**
     * Starts the fragment without waiting for rows; open and the individual tests do the waiting.
     */
    private void start() {
        home = Robolectric.buildActivity(Home.class).setup().get();
        today = new TodayHomeFragment();
        home.startFragment(today);
    }

    /**
     * Waits until today's repeating row is present and the first row is dated earlier than two
     * days ago, which shows that the earlier page has been added in front. The ISO dates compare
     * correctly as text.
     */
    private void open() {
        start();
        // the first page, then the previous one (asked for as the top row is shown)
        until(() -> adapter() != null && index("跑步", day) >= 0
                && adapter().getCurrentList().get(0).getEventDate().compareTo(day.minusDays(2).toString()) < 0);
    }

    /**
     * Creates the event through the app's repository and returns the id that the server assigns.
     */
    private static String event(String title, LocalDate date, String rule, int clocking) throws Exception {
        UserEvent e = new UserEvent();
        e.setEventTitle(title);
        e.setRepeatType(rule == null ? 1 : 0); // the app's codes: 0 repeating, 1 one-off
        e.setEventDateRule(rule);
        // The date is written as an ISO day for the rule's start and as local midnight for the
        // event's own date.
        e.setCalcStartDate(date.toString());
        e.setEventDate(Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        e.setClocking(clocking);
        return await(RepositoryProvider.provideUserEventRepository().createUserEvent(e)).data.getUserEventId();
    }

    private TimelineListAdapter adapter() {
        // The adapter is null until the fragment sets it up. Otherwise TimelineListAdapter is
        // found inside the wrappers used for dragging.
        RecyclerView.Adapter<?> a = today.recyclerView.getAdapter();
        return a == null ? null : WrapperAdapterUtils.findWrappedAdapter(a, TimelineListAdapter.class);
    }

    /**
     * Returns the first row whose title and date both match, or -1 when the row is not loaded.
     */
    private int index(String title, LocalDate date) {
        List<UserTimeline> rows = adapter().getCurrentList();
        return IntStream.range(0, rows.size()).filter(i -> title.equals(rows.get(i).getEventTitle())
                && date.toString().equals(rows.get(i).getEventDate())).findFirst().orElse(-1);
    }

    /** Scrolls the row of this title and day into view and returns it (the list may be paging). */
    private View row(String title, LocalDate date) {
        RecyclerView.ViewHolder[] found = new RecyclerView.ViewHolder[1];
        // Each poll looks up the index again because paging can shift positions. The holder is
        // read before scrolling, so it is found on a later poll once layout has run.
        until(() -> {
            int i = index(title, date);
            found[0] = today.recyclerView.findViewHolderForAdapterPosition(i);
            today.recyclerView.scrollToPosition(i);
            return found[0] != null;
        });
        return found[0].itemView;
    }

    /** The status the server holds for the event's occurrence on that day (0 = not there). */
    private int status(String title, LocalDate date) throws Exception {
        // Reads the first day in the server's timeline for that date, and returns 0 when that
        // title is absent from it.
        return RepositoryProvider.provideApiService().getTimelinePaged(uin, date.toString(), date.toString())
                .execute().body().get(0).getDailyEvents().stream().filter(t -> title.equals(t.getEventTitle()))
                .mapToInt(UserTimeline::getStatus).findFirst().orElse(0);
    }

    /**
     * Unlike the subscription test's helper, this one lists each TextView's text as its own item,
     * whatever its visibility.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private View shown(int id) {
        View v = home.getWindow().getDecorView().findViewById(id);
        // isShown also checks the ancestors, so a view inside a hidden container fails here.
        assertTrue(v != null && v.isShown());
        return v;
    }

    private Fragment started() {
        // Idling commits the pending fragment transactions before main_frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    @Test
    public void listShowsTheDaysTodaysPunchCardsAndTheLoginTip() {
        open();
        // Scrolling today's one-off row into view makes sure its rows are bound before their texts
        // are read.
        row("开会", day);
        // The list must show today's header, the one-off event, the clocking event and a streak
        // text for that clocking event.
        assertTrue(texts(today.recyclerView).containsAll(Arrays.asList("今天", "开会", "喝水", "已坚持 0 天")));
        assertEquals(View.VISIBLE, today.notLoginTipView.getVisibility());
        today.notLoginTipView.performClick();
        assertEquals(View.GONE, today.notLoginTipView.getVisibility());

        // The first touchable in the toolbar opens a popup. Its calendar switch must call
        // selectCalendarTab and set the MMKV flag.
        today.toolbar.getTouchables().get(0).performClick();
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.switch_calendar).performClick();
        assertTrue(home.calls.contains("calendar") && MmkvHelper.getMMKV().decodeBool("mmkv_click_calendar"));
    }

    @Test
    public void tappingTheIconMarksDoneAndBack() throws Exception {
        open();
        row("开会", day).findViewById(R.id.timeline_icon).performClick();
        // The first tap sets the status to 2 and plays sound 0. The second tap, below, sets it
        // back to 1.
        until(() -> status("开会", day) == 2);
        assertTrue(home.calls.contains("sound0"));
        row("开会", day).findViewById(R.id.timeline_icon).performClick();
        until(() -> status("开会", day) == 1);
    }

    @Test
    public void itemMenuSkipsARepeatingEventAndDeletesAOneOffAfterConfirmation() throws Exception {
        open();
        // Tapping a row opens its menu. For a repeating event, the menu button skips the
        // occurrence, which gives status 3.
        row("跑步", day).performClick();
        shown(R.id.handleSkipBtn).performClick();
        until(() -> status("跑步", day) == 3);

        // a clocking event of another day is an ordinary row: closing its menu clears its highlight
        row("喝水", tomorrow).performClick();
        shown(R.id.handleSkipBtn).performClick();
        // The wait also checks that tomorrow's row is no longer selected after the menu closes.
        until(() -> status("喝水", tomorrow) == 3 && !adapter().getCurrentList().get(index("喝水", tomorrow)).isSelected());

        row("开会", day).performClick();
        // For a one-off event the same button reads as delete, and it acts only after the dialog's
        // positive button is pressed.
        TextView delete = (TextView) shown(R.id.handleSkipBtn);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deleting removes the occurrence from both the server (status 0) and the list (index -1).
        until(() -> status("开会", day) == 0 && index("开会", day) < 0);
    }

    @Test
    public void draggingAnItemToAnotherDayPostponesIt() throws Exception {
        open();
        LocalDate later = day.plusDays(2);
        // The drag's end is called directly with the adapter positions. The target is the
        // repeating event's row two days ahead, so the one-off moves to that day.
        adapter().onItemDragFinished(index("开会", day), index("跑步", later), true);
        until(() -> status("开会", day) == 0 && status("开会", later) == 1);
        // The list has to show the event under the new day and no longer under today.
        until(() -> index("开会", later) >= 0 && index("开会", day) < 0);
    }

    @Test
    public void anEventIsPostponedToTheDayOfTheLastRow() throws Exception {
        uin = StandIn.register(); // an account without the daily events, so no other row has the last day
        event("理发", day, null, 0);
        start();
        until(() -> adapter() != null && index("理发", day) >= 0);
        List<UserTimeline> rows = adapter().getCurrentList();
        // The last row's date is read before the drag. Dropping onto the last position must move
        // the event to that date.
        LocalDate last = LocalDate.parse(rows.get(rows.size() - 1).getEventDate());
        adapter().onItemDragFinished(index("理发", day), rows.size() - 1, true);
        until(() -> status("理发", last) == 1 && index("理发", last) >= 0);
    }

    @Test
    public void pagingLoadsThePreviousAndTheNextMonth() throws Exception {
        // One event 20 days back and one 45 days ahead lie outside the first page. The earlier one
        // must arrive while opening, and the later one only after scrolling to the end.
        event("旧事", day.minusDays(20), null, 0);
        event("远事", day.plusDays(45), null, 0);
        open();
        until(() -> index("旧事", day.minusDays(20)) >= 0);
        today.recyclerView.scrollToPosition(adapter().getItemCount() - 1);
        until(() -> index("远事", day.plusDays(45)) >= 0);
    }

    @Test
    public void theButtonAndASpokenEventOpenTheCreateEventScreen() {
        open();
        today.floatingActionButton.performClick();
        assertTrue(started() instanceof CreateEventNewFragment);
        // The floating button alone opens the create screen with event id "-1".
        assertEquals("-1", started().getArguments().getString("CRATE_EVENT_EVENTID"));
        home.onBackPressed();

        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // With the permission granted, pressing and idling for a second makes a long press. The
        // recogniser's final result is then sent in through onEvent before the release.
        touch(MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        today.onEvent("asr.partial", "{\"result_type\":\"final_result\",\"best_result\":\"明天下午3点开会\"}", null, 0, 0);
        touch(MotionEvent.ACTION_UP);
        assertTrue(started() instanceof CreateEventNewFragment);
        // the release is also a click on the button, whose plain editor opens over the spoken one
        Bundle args = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CreateEventNewFragment && f.getArguments().containsKey("CREATE_EVENT_EVENTDATE"))
                .findFirst().get().getArguments();
        // From the spoken text, the create screen receives tomorrow's date, 15:00 and the event's
        // title.
        assertEquals(day.plusDays(1).toString(), args.getString("CREATE_EVENT_EVENTDATE"));
        assertEquals("15:00", args.getString("CREATE_EVENT_EVENTTIME"));
        assertEquals("开会", args.getString("CREATE_EVENT_EVENTTITLE"));
    }

    private void touch(int action) {
        // Touches the centre of the floating button; the x-coordinate can be overridden by the
        // two-argument form.
        touch(action, today.floatingActionButton.getWidth() / 2f);
    }

    private void touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        View fab = today.floatingActionButton;
        // Each event is timed at the current uptime, at half the button's height.
        fab.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, fab.getHeight() / 2f, 0));
    }

    @Test
    public void aLongPressWithoutTheRecordingPermissionDraggedToTheLeftStartsNoVoiceEntry() {
        open();
        touch(MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The long press asks for the recording permission. The denial is delivered back to the
        // activity, and the finger then moves to x = 1, the button's left edge, before release.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        touch(MotionEvent.ACTION_MOVE, 1);
        touch(MotionEvent.ACTION_UP, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Only a create screen with a date argument would come from voice input, so a plain create
        // screen opened by the release does not fail this check.
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof CreateEventNewFragment && f.getArguments().containsKey("CREATE_EVENT_EVENTDATE")));
    }

    @Test
    public void searchFindsEventsAndSubscriptionsAndOpensThem() {
        open();
        List<View> bar = today.toolbar.getTouchables();
        // The last touchable in the toolbar opens search.
        bar.get(bar.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText keyword = (EditText) shown(R.id.search_edit);
        shown(R.id.search_btn).performClick();
        // An empty keyword produces only a toast, and the test waits for that toast's text.
        until(() -> ShadowToast.getLatestToast() != null
                && texts(ShadowToast.getLatestToast().getView()).contains("请输入搜索内容"));

        keyword.setText(" 喝水 ");
        shown(R.id.search_btn).performClick();
        RecyclerView events = (RecyclerView) shown(R.id.search_event_list);
        RecyclerView subscriptions = (RecyclerView) shown(R.id.search_subscribe_list);
        // The keyword, surrounded by spaces, still finds exactly one event and one subscription.
        until(() -> events.getChildCount() == 1 && subscriptions.getChildCount() == 1);
        assertEquals("每日喝水", texts(subscriptions).get(0));
        subscriptions.getChildAt(0).performClick();
        assertTrue(started() instanceof SubscriptionDetailFragment);
        // The subscription found is 101, the same one the share test uses.
        assertEquals(101, started().getArguments().getInt("subscription_id"));
        home.onBackPressed();
        // After returning from the detail screen, the test waits until the event list shows its
        // row again.
        until(() -> events.getChildCount() == 1);
        events.getChildAt(0).performClick();
        assertTrue(started() instanceof CreateEventNewFragment);
        // An existing event opens in the editor under its own id rather than "-1".
        assertNotEquals("-1", started().getArguments().getString("CRATE_EVENT_EVENTID"));
    }

    @Test
    public void aMembersNoteButtonOpensTheNoteInTheEditor() throws Exception {
        // Sets a membership on the server, then copies the membership type the server reports into
        // CalendarHelper, where the client keeps it.
        server.setMembership(uin, 5, "2099-01-01");
        CalendarHelper.setMembershipType(await(RepositoryProvider.provideUserRepository().getUserInfo()).data.getMembershipType());
        UserEventNote note = new UserEventNote();
        note.setUserEventId(event("读书", day, null, 0));
        note.setContent("<p>第一章</p>");
        // The note is stored on the server and linked to the event before the list is opened, so
        // the row is built with its note button.
        int noteId = await(RepositoryProvider.provideUserEventRepository().createUpdateUserEventNote(note)).data.getNoteId();
        open();
        row("读书", day).findViewById(R.id.timeline_note_button).performClick();
        assertTrue(started() instanceof RichEditorFragment);
        assertEquals(noteId, started().getArguments().getInt("EVENT_NOTE_ID"));
        WebView page = started().getView().findViewById(R.id.wv_container);
        // The editor loads the note into its WebView through JavaScript. The test waits until the
        // last evaluated script starts with loadNote and the note's opening text.
        until(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("javascript:loadNote(\"<p>第一章"));
    }

    @Test
    public void aWrongTicketRegistersAgainAndReloads() {
        // Stores an uin that was never registered, so the fragment's first request uses an account
        // the server does not know.
        MmkvHelper.getMMKV().encode("mmkv_user_uin", "999999");
        start();
        until(() -> home.calls.contains("reload"));
        String again = MmkvHelper.getMMKV().decodeString("mmkv_user_uin");
        // After the reload callback, the stored uin is a new account that the server holds and
        // that differs from the one made in startServer.
        assertTrue(server.accounts().contains(again) && !again.equals(uin));
        until(() -> adapter() != null && adapter().getItemCount() > 0);
    }
}

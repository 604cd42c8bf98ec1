package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StandInServer;

/** The repositories against the stand-in server, as the app's screens call them. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryServerTest {
    private StandInServer server;
    private String uin;
    /**
     * TemporalAdjusters.next never returns the same day, so on a Monday this is the Monday a week
     * later, and the fetched weeks always start after today.
     */
    private final LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));

    @Before
    public void register() throws Exception {
        // Order matters: quiet mode is set before the server starts, MMKV is initialized before
        // MmkvHelper writes to it, and the base URL is set before the first repository call, the
        // registration.
        StandInServer.setQuiet(true);
        server = StandInServer.start(0);
        MMKV.initialize(RuntimeEnvironment.getApplication());
        RepositoryProvider.setBaseUrl(server.baseUrl());
        // The registration body carries a random 32-character psk and a fixed device uid; the tmp
        // uin it returns is checked against the server's accounts and saved under mmkv_user_uin.
        JSONObject psk = new JSONObject().put("psk", RandomUtils.getInstance().randomString(32)).put("uid", "device-1");
        uin = await(RepositoryProvider.provideUserRepository().registAccount(psk)).data.getTmp_uin();
        MmkvHelper.getMMKV().encode("mmkv_user_uin", uin);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Observes forever and keeps every emission. For up to 500 rounds it idles the main looper and
     * sleeps 10 ms while nothing has arrived or the latest is still LOADING, so the wait lasts
     * about five seconds at most. It asserts the first emission was LOADING and returns the last
     * one, which can still be LOADING on timeout. If nothing ever arrived, seen.get(0) throws
     * instead, and the observer is never removed.
     */
    static <T> Resource<T> await(LiveData<Resource<T>> live) {
        final List<Resource<T>> seen = new ArrayList<>();
        live.observeForever(seen::add);
        for (int i = 0; i < 500 && (seen.isEmpty() || seen.get(seen.size() - 1).status == Resource.Status.LOADING); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(Resource.Status.LOADING, seen.get(0).status);
        return seen.get(seen.size() - 1);
    }

    private UserTimelineRepository timelines() {
        return RepositoryProvider.provideTimelineRepository(RuntimeEnvironment.getApplication());
    }

    /** The timeline of the two weeks from next Monday, as the home list fetches it. */
    private List<DailyTimeline> twoWeeks() throws Exception {
        // Fetches monday through monday plus 13 inclusive, 14 days, running the call on the test
        // thread and returning its parsed body.
        return timelines().getTimelinePaged(monday.toString(), monday.plusDays(13).toString()).execute().body();
    }

    /**
     * Collects date:status for each event with this title, in day order and then event order, e.g.
     * 2030-04-01:1.
     */
    private List<String> daysWith(List<DailyTimeline> days, String title) {
        List<String> out = new ArrayList<>();
        for (DailyTimeline d : days) {
            for (UserTimeline t : d.getDailyEvents()) {
                if (title.equals(t.getEventTitle())) {
                    out.add(d.getEventDate() + ":" + t.getStatus());
                }
            }
        }
        return out;
    }

    /**
     * Returns the first event of the matching day, which in these tests is that day's only one; a
     * missing day fails the test.
     */
    private UserTimeline row(List<DailyTimeline> days, LocalDate date) {
        for (DailyTimeline d : days) {
            if (d.getEventDate().equals(date.toString())) {
                return d.getDailyEvents().get(0);
            }
        }
        throw new AssertionError("no day " + date);
    }

    @Test
    public void weeklyEventDoneAndPostponed() throws Exception {
        assertTrue(server.accounts().contains(uin));
        UserEvent event = new UserEvent();
        event.setEventTitle("游泳");
        event.setRepeatType(0);
        event.setEventTime("07:30");
        // as RepeatRule writes "every week on Monday and Wednesday"
        event.setEventDateRule("0 0 0 */7 * 2,4 *");
        event.setCalcStartDate(LocalDate.now().toString());
        assertNotNull(await(RepositoryProvider.provideUserEventRepository().createUserEvent(event)).data.getUserEventId());

        List<DailyTimeline> days = twoWeeks();
        // The page holds one entry per day of the range, including days with no events.
        assertEquals(14, days.size());
        String mon = monday.toString(), wed = monday.plusDays(2).toString();
        String mon2 = monday.plusDays(7).toString(), wed2 = monday.plusDays(9).toString();
        // Status 1 on all four rows, Monday and Wednesday of both weeks; the start date is today,
        // before next Monday, so both weeks fall in range.
        assertEquals(Arrays.asList(mon + ":1", wed + ":1", mon2 + ":1", wed2 + ":1"), daysWith(days, "游泳"));

        UserTimeline done = row(days, monday);
        // Status 2 marks the Monday row done; the Wednesday row is then postponed by step 1 and
        // must move to Thursday, monday plus 3.
        done.setStatus(2);
        assertEquals(2, await(timelines().updateUserTimeline(done)).data.getStatus());
        UserTimeline later = row(days, monday.plusDays(2));
        later.setPostponeStep(1);
        assertEquals(monday.plusDays(3).toString(), await(timelines().postponeUserTimeline(later)).data.getEventDate());

        // A fresh fetch reflects both changes while the second week's rows are untouched.
        assertEquals(Arrays.asList(mon + ":2", monday.plusDays(3) + ":1", mon2 + ":1", wed2 + ":1"),
                daysWith(twoWeeks(), "游泳"));
    }

    @Test
    public void subscriptionCaseAddsItsEventsUntilCancelled() throws Exception {
        SubscriptionRepository subscriptions = RepositoryProvider.provideSubscriptionRepository();
        SubscriptionDetail detail = await(subscriptions.getSubscriptionDetail("101")).data;
        SubscriptionCase c = new SubscriptionCase();
        // Case id -1 is sent for a new case, with its events copied from subscription 101's
        // detail; the server's id comes back in the result.
        c.setSubscriptionCaseId("-1");
        c.setSubscriptionId(detail.getSubscriptionId() + "");
        c.setSubscriptionCaseTitle(detail.getSubscriptionTitle());
        c.setEventCases(detail.getEvents());
        String caseId = await(subscriptions.createSubscriptionCase(c)).data.getSubscriptionCaseId();

        int rows = 0;
        // Every row in the two weeks must belong to the new case, since the account is new, and at
        // least 14 rows are expected over the 14 days.
        for (DailyTimeline d : twoWeeks()) {
            for (UserTimeline t : d.getDailyEvents()) {
                assertEquals(caseId, t.getSubscriptionCaseId());
                rows++;
            }
        }
        assertTrue(rows >= 14);
        // After deletion every day of the range must be empty again.
        assertEquals(Resource.Status.SUCCESS, await(subscriptions.deleteSubscriptionCase(caseId)).status);
        for (DailyTimeline d : twoWeeks()) {
            assertTrue(d.getDailyEvents().isEmpty());
        }
    }

    @Test
    public void errorBodyReachesMessage() throws Exception {
        // Logging in with code 000000 is expected to fail; on ERROR the Resource message holds the
        // raw error body, parsed here to read base_resp.errcode.
        JSONObject login = new JSONObject().put("uin", uin).put("verification_code", "000000").put("uid", "device-1");
        Resource<AccountResponse> r = await(RepositoryProvider.provideUserRepository().mailLogin(login));
        assertEquals(Resource.Status.ERROR, r.status);
        assertEquals("-40001", JSON.parseObject(r.message).getJSONObject("base_resp").getString("errcode"));
    }
}

package unnamed;

import static com.zenreren.dislike.StandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserEventNote;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** The screens' ViewModels, got as the screens get them: ViewModelProviders.of(activity, AppRepository). */
@RunWith(RobolectricTestRunner.class)
public class ViewModelFactoryTest {
    private StandInServer server;
    private ViewModelProvider screens;
    private String uin;
    /**
     * ISO date of the day the test instance is built, e.g. 2030-04-10, used as the event start and
     * as the one-day timeline range.
     */
    private final String today = LocalDate.now().toString();

    @Before
    public void startServerAndRegister() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
        // The activity only provides the ViewModelStore; ViewModelProvider.get returns the
        // instance already in that store for a class, so repeated get calls for one class hand
        // back the same object.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screens = ViewModelProviders.of(activity, AppRepository.getInstance(activity.getApplication()));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Runs the main looper until the LiveData (observed or not) holds a finished result. */
    private static <T> Resource<T> settle(LiveData<Resource<T>> live) {
        // The condition reads getValue and needs both a value and a non-LOADING status before it
        // returns.
        StandIn.until(() -> live.getValue() != null && live.getValue().status != Resource.Status.LOADING);
        return live.getValue();
    }

    /**
     * Creates an event recurring every day from today, so a fresh account's timeline for today
     * holds this one row; the id comes from the result of the UserEventViewModel held in the
     * activity's store.
     */
    private String createDailyEvent(String title) {
        UserEvent event = new UserEvent();
        event.setEventTitle(title);
        event.setRepeatType(0);
        event.setEventTime("07:30");
        event.setEventDateRule("0 0 0 */1 * ? *");
        event.setCalcStartDate(today);
        UserEventViewModel events = screens.get(UserEventViewModel.class);
        events.setUserEventLiveData(event);
        return await(events.getResult()).data.getUserEventId();
    }

    @Test
    public void eachScreenViewModelDeliversTheServersData() throws Exception {
        UserInfoViewModel account = screens.get(UserInfoViewModel.class);
        // A freshly registered account reads back its own uin and membership type 0.
        account.setUserInfoUpdateLiveData();
        assertEquals(uin, await(account.getUserLiveData()).data.getUin());
        assertEquals(0, account.getUserLiveData().getValue().data.getMembershipType());

        String eventId = createDailyEvent("游泳");

        TimelineViewModel timeline = screens.get(TimelineViewModel.class);
        // A one-day range, today to today, is fetched synchronously; the daily event is the first
        // row of the only day.
        UserTimeline row = timeline.getTimelinePaged(today, today).execute().body().get(0).getDailyEvents().get(0);
        assertEquals("游泳", row.getEventTitle());
        // Status 2 is sent through the timeline ViewModel and must come back in the update
        // response.
        row.setStatus(2);
        timeline.setUpdateTimelineLiveData(row);
        assertEquals(2, await(timeline.getUpdateServerResponse()).data.getStatus());

        // The event screens only read the calendar's value; entering the calendar is enough to load it.
        CalendarViewModel calendar = screens.get(CalendarViewModel.class);
        calendar.setEnterCalendarLiveData();
        // -1 marks that today's entry was not found, which stays distinct from a day with zero
        // events.
        int todayEvents = -1;
        for (DailyTimeline day : settle(calendar.getCalendarData()).data) {
            if (day.getEventDate().equals(today)) {
                todayEvents = day.getEventCount();
            }
        }
        assertEquals(1, todayEvents);

        UserEventNoteViewModel notes = screens.get(UserEventNoteViewModel.class);
        UserEventNote note = new UserEventNote();
        note.setUserEventId(eventId);
        note.setContent("带泳镜");
        notes.setUserEventNoteLiveData(note);
        // A created note comes back with a positive id.
        assertTrue(await(notes.getCreateUpdateResult()).data.getNoteId() > 0);

        // The subscription tab's first category loads without a tap.
        assertFalse(await(screens.get(SubscriptionViewModel.class).getObservableSubscriptionsWrapper()).data.getSubscriptions().isEmpty());

        MembershipViewModel membership = screens.get(MembershipViewModel.class);
        // The membership list is loaded on request and must not be empty.
        membership.setMembershipUpdaetLiveData();
        assertFalse(await(membership.getMembershipLiveData()).data.isEmpty());

        // Feedback written on the feedback screen; the developer's reply lights the settings red dot.
        FeedbackViewModel feedback = screens.get(FeedbackViewModel.class);
        feedback.setUserFeedBackPostData("希望增加农历");
        assertEquals(Resource.Status.SUCCESS, await(feedback.getServerResponse()).status);
        // The server adds the reply to this account's first feedback, whose feedBackId is read
        // from its JSON; the unread count request then sees exactly that one reply.
        server.addFeedbackReply(JSON.parseArray(server.feedbackJson(uin)).getJSONObject(0).getIntValue("feedBackId"), "已加入");
        feedback.setUserIdUnReadCountLiveData("");
        assertEquals(1, await(feedback.getUnreadCountLiveData()).data.getCount());
    }

    @Test
    public void refreshAskedByOneScreenReachesTheOthersObserver() throws Exception {
        // My events (normal tab) observes the list; the event editor saves and refreshes it as EventStatusViewModel did.
        UserEventViewModel myEvents = screens.get(UserEventViewModel.class);
        // Status 1 selects the list the normal tab shows; observing forever keeps it observed, and
        // a new account starts with an empty list.
        myEvents.setEventStatusLiveData(1);
        List<Resource<List<UserEvent>>> eventLists = new ArrayList<>();
        myEvents.getUserEventLiveData().observeForever(eventLists::add);
        assertTrue(settle(myEvents.getUserEventLiveData()).data.isEmpty());
        createDailyEvent("跑步");
        // Because the provider keeps one UserEventViewModel per class, this get and the one inside
        // createDailyEvent return myEvents itself, and asking it for status 1 again reloads the
        // list with the new event first.
        screens.get(UserEventViewModel.class).setEventStatusLiveData(1);
        assertEquals("跑步", settle(myEvents.getUserEventLiveData()).data.get(0).getEventTitle());

        // The list observes the subscriptions; the detail screen subscribes and refreshes as SubscriptionListViewModel did.
        SubscriptionViewModel list = screens.get(SubscriptionViewModel.class);
        // A no-op observer keeps the list's LiveData observed, as a list screen would, before it
        // is loaded.
        list.getObservableSubscriptions().observeForever(r -> { });
        list.initSubscriptionList();
        // The subscribed count of subscription 101 before subscribing; the later assertion expects
        // exactly one more.
        int before = subscribedCount(settle(list.getObservableSubscriptions()).data, 101);
        // This get likewise returns the list instance itself, so the detail calls and the list
        // share one ViewModel.
        SubscriptionViewModel detail = screens.get(SubscriptionViewModel.class);
        detail.setSubscriptionId(101);
        SubscriptionDetail subscription = await(detail.getObservableSubscriptionCase()).data;
        SubscriptionCase c = new SubscriptionCase();
        // Case id -1 marks a new case, filled from subscription 101's detail.
        c.setSubscriptionCaseId("-1");
        c.setSubscriptionId("101");
        c.setSubscriptionCaseTitle(subscription.getSubscriptionTitle());
        c.setEventCases(subscription.getEvents());
        detail.setSubscriptionCaseLiveData(c);
        assertEquals(Resource.Status.SUCCESS, await(detail.getPostResult()).status);
        // Reloading from the detail side must show the new subscriber in the list's value.
        detail.initSubscriptionList();
        assertEquals(before + 1, subscribedCount(settle(list.getObservableSubscriptions()).data, 101));
    }

    /**
     * Finds the subscription by id in the loaded list; a missing id fails the test rather than
     * returning a count.
     */
    private static int subscribedCount(List<Subscription> subscriptions, int id) {
        for (Subscription s : subscriptions) {
            if (s.getSubscriptionId() == id) {
                return s.getSubscribedCount();
            }
        }
        throw new AssertionError("no subscription " + id);
    }
}

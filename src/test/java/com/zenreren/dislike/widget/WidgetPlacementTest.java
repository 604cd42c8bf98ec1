package com.zenreren.dislike.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.activity.WeekWidgetMangerActivity;
import com.zenreren.dislike.ui.setting.membership.MembershipActivity;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;

import stubserver.StandInServer;
import unnamed.CalendarHelper;
import unnamed.RepositoryProvider;

/** Placing the widgets: the member-only month-timeline widget, and the month calendar's navigation. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPlacementTest {
    private StandInServer server;

    @After
    public void tearDown() {
        // The calendar test never starts a server, so the field is still null after it and stop is
        // skipped.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Builds the screen from an ACTION_APPWIDGET_CONFIGURE intent carrying widget id 7, and
     * setup() takes it through create, start and resume, so the screen has already set its result
     * when this returns.
     */
    private WeekWidgetMangerActivity configure() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        return Robolectric.buildActivity(WeekWidgetMangerActivity.class, intent).setup().get();
    }

    @Test
    public void weekWidgetIsRefusedToNonMembersWhoAreOfferedMembership() throws Exception {
        server = StandIn.start();
        String uin = StandIn.register();
        WeekWidgetMangerActivity screen = configure();
        // A non-member gets RESULT_CANCELED, but the screen stays open to show the membership
        // offer.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertFalse(screen.isFinishing());
        // Tapping join is expected both to start MembershipActivity and to close this screen.
        screen.findViewById(R.id.btn_join).performClick();
        assertEquals(MembershipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Membership type 5, with an expiry far ahead, is granted on the server and then read back
        // through the user repository into CalendarHelper before the second screen is built.
        server.setMembership(uin, 5, "2099-01-01");
        CalendarHelper.setMembershipType(StandIn.await(RepositoryProvider.provideUserRepository().getUserInfo()).data.getMembershipType());
        screen = configure();
        // As a member the screen confirms at once: RESULT_OK, the same widget id 7 in the result
        // intent, and it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(7, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void monthCalendarMovesToThePreviousAndNextMonthAndBack() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        // Creates a widget bound to MonthCalendarWidget with the widget_calendar layout; the
        // returned id addresses it in every later shadow call.
        int id = widgets.createWidget(MonthCalendarWidget.class, R.layout.widget_calendar);
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 300);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 300);
        // A 300 by 300 minimum size is stored for the widget, and the provider's
        // onAppWidgetOptionsChanged is then called by hand with the same bundle before the first
        // label is read.
        manager.updateAppWidgetOptions(id, size);
        widgets.getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app, manager, id, size);
        Calendar month = Calendar.getInstance();
        assertEquals(label(month), text(widgets, id));

        tap(widgets, id, R.id.next_month_button);
        // Moving to day 1 first keeps each month step on a day every month has; from the 31st,
        // Calendar.add would clamp the day to a shorter month's last day.
        month.set(Calendar.DATE, 1);
        month.add(Calendar.MONTH, 1);
        assertEquals(label(month), text(widgets, id));
        // Two taps back from next month land on last month, so the expected value moves by -2 from
        // the already advanced one.
        tap(widgets, id, R.id.prev_month_button);
        tap(widgets, id, R.id.prev_month_button);
        month.add(Calendar.MONTH, -2);
        assertEquals(label(month), text(widgets, id));
        // Tapping the label itself is expected to jump back to the current month, so it is
        // compared against a fresh Calendar rather than the shifted one.
        tap(widgets, id, R.id.month_label);
        assertEquals(label(Calendar.getInstance()), text(widgets, id));
    }

    private static String label(Calendar c) {
        // Full month name and four-digit year in the default locale; a Calendar in March 2030
        // gives "March 2030" under an English locale, and the widget's label must match this
        // pattern.
        return android.text.format.DateFormat.format("MMMM yyyy", c).toString();
    }

    private static String text(ShadowAppWidgetManager widgets, int id) {
        // Reads the label text from the view the shadow manager holds for this widget.
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.month_label)).getText().toString();
    }

    private static void tap(ShadowAppWidgetManager widgets, int id, int view) {
        // Idling the main looper after the click lets any work the click posted run before the
        // next label read.
        widgets.getViewFor(id).findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

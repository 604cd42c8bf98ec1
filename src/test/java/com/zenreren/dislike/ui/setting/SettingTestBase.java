package com.zenreren.dislike.ui.setting;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.andrognito.patternlockview.PatternLockView;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.StandInServer;
import unnamed.CalendarHelper;
import unnamed.RepositoryProvider;

/** The settings tests' host, server and user, and how they open screens, tap and draw. */
public abstract class SettingTestBase {
    protected StandInServer server;
    protected String uin;
    protected StandIn.Host host;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
        host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    protected <T extends Fragment> T open(T fragment) {
        host.startFragment(fragment);
        until(() -> fragment.getView() != null);
        return fragment;
    }

    protected Fragment top() {
        until(() -> true);
        return host.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /** The first view under root of the type and, for list rows, with the text. */
    protected static <T extends View> T find(View root, Class<T> type, CharSequence text) {
        if (type.isInstance(root) && (text == null || text.equals(((DislikeCommonListItemView) root).getText()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected DislikeCommonListItemView row(int text) {
        return find(top().getView(), DislikeCommonListItemView.class, host.getString(text));
    }

    /** A tap, then the time the rows' debounce needs before the next one. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The server makes the user a member; the app reads it as its user refresh does. */
    protected void member() {
        server.setMembership(uin, 5, "2099-01-01");
        CalendarHelper.setMembershipType(await(RepositoryProvider.provideUserRepository().getUserInfo()).data.getMembershipType());
    }

    /** Draws the dots (row * 3 + column) with one finger. */
    public static void draw(PatternLockView view, int... dots) {
        until(() -> view.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = (dots[i] % 3 + 0.5f) * view.getWidth() / 3, y = (dots[i] / 3 + 0.5f) * view.getHeight() / 3;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}

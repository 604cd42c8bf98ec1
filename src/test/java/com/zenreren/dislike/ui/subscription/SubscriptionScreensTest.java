/*
 * Robolectric tests that drive the subscription list, a subscription's detail screen, its
 * case-input dialog, My Subscriptions and WeChat sharing against a server that is started fresh
 * for each test. setUp starts the server, registers an account and builds a Host activity. Each
 * test reaches its screen through openTab and openDetail, which load SubscriptionNewListFragment
 * into the main frame and tap a title. Views are found and tapped by their visible text through
 * texts, find and click, so the assertions depend on the exact strings rendered. Results are
 * checked in the views, in the account's events on the server (eventsJson) and in today's timeline
 * as the app's repository fetches it.
 */
package com.zenreren.dislike.ui.subscription;

import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.ui.setting.mysubscription.MySubscriptionFragment;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailFragment;
import com.zenreren.dislike.ui.subscription.list.SubscriptionNewListFragment;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;
import unnamed.CaseInputDialogFragment;
import unnamed.RepositoryProvider;
import unnamed.ShareDialogFragment;

/** The subscription tab, the detail, the case dialog and My Subscriptions on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SubscriptionScreensTest {
    /**
     * Started in setUp and stopped in tearDown, so no test sees another test's subscriptions.
     */
    private StandInServer server;
    /**
     * The account registered for this test; server.eventsJson(uin) reads back the events a
     * subscription created for it.
     */
    private String uin;
    private StandIn.Host host;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
        // setup() drives the activity to resumed, so startFragment in openTab can commit its
        // transaction.
        host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabListsTheFirstCategoryThenATappedOne() {
        View tab = openTab();
        // The first category is listed without any tap, so one of its titles is already present.
        assertTrue(texts(tab).contains("尾号限行"));
        click(tab, "健康");
        // Waits for the first category's entry to disappear before asserting, so the check cannot
        // pass on the old list.
        until(() -> !texts(tab).contains("尾号限行"));
        assertTrue(texts(tab).contains("二十四节气"));
    }

    @Test
    public void subscribeWithoutInputsThenCancel() throws Exception {
        View detail = openDetail("每日喝水");
        assertTrue(texts(detail).contains("喝水打卡") && texts(detail).contains("准备一个大水杯"));
        click(detail, "订阅");
        // The subscribe button's label changes once the server accepts; the disabled state is then
        // checked on the same button.
        until(() -> texts(detail).contains("已订阅"));
        assertFalse(detail.findViewById(R.id.subscription_subscribe_button).isEnabled());
        // timeline() reads today's timeline through the app's repository, so this proves the
        // subscription created an event on the server.
        assertTrue(timeline().contains("喝水打卡"));

        // Tapping an existing case opens the case dialog for it, and that dialog offers the cancel
        // action.
        click(detail.findViewById(R.id.subscription_case_title), "每日喝水");
        click(caseDialog(), "取消订阅");
        until(() -> !texts(detail).contains("已订阅"));
        assertFalse(timeline().contains("喝水打卡"));
    }

    @Test
    public void subscribeWithInputsThenEdit() {
        View detail = openDetail("房租缴纳");
        click(detail, "订阅");
        View dialog = caseDialog();
        // Subscribing while the dialog's rows are still empty is refused with an AlertDialog
        // instead of a server call.
        click(dialog, "订阅");
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请填写所有订阅信息后再订阅", shadowOf(refusal).getMessage().toString());
        // The refusal is dismissed so that the picker dialogs opened next become the latest ones.
        refusal.dismiss();

        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        touch(dialog, 0);   // the city picker asks AMap for the city, which can't be had here: picked by hand
        // The picker is a fragment found by its "CityPicker" tag, and its city names are tapped by
        // text.
        Fragment picker = host.getSupportFragmentManager().findFragmentByTag("CityPicker");
        click(picker.getView(), "杭州");
        touch(dialog, 1);   // the day of the month: 15日
        // The wheel and its confirm button live in the dialog's root view, outside the case-input
        // container that `dialog` points at.
        View decor = dialog.getRootView();
        ((com.contrarywind.view.WheelView) find(decor, com.contrarywind.view.WheelView.class)).setCurrentItem(14);
        // Item 14 of the zero-based wheel is the fifteenth entry, which becomes the "0 0 0 15 * ?
        // *" rule asserted below.
        click(decor, "确定");
        touch(dialog, 2);   // the date: today, confirmed
        click(decor, "确定");
        click(dialog, "订阅");
        // The subscribed case shows in the detail under a title that begins with the chosen city.
        until(() -> texts(detail).contains("杭州房租"));
        assertTrue(server.eventsJson(uin).contains("0 0 0 15 * ? *"));

        click(detail.findViewById(R.id.subscription_case_title), "杭州房租");
        // When the case already exists, the dialog opens with an update button in place of
        // subscribe.
        View edit = caseDialog();
        touch(edit, 0);
        click(host.getSupportFragmentManager().findFragmentByTag("CityPicker").getView(), "成都");
        click(edit, "更新订阅");
        until(() -> texts(detail).contains("成都房租"));
        assertFalse(texts(detail).contains("杭州房租"));
        // The server's event title follows the new city, so the edit changed the stored event and
        // did not only relabel the view.
        assertTrue(server.eventsJson(uin).contains("成都房租缴纳"));
    }

    @Test
    public void lunarBirthdayGivesALunarRule() {
        View detail = openDetail("亲友生日");
        click(detail, "订阅");
        View dialog = caseDialog();
        touch(dialog, 0);
        ((TextView) find(dialog, EditText.class)).setText("小明");
        touch(dialog, 1);
        // The lunar option is in the second row's picker, inside the dialog's root view.
        find(dialog.getRootView(), "农历").performClick();
        click(dialog.getRootView(), "确定");
        click(dialog, "订阅");
        until(() -> texts(detail).contains("小明的生日"));
        // The regex accepts a rule of the form "0 0 0 <day> <month> ? * C" anywhere in the JSON,
        // whatever the day and month are.
        assertTrue(server.eventsJson(uin).matches(".*\"0 0 0 \\d+ \\d+ \\? \\* C\".*"));
    }

    @Test
    public void unsupportedSubscriptionShowsTheUpdateTip() {
        View detail = openDetail("二十四节气");
        // For a subscription the app cannot handle, the update button is shown and the bottom bar
        // with the subscribe button is gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.update_app_button).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.subscription_bottom_view).getVisibility());
    }

    @Test
    public void mySubscriptionsListsTheUserSubscriptionsAndOpensOne() {
        View detail = openDetail("每日喝水");
        click(detail, "订阅");
        until(() -> texts(detail).contains("已订阅"));
        // Back returns from the detail to the list, and the wait confirms that the list's view has
        // been recreated.
        host.onBackPressed();
        until(() -> current() instanceof SubscriptionNewListFragment && current().getView() != null);
        // find returns the first ImageButton in the list view, and that button opens My
        // Subscriptions.
        find(current().getView(), ImageButton.class).performClick();
        // texts ends each TextView with a newline, so "每日喝水\n1" means the title's view is followed
        // directly by a view reading 1.
        until(() -> current() instanceof MySubscriptionFragment && texts(current().getView()).contains("每日喝水\n1"));
        click(current().getView(), "每日喝水");
        until(() -> current() instanceof SubscriptionDetailFragment && texts(current().getView()).contains("喝水打卡"));
    }

    @Test
    public void shareHandsTheLinkToWeChat() {
        List<BaseReq> sent = new ArrayList<>();
        // The proxy's handler records each sendReq argument and answers true. For every other
        // method it returns Boolean false.
        DislikeApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((BaseReq) args[0]));
        View detail = openDetail("每日喝水");
        detail.findViewById(R.id.subscription_share_button).performClick();
        until(() -> host.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.TAG) != null);
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.TAG))
                .getDialog().findViewById(R.id.weixin_moments).performClick();
        // Sharing reaches sendReq only after the share dialog's button is tapped, so the test
        // waits until a request is recorded.
        until(() -> !sent.isEmpty());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("每日喝水", req.message.title);
        // The detail opened here is subscription 101, and the shared link carries that id.
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("subscriptionId=101"));
    }

    // ------------------------------------------------------------------ helpers

    private View openTab() {
        // The list is loaded into the main frame. A title from the first category shows that its
        // items arrived from the server.
        host.startFragment(new SubscriptionNewListFragment());
        until(() -> current().getView() != null && texts(current().getView()).contains("信用卡还款"));
        return current().getView();
    }

    private View openDetail(String title) {
        click(openTab(), title);
        // Waits for the detail fragment to be current and its top title to match. Until then the
        // previous view may still be in place.
        until(() -> current() instanceof SubscriptionDetailFragment && current().getView() != null
                && ((TextView) current().getView().findViewById(R.id.top_title)).getText().toString().equals(title));
        return current().getView();
    }

    private View caseDialog() {
        until(() -> host.getSupportFragmentManager().findFragmentByTag(CaseInputDialogFragment.TAG) != null);
        DialogFragment f = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag(CaseInputDialogFragment.TAG);
        // Returns the parent of the rows container, so both the input rows and the dialog's
        // buttons can be reached by text.
        return (View) f.getDialog().findViewById(R.id.subscription_case_input_content_container).getParent();
    }

    /** Lifts a finger on the input row's field (the dialog's pickers open on ACTION_UP). */
    private void touch(View dialog, int row) {
        ViewGroup list = dialog.findViewById(R.id.subscription_case_input_content_container);
        // The rows are added after the dialog appears, so the test waits until the requested row
        // exists.
        until(() -> list.getChildCount() > row);
        View field = list.getChildAt(row).findViewById(R.id.input_cell_edit_text);
        // Only an ACTION_UP at (0,0) is sent, because the pickers open on release and no press is
        // needed.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        until(() -> true);
    }

    /** The titles on today's timeline, as the app fetches it. */
    private String timeline() throws Exception {
        // Today's ISO date is both the start and the end of the range. The body is turned into
        // JSON so that contains() can match a title anywhere in it.
        String today = LocalDate.now().toString();
        return JSON.toJSONString(RepositoryProvider.provideTimelineRepository(host.getApplication())
                .getTimelinePaged(today, today).execute().body());
    }

    private Fragment current() {
        // The fragment shown in main_frame is the screen the user currently sees.
        return host.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    static String texts(View v) {
        // A TextView contributes its text and a newline whatever its visibility. For example,
        // views reading "A" and "1" give "A\n1\n".
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        // A ViewGroup is searched only while it is VISIBLE, so text inside a hidden group is left
        // out.
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The last view showing the text, or the first of the class, under root. */
    static View find(View root, Object what) {
        boolean text = what instanceof String;
        // The root matches either by exact text or by being an instance of the given class; any
        // other kind of `what` is cast to Class.
        View found = (text ? root instanceof TextView && what.equals(((TextView) root).getText().toString())
                : ((Class<?>) what).isInstance(root)) ? root : null;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View f = find(((ViewGroup) root).getChildAt(i), what);
            // For text, a later match replaces an earlier one, so the result is the last match in
            // pre-order. For a class, the first match is kept. The result is null when nothing
            // matches.
            found = f != null && (text || found == null) ? f : found;
        }
        return found;
    }

    /** Clicks the nearest view that handles clicks around the (last) text shown. */
    static void click(View root, String text) {
        View v = find(root, text);
        // Climbs from the matched view to the nearest ancestor with a click listener. If no text
        // matches, v is null and this loop throws.
        while (!v.hasOnClickListeners()) {
            // A row inside an AdapterView has no listener of its own, so the tap goes to the list
            // as an item click at that row's position.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), 0);
                until(() -> true);
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        until(() -> true);
    }
}

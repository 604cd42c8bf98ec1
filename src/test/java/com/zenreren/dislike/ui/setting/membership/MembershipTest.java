package com.zenreren.dislike.ui.setting.membership;

import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.dislike.StandIn;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;
import unnamed.CalendarHelper;
import unnamed.MmkvHelper;

/** The membership page as the settings banner opens it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {
    private StandInServer server;
    private String uin;
    private StandIn.Host host;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the page as SettingFragment's banner does and waits for the offers. */
    private ViewGroup openPage() {
        host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        host.startFragment(MembershipFragment.create());
        until(() -> host.findViewById(R.id.membership_panel) != null
                && ((ViewGroup) host.findViewById(R.id.membership_panel)).getChildCount() > 0);
        return host.findViewById(R.id.membership_panel);
    }

    static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            return text.length() == 0 ? "" : text + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void nonMemberSeesOffersWithPricesAndTheTenRights() {
        ViewGroup panel = openPage();
        // first visit: the new-user offer replaces the permanent one, the invite entry is a panel
        assertEquals(3, panel.getChildCount());
        assertEquals("月度会员|¥|6|.00|/1个月|开通|", texts(panel.getChildAt(0)));
        assertTrue(texts(panel.getChildAt(1)).startsWith("年度会员|¥|48|.00|/12个月|"));
        assertTrue(texts(panel.getChildAt(2)).startsWith("永久会员（新用户）|¥|148|168.00|"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.promotion_panel).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.new_memeber).getVisibility());

        host.findViewById(R.id.membership_rights).performClick();
        until(() -> host.getWindow().getDecorView().findViewById(R.id.membership_rights_list) != null);
        RecyclerView rights = host.getWindow().getDecorView().findViewById(R.id.membership_rights_list);
        assertEquals(10, rights.getAdapter().getItemCount());
    }

    @Test
    public void tappingAnOfferWithoutLoginAsksToLogIn() {
        openPage().getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("请先登录"));
    }

    @Test
    public void activationCodeEmptyThenRefusedByTheServer() {
        openPage();
        host.findViewById(R.id.active_code_btn).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        until(() -> "请输入激活码".equals(ShadowToast.getTextOfLatestToast()));

        host.findViewById(R.id.active_code_btn).performClick();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_name)).setText("VIP-2024");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        until(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.membershipType(uin));
        assertFalse(CalendarHelper.isUserMembership());
    }
}

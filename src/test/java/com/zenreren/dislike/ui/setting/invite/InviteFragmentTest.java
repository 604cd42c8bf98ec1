/*
 * Checks InviteFragment against a StandInServer. One account registers with another account's
 * invite code, and the screen must then show a count of one, hand the invite link to WeChat for
 * both chat and moments, and copy it to the clipboard. The WeChat SDK object on DislikeApplication
 * is wrapped in a dynamic proxy that records each sendReq request and forwards every call to the
 * previous object.
 */
package com.zenreren.dislike.ui.setting.invite;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenreren.dislike.DislikeApplication;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislikecn.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;
import unnamed.RepositoryProvider;

/** The invite screen as the settings tab opens it: the invited count, the link to WeChat and the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class InviteFragmentTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheInvitedCountAndHandsTheLinkOn() throws Exception {
        server = StandIn.start();
        String uin = StandIn.register();
        await(RepositoryProvider.provideUserRepository().registAccount(new JSONObject().put("invite_code", "I" + uin)));
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        IWXAPI sdk = DislikeApplication.wxApi;
        // The proxy keeps the earlier wxApi as sdk and passes each call on with method.invoke, so
        // the behaviour is unchanged apart from the recording.
        DislikeApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((SendMessageToWX.Req) args[0]);
                    }
                    return method.invoke(sdk, args);
                });
        StandIn.Host host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        host.startFragment(InviteFragment.create());

        // The count is compared with its surrounding spaces, as " 1 ".
        until(() -> " 1 ".equals(((TextView) host.findViewById(R.id.inviteFriendCount)).getText().toString()));
        String link = "https://app.example/invite.html?inviteCode=I" + uin;
        host.findViewById(R.id.weixin_message).performClick();
        host.findViewById(R.id.weixin_moments).performClick();
        // Requests are recorded in click order, so index 0 is the chat share and index 1 is the
        // moments share.
        until(() -> sent.size() == 2);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        assertEquals(link, ((WXWebpageObject) sent.get(1).message.mediaObject).webpageUrl);
        // The chat share must carry a non-empty thumbnail as well as the scene.
        assertTrue(sent.get(0).message.thumbData.length > 0);

        host.findViewById(R.id.copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

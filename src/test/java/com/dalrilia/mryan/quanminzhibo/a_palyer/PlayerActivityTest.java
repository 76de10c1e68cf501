/*
 * Drives the live-room viewer screen end to end under Robolectric against a fixture server. Each
 * test opens a room through LiveFixture, signs a viewer in and enters the room the way the app
 * does. It then taps real views and dialogs and checks both the screen and the server's state
 * (viewers, diamonds, contributions, envelopes, link-mic applicants). Network work runs on other
 * threads, so after every action the tests call waitForServer, which sleeps in real time and then
 * drains the main looper so posted callbacks land before the asserts. The static helpers at the
 * bottom enter rooms, read chat lines, find dialogs by text and record views added to or removed
 * from layouts; each recorder must be installed before the action it records.
 */
package com.dalrilia.mryan.quanminzhibo.a_palyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.LivePlayerStatus;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.ShareCallbackListener;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;
import com.dalrilia.mryan.quanminzhibo.c_live_anchor.ChatBean;
import com.dalrilia.mryan.quanminzhibo.c_live_anchor.ChatMsgAdapter;
import com.dalrilia.mryan.quanminzhibo.c_player_wy.PlayerFinishActivity;
import com.dalrilia.mryan.quanminzhibo.d_im_util.ReportUserActivity;
import com.dalrilia.mryan.quanminzhibo.e_gift.GiftJsonUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.torrofen.qmvideo.wxapi.WBEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.LinkMicService;
import server.LiveFixture;
import server.Room;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    @Before
    public void noRoomIsOpenYet() {
        // The app's player status outlives Robolectric's activities, which are never destroyed here.
        LivePlayerStatus.getInstance().inLeisure();
    }

    @Test
    public void aViewerEntersFromTheAnchorsProfileWatchesAndLeaves() throws Exception {
        User anchor = LiveFixture.user("主播甲", 0);
        Room room = LiveFixture.openRoom(anchor);
        User viewer = LiveFixture.user("观众乙", 50);
        // Sign-in comes before any activity is built, so the profile and the room both start with
        // this viewer's session.
        LiveFixture.signIn(viewer);
        // The profile is opened by the anchor's id passed as a string extra.
        Intent toProfile = new Intent(App.getContext(), UserActivity.class).putExtra("user_id", String.valueOf(anchor.id));
        UserActivity profile = Robolectric.buildActivity(UserActivity.class, toProfile).setup().get();
        waitForServer();
        // The in-room button on the profile starts OverActivity, which in turn starts
        // PlayerActivity. Each hop is built from the previous activity's next started intent,
        // since Robolectric does not launch it.
        profile.findViewById(R.id.user_in_room).performClick();
        OverActivity over = Robolectric.buildActivity(OverActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(over).getNextStartedActivity()).setup().get();
        // The wait lets the join reach the server and its callbacks reach the screen. The three
        // asserts below depend on it: the viewer is on the server's list, the count reads one, and
        // the entry line is in chat.
        waitForServer();
        assertTrue(room.viewers.contains(viewer.id));
        assertEquals("1人", text(player, R.id.player_view_num));
        assertTrue(chat(player).contains("观众乙进入了直播间"));

        User vip = LiveFixture.user("大咖丙", 0);
        // Level 30 is set before this user enters; the test expects the entry to animate a banner
        // as well as add a chat line.
        LiveFixture.level(vip, 30);
        // The recorder goes in before the entry because it only records rows removed from now on.
        // A row is recorded when its animation ends and it leaves the layout, so the wait below
        // must cover that animation.
        List<String> banners = animatedRows(player.findViewById(R.id.player_view_in_room_layout), R.id.in_room_name);
        LiveFixture.enter(room, vip);
        waitForServer();
        // Exactly one banner carrying the new user's name; a second row or a leftover one would
        // change the list's string.
        assertEquals("[大咖丙]", banners.toString());
        assertEquals("2人", text(player, R.id.player_view_num));
        assertTrue(chat(player), chat(player).contains("大咖丙进入了直播间"));

        // Robolectric gives no SurfaceView a surface by itself, so surfaceCreated is fired on each
        // one here to let the player start its setup.
        surfaces(player.getWindow().getDecorView());
        waitForServer();
        // The player's licence check refuses, so no stream ever plays and the pull check offers a retry.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        assertTrue(shown("连接失败,是否重试?"));

        // Quitting must both leave the room on the server and finish the activity; the wait lets
        // the leave request complete before the viewer list is checked.
        player.findViewById(R.id.player_view_quit).performClick();
        waitForServer();
        assertFalse(room.viewers.contains(viewer.id));
        assertTrue(player.isFinishing());
    }

    /** The link-mic SDK starts the room's player from its own thread: no thread error, entry after entry. */
    @Test
    public void aViewerEntersARoomTwentyTimesWithoutAThreadError() throws Exception {
        // One room and one viewer serve all twenty entries, so anything an earlier entry and quit
        // leaves behind is carried into the next.
        Room room = LiveFixture.openRoom(LiveFixture.user("主播庚子", 0));
        User viewer = LiveFixture.user("观众辛丑", 0);
        List<Throwable> errors = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Errors thrown on any thread without its own handler are collected in errors instead of
        // ending the run, so a crash on an SDK thread shows up as a failed assert.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> errors.add(e));
        try {
            for (int i = 0; i < 20; i++) {
                // Each pass builds fresh activities and quits through the quit button. That
                // helper's wait gives the leave time to finish before the next entry.
                PlayerActivity player = enter(room, viewer);
                player.findViewById(R.id.player_view_quit).performClick();
                waitForServer();
            }
        } finally {
            // Restoring the handler in finally keeps the collecting handler out of later tests
            // even when an entry throws.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Comparing the list's string rather than its size prints every collected error when the
        // assert fails.
        assertEquals("[]", errors.toString());
    }

    @Test
    public void chatTextMentionSensitiveWordsAndPaidBullets() throws Exception {
        Room room = LiveFixture.openRoom(LiveFixture.user("主播丁", 0));
        // One diamond is exactly the price of one paid bullet, so the second paid send below must
        // be refused.
        User viewer = LiveFixture.user("观众戊", 1);
        PlayerActivity player = enter(room, viewer);

        player.findViewById(R.id.player_view_chat).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        // Sending with an empty input is refused with a toast.
        chat.findViewById(R.id.dialog_chat_send).performClick();
        assertEquals("说点什么吧...", ShadowToast.getTextOfLatestToast());
        // A listed word inside the message is masked with asterisks, and the rest of the message
        // is still sent.
        send(chat, "主播好 党");
        assertTrue(chat(player), chat(player).contains("观众戊主播好 ***"));
        // Some words block the whole message instead: a toast appears and nothing reaches the
        // chat.
        send(chat, "一起赌博吗");
        assertEquals("消息内容中含有敏感词~", ShadowToast.getTextOfLatestToast());
        assertFalse(chat(player).contains("赌博"));

        // @someone: a long press on a chat line puts "@name " into the input.
        RecyclerView rv = player.findViewById(R.id.player_view_msg_rv);
        // Measuring with zero specs (UNSPECIFIED) and laying out at 480x800 makes the RecyclerView
        // bind its rows, so view holders exist to be found by position.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        // Position 1 holds the viewer's own line. Long-pressing its content opens the chat dialog
        // with the mention already filled in.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chat_content).performLongClick();
        chat = ShadowDialog.getLatestDialog();
        assertEquals("@观众戊 ", ((EditText) chat.findViewById(R.id.dialog_chat_et)).getText().toString());

        // A paid bullet costs one diamond on the server and flies over the room.
        ((CompoundButton) chat.findViewById(R.id.dialog_switch)).setChecked(true);
        send(chat, "冲呀");
        // Diamonds go from 1 to 0, and the room records the one spent as this viewer's
        // contribution.
        assertEquals(0, viewer.diamond.intValue());
        assertEquals(1, room.contributions.get(viewer.id).intValue());
        // The bullet appears in the first bullet lane with the sent text.
        assertEquals("冲呀", ((TextView) player.findViewById(R.id.bullet_1).findViewById(R.id.bullet_content)).getText().toString());
        // With 0 diamonds left, the next paid bullet is refused and the balance stays at 0.
        send(chat, "再来一条");
        assertEquals("钻石余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(0, viewer.diamond.intValue());
    }

    @Test
    public void tappingTheScreenSendsHearts() throws Exception {
        Room room = LiveFixture.openRoom(LiveFixture.user("主播庚", 0));
        PlayerActivity player = enter(room, LiveFixture.user("观众辛", 0));
        // The recorder is set before the tap, so only hearts added from now on are counted.
        List<View> hearts = added(player.findViewById(R.id.player_periscope));
        ViewGroup overlay = player.findViewById(R.id.player_slippery);
        // The touch goes to the overlay's last child, the topmost one, as an ACTION_DOWN at (200,
        // 400) with zero times and zero meta state.
        overlay.getChildAt(overlay.getChildCount() - 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 400, 0));
        waitForServer();
        // One heart at once, one more when the room has taken the like message.
        assertEquals(2, hearts.size());
    }

    @Test
    public void giftsCostDiamondsComboLevelUpAndAnnounceBigOnes() throws Exception {
        Room room = LiveFixture.openRoom(LiveFixture.user("主播己", 0));
        // 150 diamonds pay for two hearts (20) and ten hearts (100); the crown needs a top-up.
        // Each step is traced below.
        User viewer = LiveFixture.user("观众壬", 150);
        PlayerActivity player = enter(room, viewer);

        player.findViewById(R.id.player_view_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // Index 1 on the first page is the heart, as the gift name asserted below shows.
        pick(gifts, 1);
        gifts.findViewById(R.id.gift_send).performClick();
        waitForServer();
        gifts.findViewById(R.id.gift_send).performClick();
        waitForServer();
        // Two hearts at 10 each leave 150 - 20 = 130 diamonds and give the anchor 20 tickets. The
        // dialog's balance also shows the new 130.
        assertEquals(130, viewer.diamond.intValue());
        assertEquals(20, room.anchor.ticket.intValue());
        assertEquals("130", ((TextView) gifts.findViewById(R.id.gift_zuan)).getText().toString());
        assertTrue(chat(player), chat(player).contains("观众壬爱心x1\n观众壬爱心x1"));
        // The second heart joins the first one's banner as a combo.
        ViewGroup banner = player.findViewById(R.id.gift_animation_view);
        assertEquals("爱心", ((TextView) banner.findViewById(R.id.gift_name)).getText().toString());
        // The banner's tag is the gift view holder. Its count rose to 2, so no second banner was
        // made.
        assertEquals(2, ((com.dalrilia.mryan.quanminzhibo.e_gift.ViewHolder) banner.getTag()).getGiftCount());

        // Ten hearts at once: 100 points reach level 2, and a gift this big is announced in every room.
        gifts.findViewById(R.id.gift_count).performClick();
        // The count picker is a PopupWindow, found through the app context's shadow.
        shadowOf(App.getContext()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.count_10).performClick();
        gifts.findViewById(R.id.gift_send).performClick();
        waitForServer();
        // Ten hearts cost 100: 130 - 100 = 30.
        assertEquals(30, viewer.diamond.intValue());
        assertTrue(shown("恭喜您升级O(∩_∩)O~\n当前等级：2级"));
        // The full-width title names the giver, the anchor, the gift and the count.
        assertEquals("观众壬 送给 主播己 爱心x10", text(player, R.id.full_title));
        // The room total reads 120: 20 from the first two hearts plus 100 from these ten.
        assertEquals("120", text(player, R.id.player_view_money));

        // 皇冠 costs 100: the server refuses and nothing is spent.
        pick(gifts, 2);
        gifts.findViewById(R.id.gift_send).performClick();
        waitForServer();
        assertEquals("钻石余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        // 30 is below the crown's price, so the balance is unchanged.
        assertEquals(30, viewer.diamond.intValue());

        // With 100 more it is given: a big gift, its title over the room and its package's frames
        // in the big-gift view, 100 ms each (the package came with the gift list).
        GiftBean crown = JSON.parseArray(GiftJsonUtils.getInstance().getGiftList(), GiftBean.class).get(2);
        // The loop allows up to 50 waits, about 25 s, for the download and stops as soon as it is
        // done.
        for (int i = 0; i < 50 && !crown.isDownload(); i++) waitForServer();
        // The balance is set straight on the server's user; 130 leaves 30 after the 100-diamond
        // crown.
        viewer.diamond = new BigDecimal(130);
        // Time passes as the test says (the title's fade would run it on with every frame).
        ShadowChoreographer.setPaused(true);
        gifts.findViewById(R.id.gift_send).performClick();
        waitForServer();
        // The small gift title names the giver and the gift.
        assertEquals("观众壬送给主播皇冠", text(player, R.id.gift_title));
        ImageView big = player.findViewById(R.id.player_gift_big);
        List<Integer> frames = new ArrayList<>();
        // Three 100 ms steps read the image's top-left pixel each time. The expected sequence is
        // the first frame, the second frame, then no drawable (recorded as 0) once the frames are
        // done.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            frames.add(big.getDrawable() == null ? 0 : ((BitmapDrawable) big.getDrawable()).getBitmap().getPixel(0, 0));
        }
        assertEquals(Arrays.asList(0xffe0b010, 0xfff0c830, 0), frames);
    }

    @Test
    public void aRedEnvelopeIsPaidForAndShownToTheRoom() throws Exception {
        Room room = LiveFixture.openRoom(LiveFixture.user("主播癸", 0));
        // 30 diamonds are enough for one 20-diamond envelope but not a second.
        User viewer = LiveFixture.user("观众子", 30);
        PlayerActivity player = enter(room, viewer);
        player.findViewById(R.id.player_view_red).performClick();
        Dialog send = ShadowDialog.getLatestDialog();
        EditText count = send.findViewById(R.id.send_bag_et_num);
        EditText sum = send.findViewById(R.id.send_bag_et_money);
        // Fewer than 5 packets shows a prompt and disables the send button as soon as the count is
        // typed.
        count.setText("3");
        assertEquals("红包数量不能少于5个", ((TextView) send.findViewById(R.id.send_redbag_num_prompt)).getText().toString());
        assertFalse(send.findViewById(R.id.send_bag_in).isEnabled());
        count.setText("5");
        // With 5 packets the amount field fills itself with 10.
        assertEquals("10", sum.getText().toString());
        sum.setText("20");
        send.findViewById(R.id.send_bag_in).performClick();
        waitForServer();
        assertEquals("红包已发送", ShadowToast.getTextOfLatestToast());
        // 30 - 20 = 10 diamonds are left, and the server's first envelope holds the 20.
        assertEquals(10, viewer.diamond.intValue());
        assertEquals(20, room.envelopes.get(0).totalAmount);
        // The room shows the banner, the envelope with its sender and the five-packet pile.
        assertEquals("观众子送出了一个红包", text(player, R.id.red_packet_title));
        // The envelope dialog that opens carries the sender's name.
        assertEquals("观众子", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.red_wars_name)).getText().toString());
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_red_packet_3).getVisibility());

        // A second 20-diamond envelope with only 10 left is refused by the server, and the balance
        // stays 10.
        player.findViewById(R.id.player_view_red).performClick();
        send = ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.send_bag_et_num)).setText("5");
        ((EditText) send.findViewById(R.id.send_bag_et_money)).setText("20");
        send.findViewById(R.id.send_bag_in).performClick();
        waitForServer();
        assertEquals("钻石余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(10, viewer.diamond.intValue());
    }

    @Test
    public void aRedEnvelopeIsGrabbedOnceTheShareIsDone() throws Exception {
        Room room = LiveFixture.openRoom(LiveFixture.user("主播丑", 0));
        // The envelope is made before the viewer enters: 5 packets totalling 50, sent by another
        // user.
        LiveFixture.redEnvelope(room, LiveFixture.user("土豪寅", 0), 5, 50);
        User viewer = LiveFixture.user("观众卯", 0);
        PlayerActivity player = enter(room, viewer);
        // The envelope open in the room comes with the join; once it has shown, its icon stays.
        View envelope = player.findViewById(R.id.red_bag_layout);
        assertEquals(View.VISIBLE, envelope.getVisibility());
        // Tapping the envelope asks for a share first rather than grabbing.
        envelope.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("距离包到手还差一步分享哦！大量钻石等你来抢！！", dialogText(ask));
        ask.findViewById(R.id.dialog_affirm).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The share_wechat entry is hidden, so the other share entry is used.
        assertEquals(View.GONE, share.findViewById(R.id.share_wechat).getVisibility());
        share.findViewById(R.id.share_wb).performClick();
        waitForServer();
        // The share starts WBEntryActivity. Run here, it ends in a failure toast and finishes
        // itself, and nothing is paid.
        Activity weibo = Robolectric.buildActivity(WBEntryActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.isFinishing());
        // A failed share grabs nothing, so the balance is still 0.
        assertEquals(0, viewer.diamond.intValue());

        // Each share SDK calls this on a completed share; none can complete one here.
        ShareCallbackListener.getInstance().callback();
        waitForServer();
        // The grabbed amount is whatever the server drew for this viewer, so it is read back
        // rather than fixed. It must equal the new balance because the viewer started at 0, and
        // the dialog shows the same figure.
        long price = room.envelopes.get(0).grabbed.get(viewer.id);
        assertEquals(price, viewer.diamond.longValue());
        assertEquals(String.valueOf(price), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.red_wars_count)).getText().toString());
        // A second completed share for the same envelope is refused with a message dialog and pays
        // nothing more.
        ShareCallbackListener.getInstance().callback();
        waitForServer();
        assertTrue(shown("您已经抢过这个红包了"));
        assertEquals(price, viewer.diamond.longValue());
    }

    @Test
    public void theRoomLinkIsCopiedAndSharingReportsTheMissingApps() throws Exception {
        User anchor = LiveFixture.user("主播辰", 0);
        Room room = LiveFixture.openRoom(anchor);
        User viewer = LiveFixture.user("观众巳", 0);
        PlayerActivity player = enter(room, viewer);
        player.findViewById(R.id.player_view_share).performClick();
        // Copy puts the room's share-page link on the clipboard and shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) player.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is built from the fixture server's base URL. The anchor id serves as both
        // liveid and creator_id, the viewer id as parent_id, and client_type is 2.
        assertEquals(LiveFixture.server().baseUrl() + "static/h5shareAtte/h5share_live.html?liveid=" + anchor.id
                + "&parent_id=" + viewer.id + "&creator_id=" + anchor.id + "&client_type=2", clipboard.getText().toString());
        // Sharing through the other entry fails the same way as in the envelope test, and the
        // started activity finishes.
        player.findViewById(R.id.player_view_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wb).performClick();
        waitForServer();
        Activity weibo = Robolectric.buildActivity(WBEntryActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.isFinishing());
    }

    @Test
    public void theAudienceListOpensAMembersCard() throws Exception {
        Room room = LiveFixture.openRoom(LiveFixture.user("主播午", 0));
        User other = LiveFixture.user("观众未", 0);
        // This user joins before the viewer, so the list has two people and this one fills the
        // first row.
        LiveFixture.enter(room, other);
        PlayerActivity player = enter(room, LiveFixture.user("观众申", 0));
        assertEquals("2人", text(player, R.id.player_view_num));
        player.findViewById(R.id.player_view_num).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_online_num);
        // The list is measured and laid out so its rows are bound before they are looked up.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.online_name);
        assertEquals("观众未", row.getText().toString());
        // Tapping the row's layout loads that member's card; the name is read from the newest
        // dialog.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_online).performClick();
        waitForServer();
        assertEquals("观众未", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_name)).getText().toString());
    }

    @Test
    public void theAnchorsCardFollowsMentionsAndReports() throws Exception {
        User anchor = LiveFixture.user("主播酉", 0);
        Room room = LiveFixture.openRoom(anchor);
        User viewer = LiveFixture.user("观众戌", 0);
        PlayerActivity player = enter(room, viewer);
        // Tapping the anchor's head loads its card from the server, hence the wait.
        player.findViewById(R.id.player_view_head).performClick();
        waitForServer();
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("主播酉", ((TextView) card.findViewById(R.id.dialog_user_name)).getText().toString());
        assertEquals("粉丝：0", ((TextView) card.findViewById(R.id.dialog_user_fans)).getText().toString());
        // Following raises the shown fan count from 0 to 1 and hides the room's own follow button.
        card.findViewById(R.id.dialog_btn_attention).performClick();
        waitForServer();
        assertTrue(viewer.following.contains(anchor.id));
        assertEquals("粉丝：1", ((TextView) card.findViewById(R.id.dialog_user_fans)).getText().toString());
        assertEquals(View.GONE, player.findViewById(R.id.player_view_attention).getVisibility());

        card.findViewById(R.id.report).performClick();
        ReportUserActivity report = Robolectric.buildActivity(ReportUserActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        // Committing without a reason is refused with a toast.
        report.findViewById(R.id.bt_report_commit).performClick();
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
        // Idling lets the report screen fill its reason grid before an item is clicked.
        ShadowLooper.idleMainLooper();
        android.widget.GridView reasons = report.findViewById(R.id.rv_report);
        // Grid position 1 with id 1 is picked; the server records it as type 2, as asserted below.
        reasons.performItemClick(null, 1, 1);
        ((EditText) report.findViewById(R.id.et_content_report)).setText("发广告");
        report.findViewById(R.id.bt_report_commit).performClick();
        waitForServer();
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        // The last report the server kept holds from, to, type and content, joined with spaces so
        // one compare checks all four.
        server.State.Report kept = LiveFixture.server().state.reports.get(LiveFixture.server().state.reports.size() - 1);
        assertEquals(viewer.id + " " + anchor.id + " 2 发广告", kept.from + " " + kept.to + " " + kept.type + " " + kept.content);

        // The card's mention button opens the chat dialog with "@name " filled in.
        card.findViewById(R.id.dialog_btn_call).performClick();
        assertEquals("@主播酉 ", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_chat_et)).getText().toString());
    }

    @Test
    public void privateMessagesShowInTheRoom() throws Exception {
        User anchor = LiveFixture.user("主播亥", 0);
        Room room = LiveFixture.openRoom(anchor);
        PlayerActivity player = enter(room, LiveFixture.user("观众甲子", 0));
        // A message the viewer wrote the anchor earlier (the P2P chat screen sends it this way).
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(anchor.imAccid, SessionTypeEnum.P2P, "主播你好"), false);
        player.findViewById(R.id.player_view_msg).performClick();
        waitForServer();
        Dialog messages = ShadowDialog.getLatestDialog();
        assertEquals("主播亥", ((TextView) messages.findViewById(R.id.dialog_private_name)).getText().toString());
        // The recent conversations, the one with the anchor among them.
        android.widget.ListView recents = (android.widget.ListView) ((ViewGroup) ((ViewGroup) messages.findViewById(R.id.container)).getChildAt(0)).getChildAt(0);
        View row = recents.getAdapter().getView(0, null, recents);
        // android.R.id.text2 in the row holds the conversation's last message.
        assertEquals("主播你好", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void theRoomRankingListsWhoGaveMost() throws Exception {
        User anchor = LiveFixture.user("主播乙丑", 0);
        Room room = LiveFixture.openRoom(anchor);
        // Gifts of 500 and then 800 put the later giver first, so the list is ordered by amount,
        // not by order of giving.
        LiveFixture.gave(room, LiveFixture.user("土豪丙寅", 0), 500);
        LiveFixture.gave(room, LiveFixture.user("土豪丁卯", 0), 800);
        PlayerActivity player = enter(room, LiveFixture.user("观众戊辰", 0));
        player.findViewById(R.id.player_ll_money).performClick();
        waitForServer();
        // The rank list is a DialogFragment added under the tag "rank", and its dialog holds the
        // RecyclerView.
        RecyclerView rank = ((android.support.v4.app.DialogFragment) player.getSupportFragmentManager().findFragmentByTag("rank")).getDialog().findViewById(R.id.rank_rv);
        rank.measure(0, 0);
        rank.layout(0, 0, 480, 800);
        View first = rank.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("NO.1", ((TextView) first.findViewById(R.id.number)).getText().toString());
        assertEquals("土豪丁卯", ((TextView) first.findViewById(R.id.nickname)).getText().toString());
        assertEquals("土豪丙寅", ((TextView) rank.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void aLinkMicRequestWaitsForTheAnchorUntilCancelled() throws Exception {
        User anchor = LiveFixture.user("主播己巳", 0);
        Room room = LiveFixture.openRoom(anchor);
        String anchorId = String.valueOf(anchor.id);
        LinkMicService links = LiveFixture.server().linkMic;
        // The anchor's phone has made its link-mic room, as its push start does.
        links.create(anchorId);
        User viewer = LiveFixture.user("观众庚午", 0);
        PlayerActivity player = enter(room, viewer);
        player.findViewById(R.id.player_view_mic).performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        // Idling lets the dialog set its button text before it is read.
        ShadowLooper.idleMainLooper();
        TextView button = apply.findViewById(R.id.link_mic_apply);
        assertEquals("我要连麦", button.getText().toString());
        button.performClick();
        // The loop allows up to 10 waits, about 5 s, for the server's answer to turn the button
        // into its cancel text.
        for (int i = 0; i < 10 && !"取消连麦".contentEquals(button.getText()); i++) waitForServer();
        assertTrue(room.linkMicApplicants.contains(viewer.id));
        // The link-mic service sees exactly this viewer as applicant, by id as a string.
        assertEquals(Collections.singletonList(String.valueOf(viewer.id)), links.applicants(anchorId));
        assertEquals("申请成功，请等待", ((TextView) apply.findViewById(R.id.link_mic_success)).getText().toString());

        button.performClick();
        // Cancelling removes the applicant. The service received a join and then a join-cancel, in
        // that order.
        for (int i = 0; i < 10 && !"我要连麦".contentEquals(button.getText()); i++) waitForServer();
        assertEquals("我要连麦", button.getText().toString());
        assertTrue(links.applicants(anchorId).isEmpty());
        assertEquals(Arrays.asList("join", "join-cancel"), links.received(anchorId));

        // Once the anchor's link-mic room is gone, the request is answered "room not exist": the dialog offers it again.
        links.destroy(anchorId);
        player.findViewById(R.id.player_view_mic).performClick();
        apply = ShadowDialog.getLatestDialog();
        apply.findViewById(R.id.link_mic_apply).performClick();
        // The newest dialog after the tap is the loading dialog; its closing marks the answer.
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 10 && loading.isShowing(); i++) waitForServer();
        assertFalse(loading.isShowing());
        // The button is back to its request text, and no applicant was added.
        assertEquals("我要连麦", ((TextView) apply.findViewById(R.id.link_mic_apply)).getText().toString());
        assertTrue(links.applicants(anchorId).isEmpty());
    }

    @Test
    public void everyEndOfALinkBringsBackTheRequestButton() throws Exception {
        User anchor = LiveFixture.user("主播丁丑", 0);
        Room room = LiveFixture.openRoom(anchor);
        String anchorId = String.valueOf(anchor.id);
        LinkMicService links = LiveFixture.server().linkMic;
        // The anchor side's link-mic room must exist before a request can be made.
        links.create(anchorId);
        User viewer = LiveFixture.user("观众戊寅", 0);
        String viewerId = String.valueOf(viewer.id);
        PlayerActivity player = enter(room, viewer);

        // The anchor agrees, then the viewer hangs up.
        linkMic(player, "我要连麦", "取消连麦");
        agree(links, anchorId, viewerId);
        // After the agree the button reads disconnect; tapping it ends the link, and the guest
        // list empties.
        linkMic(player, "断开连麦", "我要连麦");
        assertTrue(links.guests(anchorId).isEmpty());

        // The anchor kicks the linked viewer.
        linkMic(player, "我要连麦", "取消连麦");
        agree(links, anchorId, viewerId);
        // A null tap means no tap: only wait until the button reads disconnect after the agree.
        linkMic(player, null, "断开连麦");
        // The anchor removes the guest, and the button must return to the request text without any
        // tap.
        links.kick(anchorId, viewerId);
        linkMic(player, null, "我要连麦");

        // The room ends while the viewer waits.
        linkMic(player, "我要连麦", "取消连麦");
        // Destroying the room while the request waits also brings the button back.
        links.destroy(anchorId);
        linkMic(player, null, "我要连麦");
    }

    @Test
    public void aRequestMadeAgainRightAfterCancellingIsKept() throws Exception {
        User anchor = LiveFixture.user("主播己卯", 0);
        Room room = LiveFixture.openRoom(anchor);
        String anchorId = String.valueOf(anchor.id);
        LinkMicService links = LiveFixture.server().linkMic;
        links.create(anchorId);
        User viewer = LiveFixture.user("观众庚辰", 0);
        PlayerActivity player = enter(room, viewer);
        linkMic(player, "我要连麦", "取消连麦");
        linkMic(player, "取消连麦", "我要连麦");
        linkMic(player, "我要连麦", "取消连麦");
        // About 10 s of waiting lets any late answer to the cancel arrive; the new request must
        // still stand afterwards.
        for (int i = 0; i < 20; i++) waitForServer();
        assertEquals(Collections.singletonList(String.valueOf(viewer.id)), links.applicants(anchorId));
        // Messages reach the service in tap order: join, cancel, join.
        assertEquals(Arrays.asList("join", "join-cancel", "join"), links.received(anchorId));
    }

    /** The anchor's phone agrees to viewerId's request; the viewer's screen says so (and closes the dialog). */
    static void agree(LinkMicService links, String anchorId, String viewerId) throws Exception {
        // The toast shadow is reset first, so a toast with the same text from an earlier agree
        // cannot satisfy the wait.
        ShadowToast.reset();
        links.reply(anchorId, viewerId, true, "rtmp://127.0.0.1/live/" + viewerId);
        // The loop allows up to 20 waits, about 10 s.
        for (int i = 0; i < 20 && !ShadowToast.showedToast("主播已经同意与您连麦"); i++) waitForServer();
        assertTrue(ShadowToast.showedToast("主播已经同意与您连麦"));
    }

    /**
     * Opens the room's link-mic dialog, taps its button when it says tap (null: no tap), and waits
     * until the button says then.
     */
    static void linkMic(PlayerActivity player, String tap, String then) throws Exception {
        player.findViewById(R.id.player_view_mic).performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        // Idling lets the dialog set its button text before it is compared.
        ShadowLooper.idleMainLooper();
        TextView button = apply.findViewById(R.id.link_mic_apply);
        if (tap != null) {
            assertEquals(tap, button.getText().toString());
            button.performClick();
        }
        // contentEquals compares the button's CharSequence directly. After up to 20 waits, about
        // 10 s, the assert reports whatever text the button ended with.
        for (int i = 0; i < 20 && !then.contentEquals(button.getText()); i++) waitForServer();
        assertEquals(then, button.getText().toString());
    }

    @Test
    public void theRoomEventGiftIsGivenOnceItsAnimationHasRun() throws Exception {
        Room room = LiveFixture.openRoom(LiveFixture.user("主播辛未", 0));
        // Five diamonds; hitting the egg takes one, leaving 4.
        User viewer = LiveFixture.user("观众壬申", 5);
        PlayerActivity player = enter(room, viewer);
        LiveFixture.startEvent(room);
        waitForServer();
        View egg = player.findViewById(R.id.player_qmxg);
        assertEquals(View.VISIBLE, egg.getVisibility());
        // The egg can be hit once its 30-second animation has run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(egg.isEnabled());
        // 300 steps of 100 ms advance the clock 30 s. Each step runs the frame work posted so far
        // before the clock moves on.
        for (int frame = 0; frame < 300; frame++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(egg.isEnabled());
        egg.performClick();
        waitForServer();
        assertEquals(4, viewer.diamond.intValue());
        // The gift's name follows the viewer's name in the chat line.
        assertTrue(chat(player), chat(player).contains("观众壬申金蛋"));
    }

    @Test
    public void whenTheAnchorEndsTheEndScreenLeadsToOtherRooms() throws Exception {
        User anchor = LiveFixture.user("主播癸酉", 0);
        Room room = LiveFixture.openRoom(anchor);
        // A second live room gives the end screen something to recommend.
        Room other = LiveFixture.openRoom(LiveFixture.user("主播甲戌", 0));
        User viewer = LiveFixture.user("观众乙亥", 0);
        PlayerActivity player = enter(room, viewer);
        // The anchor ends the live. The 5 s idle covers the delay before the player leaves for the
        // end screen.
        LiveFixture.endLive(room);
        waitForServer();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(player.isFinishing());
        // The player finishes itself, and its next started activity is PlayerFinishActivity.
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(PlayerFinishActivity.class.getName(), next.getComponent().getClassName());
        PlayerFinishActivity end = Robolectric.buildActivity(PlayerFinishActivity.class, next).setup().get();
        waitForServer();
        assertEquals("主播癸酉", ((TextView) end.findViewById(R.id.play_finish_name)).getText().toString());
        TextView follow = end.findViewById(R.id.player_finish_tv_attention);
        assertEquals("关注", follow.getText().toString());
        // The end screen's follow button follows the anchor on the server.
        follow.performClick();
        waitForServer();
        assertTrue(viewer.following.contains(anchor.id));
        // Rooms still live are recommended; the one that ended is not.
        RecyclerView rooms = end.findViewById(R.id.player_finish_rv);
        rooms.measure(0, 0);
        // A 20000-pixel height binds every row, so each can be found by position.
        rooms.layout(0, 0, 480, 20000);
        View otherRoom = null;
        // The loop starts at position 1, so position 0 is never read as a room row. If the other
        // anchor is missing, otherRoom stays null and the click below fails the test.
        for (int i = 1; i < rooms.getAdapter().getItemCount(); i++) {
            View row = rooms.findViewHolderForAdapterPosition(i).itemView;
            String name = ((TextView) row.findViewById(R.id.hot_user_name)).getText().toString();
            assertFalse(name.equals("主播癸酉"));
            if (name.equals("主播甲戌")) otherRoom = row;
        }
        otherRoom.performClick();
        Intent toRoom = shadowOf(end).getNextStartedActivity();
        assertEquals(OverActivity.class.getName(), toRoom.getComponent().getClassName());
        // Picking a room leads through OverActivity with a PlayerBean whose room id is the other
        // room's.
        assertEquals(String.valueOf(other.id), ((PlayerBean) toRoom.getSerializableExtra("member")).getRoomId());

        // The room that ended cannot be entered again.
        PlayerActivity again = enter(room, viewer);
        assertEquals("主播已下播", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    /** Taps gift number index on the gift dialog's first page. */
    static void pick(Dialog gifts, int index) {
        View root = gifts.getWindow().getDecorView();
        // Width exactly 480 and height at most 800 let the dialog size itself, so the pager can
        // lay out its first page.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, root.getMeasuredHeight());
        // Idling lets the pager add its pages before the grid is looked up.
        ShadowLooper.idleMainLooper();
        // gift_grid is searched inside the pager, so the first grid found is used; index counts
        // its children from 0.
        ViewGroup grid = gifts.findViewById(R.id.gift_pager).findViewById(R.id.gift_grid);
        grid.getChildAt(index).performClick();
    }

    /** The views added to layout from now on. */
    static List<View> added(ViewGroup layout) {
        final List<View> views = new ArrayList<>();
        // A ViewGroup holds one hierarchy listener, so this replaces any the layout had. Only
        // additions are recorded, in order.
        layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                views.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The list keeps filling as views are added later, so callers read it after their action.
        return views;
    }

    /**
     * This throws if the dialog has no dialog_content view, which is why shown checks for that
     * view first.
     */
    static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString();
    }

    /** Whether a message dialog saying text is on screen. */
    static boolean shown(String text) {
        // getShownDialogs also keeps dialogs that were dismissed, so each one is checked with
        // isShowing. Dialogs without a content view are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_content) != null && text.equals(dialogText(dialog))) return true;
        }
        return false;
    }

    /** viewer opens room the way every entry does: a PlayerBean through OverActivity to PlayerActivity. */
    static PlayerActivity enter(Room room, User viewer) throws Exception {
        // Sign-in comes first so both activities start with this viewer.
        LiveFixture.signIn(viewer);
        // The gift list, as HomeActivity loads it at the start.
        GiftJsonUtils.getInstance().getJsonData();
        // The bean carries the room id, the IM room id parsed to a long, and the anchor's id, IM
        // account, nickname and avatar; number is also set to the anchor id.
        PlayerBean bean = new PlayerBean();
        bean.setRoomId(String.valueOf(room.id));
        bean.setImRoomId(Long.parseLong(room.imRoomId));
        bean.setOwUid(room.anchor.id);
        bean.setOwAccount(room.anchor.imAccid);
        bean.setOwNickName(room.anchor.nickName);
        bean.setOwAvatar(room.anchor.icon);
        bean.setNumber(room.anchor.id);
        Intent toRoom = new Intent(App.getContext(), OverActivity.class).putExtra("member", bean);
        // OverActivity forwards to PlayerActivity, and its next started intent is used to build
        // the player.
        OverActivity over = Robolectric.buildActivity(OverActivity.class, toRoom).setup().get();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(over).getNextStartedActivity()).setup().get();
        // The wait lets the join finish, so callers can assert at once.
        waitForServer();
        return player;
    }

    static void send(Dialog chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.dialog_chat_et)).setText(text);
        // Tapping send follows setting the text, and the wait lets any server reply reach the
        // screen.
        chat.findViewById(R.id.dialog_chat_send).performClick();
        waitForServer();
    }

    /** The texts of view id in each row that animates through layout from now on (added, then removed when its animation ends). */
    static List<String> animatedRows(ViewGroup layout, final int id) {
        final List<String> texts = new ArrayList<>();
        // This replaces any hierarchy listener the layout had. Only removals are recorded, reading
        // the id view of each removed row at that moment.
        layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                texts.add(String.valueOf(((TextView) child.findViewById(id)).getText()));
            }
        });
        return texts;
    }

    /** The display gives every SurfaceView its surface. */
    static void surfaces(View view) {
        if (view instanceof android.view.SurfaceView) {
            // The callback list is copied before firing, so a callback that adds or removes
            // callbacks does not disturb the loop.
            org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder();
            for (android.view.SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) c.surfaceCreated(holder);
        }
        if (view instanceof ViewGroup) {
            // Recursing into every child reaches SurfaceViews nested at any depth.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) surfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    static String text(PlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    /** The chat list's lines, one per row, as name + content. */
    static String chat(PlayerActivity player) {
        RecyclerView rv = player.findViewById(R.id.player_view_msg_rv);
        StringBuilder lines = new StringBuilder();
        for (ChatBean bean : ((ChatMsgAdapter) rv.getAdapter()).getData()) {
            // A null name is appended as empty; StringBuilder would otherwise write "null" before
            // the content.
            lines.append(bean.getName() == null ? "" : bean.getName()).append(bean.getContent()).append('\n');
        }
        return lines.toString();
    }

    static void waitForServer() throws InterruptedException {
        // Five rounds of a 100 ms real sleep followed by a main-looper drain take about 0.5 s. The
        // sleep lets other threads answer, and the drain runs what they posted. A reply posted
        // after the last drain is missed, so several tests loop on this until a condition holds.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}

/*
 * Robolectric tests that drive the anchor's live screens through a server fixture: the go-live
 * gate, going live, beauty and mirror, background music, link-mic requests, muting and kicking,
 * room admins, the field-control list and the end-of-live summary. Each test signs in a fresh
 * fixture user, builds each next activity from the intent the previous one started, and clicks
 * views found by id or by their text. Server replies arrive off the main thread, so waitForServer
 * alternates sleeping with idling the main looper, and loops repeat it until a condition holds.
 */
package com.dalrilia.mryan.quanminzhibo.a_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.a_app.LivePlayerStatus;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.alberio.wsrtc.faceunity.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.a_beans.LinkMicBean;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.LinkMicAdapter;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.LinkMicManagerDialog;
import com.dalrilia.mryan.quanminzhibo.c_assist.AssistActivity;
import com.dalrilia.mryan.quanminzhibo.c_assist.LiveRoomAdminAdapter;
import com.dalrilia.mryan.quanminzhibo.c_live_anchor.ChatBean;
import com.dalrilia.mryan.quanminzhibo.c_live_anchor.ChatMsgAdapter;
import com.dalrilia.mryan.quanminzhibo.c_live_anchor.LiveFinishActivity;
import com.dalrilia.mryan.quanminzhibo.c_video.SelectMusicActivity;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RoomAdminFragmentDialog;
import com.chinanetcenter.StreamPusher.sdk.SPManager;
import com.fennevel.base.util.SPUtils;

import com.torrofen.qmvideo.wxapi.WBEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.LinkMicService;
import server.LiveFixture;
import server.Room;
import server.User;

/** The anchor's side of a live room. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Resets state that earlier tests may have changed: the player status, the granted camera and
     * microphone permissions, and the remind value in app_data.
     */
    @Before
    public void setUp() {
        LivePlayerStatus.getInstance().inLeisure();
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        SPUtils.with("app_data").putInt("remind", 0);
    }

    @Test
    public void theGateRefusesUncertifiedUsersAndOffersAVideoToHeldOnes() throws Exception {
        User me = LiveFixture.user("未认证甲", 0);
        HomeActivity home = pressLive(me);
        assertEquals("未认证主播，不可以开播哦~", ShadowToast.getTextOfLatestToast());
        // Changing the fixture user is enough, because each press asks the server again; the same
        // HomeActivity is reused.
        me.certificationStatus = 0;
        pressLive(home);
        assertEquals("主播认证审核中，请耐心等待哦~", ShadowToast.getTextOfLatestToast());
        me.certificationStatus = 1;
        me.broadcastHeld = true;
        pressLive(home);
        assertNull(started(home, LiveActivity.class));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_seed_shoot));
    }

    @Test
    public void anAnchorGoesLiveFromHome() throws Exception {
        User me = LiveFixture.user("主播甲", 0);
        me.certificationStatus = 1;
        HomeActivity home = pressLive(me);
        // LiveActivity is built from the intent that home started, skipping the permission
        // request.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, started(home, LiveActivity.class)).setup().get();
        // Pressing start before any city is chosen gives the location-failure toast.
        live.findViewById(R.id.live_start_start).performClick();
        assertEquals("定位失败!", ShadowToast.getTextOfLatestToast());
        Room room = start(live, "今晚唱歌");
        assertEquals("今晚唱歌", room.topic);
        // The second entry in the type list is type id 2 on the server.
        assertEquals(2, room.roomTypeId);
        assertEquals(me, room.anchor);
        assertTrue(chat(live).startsWith("欢迎来到直播间"));
        // The link-mic service makes the room and the push starts there; the pusher's licence check
        // refuses it (its stand-in has no licence service), and the anchor's listener ends the live.
        for (int i = 0; i < 10 && !live.isFinishing(); i++) waitForServer();
        // The toast text is passed as the assertion message, so a different toast shows in the
        // failure.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("推流鉴权失败"));
        assertTrue(live.isFinishing());
        assertFalse(room.live);
        assertEquals(LiveFinishActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beautyMirrorAndCameraWhileLive() throws Exception {
        LiveActivity live = goLive("主播丙");
        live.findViewById(R.id.live_view_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.function_mirror).performClick();
        assertEquals(2, SPUtils.with("app").getInt("mirror"));
        live.findViewById(R.id.live_view_function).performClick();
        // Switching the camera only has to complete without throwing; nothing is asserted about
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.function_switch).performClick();
        live.findViewById(R.id.live_view_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.function_face).performClick();
        // FaceUnity's licence refuses (frames pass through unchanged); the dialog's choices are kept.
        Dialog beauty = ShadowDialog.getLatestDialog();
        beauty.findViewById(R.id.face_shape_1_wanghong).performClick();
        // The first face-shape button is stored as type 1 under LIVE_FACETYPE.
        assertEquals(1, SharePreferenceUtil.getInstance(live).getInt("LIVE_FACETYPE"));
    }

    @Test
    public void backgroundMusicPlaysUntilClosed() throws Exception {
        LiveActivity live = goLive("主播丁");
        live.findViewById(R.id.live_view_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.function_music).performClick();
        // The music picker is started for a result with from=live, and the test answers it with a
        // path and a name.
        ShadowActivity.IntentForResult pick = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(SelectMusicActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("live", pick.intent.getStringExtra("from"));
        // receiveResult delivers that result as if the picker had returned it, which shows the
        // music bar with the song name.
        shadowOf(live).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/bgm.mp3").putExtra("name", "夜曲"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_bgm_view).getVisibility());
        assertEquals("夜曲", text(live, R.id.bgm_song_name));
        live.findViewById(R.id.bgm_close).performClick();
        assertEquals(View.GONE, live.findViewById(R.id.live_bgm_view).getVisibility());
    }

    @Test
    public void theAnchorAnswersLinkMicRequestsAndEndsALink() throws Exception {
        // The phone's cameras, back (0) and front (1): the mix layout a link sends the media server reads their facing.
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        LiveActivity live = goLive("主播戊");
        // Opens the link-mic panel, then lets a server round load its request list.
        live.findViewById(R.id.live_view_mic).performClick();
        waitForServer();
        // The request badge pulses (an animation that starts itself again) while requests wait:
        // until they are answered, frames are not to move the clock on, so the looper reaches idle.
        ShadowChoreographer.setPaused(true);
        // The signed-in anchor's uid, the key the link-mic service uses for this anchor's room.
        String anchorId = String.valueOf(UserData.getUid());
        LinkMicService links = LiveFixture.server().linkMic;
        User guest = LiveFixture.user("连麦己", 0);
        User other = LiveFixture.user("连麦庚", 0);
        LinkMicManagerDialog requests = LinkMicManagerDialog.getInstance();
        // The number of requests already shown; the check below expects exactly two more.
        int waiting = requests.getNum();
        // The viewers' phones apply once the anchor's push has made its link-mic room; asking twice is answered "already waiting".
        for (int i = 0; i < 10 && links.join(anchorId, String.valueOf(guest.id), extra(guest)) == 1107; i++) waitForServer();
        // The loop stops at the guest's first answer other than 1107, so this call is the guest
        // asking a second time.
        assertEquals(1102, links.join(anchorId, String.valueOf(guest.id), extra(guest)));
        assertEquals(0, links.join(anchorId, String.valueOf(other.id), extra(other)));
        for (int i = 0; i < 10 && requests.getNum() < waiting + 2; i++) waitForServer();
        assertEquals(waiting + 2, requests.getNum());
        // The list is the panel's second child, laid out by hand at 1000x1000 so that view holders
        // exist for the rows.
        RecyclerView rows = (RecyclerView) ((ViewGroup) requests.getView()).getChildAt(1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Rows are looked up by uid through row, not by a fixed position.
        rows.findViewHolderForAdapterPosition(row(rows, other)).itemView.findViewById(R.id.link_mic_refuse).performClick();
        rows.findViewHolderForAdapterPosition(row(rows, guest)).itemView.findViewById(R.id.link_mic_accept).performClick();
        // Answered: the badge stops, and frames may run again.
        ShadowChoreographer.setPaused(false);
        // Runs 500 ms of main-looper time, so the work posted by the two answers runs.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (int i = 0; i < 10 && !links.received(String.valueOf(guest.id)).contains("broadcast"); i++) waitForServer();
        // The accepted guest receives the agree and then the broadcast message; the refused viewer
        // receives only the refusal.
        assertEquals(Arrays.asList("join-agree", "broadcast"), links.received(String.valueOf(guest.id)));
        assertEquals(Collections.singletonList("join-refuse"), links.received(String.valueOf(other.id)));
        assertEquals(Collections.singletonList(String.valueOf(guest.id)), links.guests(anchorId));
        assertTrue(links.applicants(anchorId).isEmpty());
        // The close button on the guest's small picture (WSDefaultChatViewManager) ends the link: the guest is kicked.
        for (int i = 0; i < 10 && !room(live).linkMicGuests.contains(guest.id); i++) waitForServer();
        assertTrue(room(live).linkMicGuests.contains(guest.id));
        // closeButton searches the whole window for the ImageView tagged with the guest's id.
        closeButton(live.getWindow().getDecorView(), String.valueOf(guest.id)).performClick();
        waitForServer();
        // The confirm dialog's button is found by its text.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "结束连麦"));
        // Polls until the room state no longer lists the guest.
        for (int i = 0; i < 10 && room(live).linkMicGuests.contains(guest.id); i++) waitForServer();
        assertTrue(links.guests(anchorId).isEmpty());
        assertTrue(links.received(String.valueOf(guest.id)).contains("quit-kick"));
        assertFalse(room(live).linkMicGuests.contains(guest.id));
    }

    /** The close button (an ImageView tagged with the guest's id) on a guest's small picture. */
    static View closeButton(View view, String userId) {
        if (view instanceof android.widget.ImageView && userId.equals(view.getTag())) return view;
        // Depth-first: the ViewGroup check in the loop condition ends the search at once for leaf
        // views; returns the first match, or null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = closeButton(((ViewGroup) view).getChildAt(i), userId);
            if (found != null) return found;
        }
        return null;
    }

    /** The ext a viewer's request carries (LinkMicDataUtils.initExtraInfo). */
    static String extra(User u) {
        // Only account and uid vary; the avatar is empty, lv is 1 and v is 0.
        return "{\"account\":\"" + u.imAccid + "\",\"uid\":\"" + u.id + "\",\"avatar\":\"\",\"lv\":1,\"v\":0}";
    }

    /** u's row in the anchor's request list. */
    static int row(RecyclerView rows, User u) {
        List<LinkMicBean> data = ((LinkMicAdapter) rows.getAdapter()).getData();
        // Compared as strings, since the bean's uid is a string.
        for (int i = 0; i < data.size(); i++) if (String.valueOf(u.id).equals(data.get(i).getUid())) return i;
        // No row for the user fails the test with the user's nick name.
        throw new AssertionError(u.nickName);
    }

    @Test
    public void theAnchorMutesAndKicksAViewer() throws Exception {
        LiveActivity live = goLive("主播庚");
        Room room = room(live);
        User viewer = LiveFixture.user("捣乱辛", 0);
        // The viewer enters through the fixture, and the viewer-count text then reads 2.
        LiveFixture.enter(room, viewer);
        waitForServer();
        assertEquals("2人", text(live, R.id.live_view_num));
        // Each action opens the member menu from the viewer's chat line, then manage, then the
        // action button found by its text.
        tapChatLine(live, "捣乱辛");
        ShadowDialog.getLatestDialog().findViewById(R.id.manage).performClick();
        waitForServer();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "禁言"));
        waitForServer();
        // Muted at the IM service: the member's menu now offers to lift it.
        tapChatLine(live, "捣乱辛");
        ShadowDialog.getLatestDialog().findViewById(R.id.manage).performClick();
        waitForServer();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消禁言"));
        waitForServer();
        tapChatLine(live, "捣乱辛");
        ShadowDialog.getLatestDialog().findViewById(R.id.manage).performClick();
        waitForServer();
        // The kick click itself is not asserted; the toast and the room state below check it.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "踢人");
        waitForServer();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // The kicked viewer leaves viewers and is recorded in kicked.
        assertFalse(room.viewers.contains(viewer.id));
        assertTrue(room.kicked.contains(viewer.id));
    }

    @Test
    public void theAnchorAddsAndRemovesRoomAdmins() throws Exception {
        LiveActivity live = goLive("主播壬");
        // A nanoTime suffix keeps this helper's nickname distinct from other runs, since search
        // goes by name.
        User helper = LiveFixture.user("场控癸" + System.nanoTime() % 100000, 0);
        live.findViewById(R.id.live_view_function).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.function_control).performClick();
        waitForServer();
        RoomAdminFragmentDialog admins = (RoomAdminFragmentDialog) live.getSupportFragmentManager().findFragmentByTag("admin");
        admins.getView().findViewById(R.id.live_room_controller_add).performClick();
        // Idles so the add page is attached before its view is read.
        ShadowLooper.idleMainLooper();
        View add = admins.addRoomAdminFragment.getView();
        search(add, helper.nickName);
        // A search that finds the user shows that user's name.
        assertEquals(helper.nickName, ((TextView) add.findViewById(R.id.user_name)).getText().toString());
        // Another id typed, a later search that finds no one, or leaving the page and coming back, leaves nothing to confirm.
        ((EditText) add.findViewById(R.id.input_user_id)).setText("10000001");
        // Editing the id after a hit disables confirm at once.
        assertFalse(add.findViewById(R.id.confirm).isEnabled());
        search(add, helper.nickName);
        search(add, "查无此人" + System.nanoTime());
        assertFalse(add.findViewById(R.id.confirm).isEnabled());
        search(add, helper.nickName);
        // Cancel leaves the add page; when it is reopened below, confirm must be disabled again.
        add.findViewById(R.id.cancel).performClick();
        admins.getView().findViewById(R.id.live_room_controller_add).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(add.findViewById(R.id.confirm).isEnabled());
        search(add, helper.nickName);
        add.findViewById(R.id.confirm).performClick();
        waitForServer();
        assertTrue(room(live).anchor.roomAdmins.contains(helper.id));
        RecyclerView rows = admins.getView().findViewById(R.id.manager_rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // The only admin shows as the first row.
        assertEquals(helper.nickName, ((TextView) rows.getChildAt(0).findViewById(R.id.item_control_tv_name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.item_control_remove).performClick();
        // Removing an admin asks for confirmation first.
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "移除"));
        waitForServer();
        assertTrue(room(live).anchor.roomAdmins.isEmpty());
        assertTrue(((LiveRoomAdminAdapter) rows.getAdapter()).getData().isEmpty());

        // Back closes the loading, then the dialog, while a search runs: its reply finds no page to show on.
        admins.getView().findViewById(R.id.live_room_controller_add).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) add.findViewById(R.id.input_user_id)).setText(helper.nickName);
        // Counts the searches answered so far, so the loop below can wait for this search's reply.
        long searches = searches();
        add.findViewById(R.id.search).performClick();
        // Cancelling the latest dialog closes the search's loading dialog, and then the admin
        // dialog is dismissed while the request is still out.
        ShadowDialog.getLatestDialog().cancel();
        admins.dismiss();
        // Waits up to 5 s for the reply to be logged, then lets the main thread handle it.
        for (int i = 0; i < 50 && searches() == searches; i++) Thread.sleep(100);
        waitForServer();
        // The reply arriving with no page to show on must leave the activity running.
        assertFalse(live.isFinishing());
    }

    /** The user searches the server has answered. */
    private static long searches() {
        // Counts log lines that carry the search path, which relies on each answered request being
        // logged in that form.
        return ShadowLog.getLogs().stream().filter(log -> log.msg != null && log.msg.contains("user/user/searchUser -> ")).count();
    }

    @Test
    public void myFieldControlListFromTheMineTab() throws Exception {
        User me = LiveFixture.user("主播寅", 0);
        User helper = LiveFixture.user("场控卯", 0);
        // The helper is made one of me's room admins directly in the fixture before sign-in.
        me.roomAdmins.add(helper.id);
        LiveFixture.signIn(me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switches to the Mine tab, whose assist entry then starts AssistActivity.
        home.findViewById(R.id.home_my_layout).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.mine_assist).performClick();
        Activity assist = Robolectric.buildActivity(AssistActivity.class, started(home, AssistActivity.class)).setup().get();
        waitForServer();
        RecyclerView rows = assist.findViewById(R.id.field_rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Exactly one row: the helper.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("场控卯", ((TextView) rows.getChildAt(0).findViewById(R.id.item_control_tv_name)).getText().toString());
    }

    @Test
    public void theAnchorEndsTheLiveAndSeesItsSummary() throws Exception {
        LiveActivity live = goLive("主播子");
        Room room = room(live);
        // A gift of 30 from a fixture user, which the summary shows as its ticket figure.
        LiveFixture.gave(room, LiveFixture.user("土豪丑", 0), 30);
        live.findViewById(R.id.live_view_quit).performClick();
        // Quitting asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_affirm).performClick();
        waitForServer();
        assertFalse(room.live);
        assertTrue(live.isFinishing());
        Activity finish = Robolectric.buildActivity(LiveFinishActivity.class, started(live, LiveFinishActivity.class)).setup().get();
        assertEquals("30", text(finish, R.id.live_finish_tv_ticket));
        assertEquals("1", text(finish, R.id.live_finish_tv_num));
        // Sharing it: the Weibo SDK's screen opens and reports the share failed (no Weibo app here).
        finish.findViewById(R.id.finish_weibo).performClick();
        waitForServer();
        // The Weibo entry screen is built from the intent that the summary started.
        Robolectric.buildActivity(WBEntryActivity.class, shadowOf(finish).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** me (certified) opens the go-live screen and starts a live with a type and a city. */
    static LiveActivity goLive(String name) throws Exception {
        User me = LiveFixture.user(name, 0);
        me.certificationStatus = 1;
        LiveFixture.signIn(me);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        // The pusher's licence check refuses every push and that ends the live (anAnchorGoesLiveFromHome);
        // these tests begin behind it: no refusal reaches the live room, as with a push a licence lets through.
        SPManager.setOnErrorListener(null);
        // Starts with an empty title; callers reach the room through room(live).
        start(live, "");
        return live;
    }

    /** Picks the second room type and the first city, types the title and starts. */
    static Room start(LiveActivity live, String title) throws Exception {
        // Waits first, so the start page's server data is loaded before the type picker opens.
        waitForServer();
        live.findViewById(R.id.live_start_type).performClick();
        waitForServer();
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.live_type_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // The type button then shows the label of the second row.
        rv.getChildAt(1).performClick();
        assertEquals("才艺", text(live, R.id.live_start_type));
        // No location fix here: the anchor picks the city.
        live.findViewById(R.id.live_start_city).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) live.findViewById(R.id.live_start_room_name)).setText(title);
        live.findViewById(R.id.live_start_start).performClick();
        waitForServer();
        // start has just created this room, so it is the anchor's latest.
        return room(live);
    }

    static void search(View add, String id) throws InterruptedException {
        ((EditText) add.findViewById(R.id.input_user_id)).setText(id);
        add.findViewById(R.id.search).performClick();
        waitForServer();
    }

    static Room room(LiveActivity live) {
        Room latest = null;
        // Scans every room and keeps the last one whose anchor is the signed-in user; returns null
        // when there is none.
        for (Room r : LiveFixture.server().state.rooms.values()) if (r.anchor.id == com.dalrilia.mryan.quanminzhibo.a_app.UserData.getUid()) latest = r;
        return latest;
    }

    static void tapChatLine(LiveActivity live, String name) throws Exception {
        // Taps within 500 ms of the last one are ignored.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Laid out 3000 tall so that more rows exist; the matching row is scrolled to and laid out
        // again so its holder is present.
        RecyclerView rv = live.findViewById(R.id.live_view_msg_rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        List<ChatBean> data = ((ChatMsgAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(data.get(i).getName())) {
                rv.scrollToPosition(i);
                rv.layout(0, 0, 1000, 3000);
                rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.chat_content).performClick();
                waitForServer();
                return;
            }
        }
        // When no line has that name, the failure message is the whole chat.
        throw new AssertionError(chat(live));
    }

    static String chat(LiveActivity live) {
        RecyclerView rv = live.findViewById(R.id.live_view_msg_rv);
        StringBuilder lines = new StringBuilder();
        for (ChatBean bean : ((ChatMsgAdapter) rv.getAdapter()).getData()) {
            // A line without a name is written as its content only; name A with content hi gives
            // "A:hi".
            lines.append(bean.getName() == null ? "" : bean.getName() + ":").append(bean.getContent()).append('\n');
        }
        return lines.toString();
    }

    static HomeActivity pressLive(User me) throws Exception {
        LiveFixture.signIn(me);
        // Returns home, so later presses can reuse it without signing in again.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        pressLive(home);
        return home;
    }

    static void pressLive(HomeActivity home) throws Exception {
        // Opens the menu, presses its live icon, then waits one server round.
        home.findViewById(R.id.home_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.icon_live).performClick();
        waitForServer();
    }

    /** The next activity a started, skipping others (the permission request). */
    static Intent started(Activity a, Class<?> type) {
        // Drains the queue of started intents up to the first match; intents before it are
        // consumed. Returns null once the queue is empty.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        return null;
    }

    static boolean click(View view, String text) {
        // Depth-first: clicks the first TextView, buttons included, whose text matches exactly,
        // and reports whether any did.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitForServer() throws InterruptedException {
        // Five rounds of a 100 ms sleep followed by a main-looper idle, about 500 ms, so replies
        // from other threads are posted and then run.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }
}

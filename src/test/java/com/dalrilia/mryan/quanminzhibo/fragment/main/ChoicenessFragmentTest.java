/*
 * Robolectric tests that sign a user in on StubServer through TestSession, build HomeActivity and
 * act on the views of the first feed item. Each test then checks the result on both sides: on the
 * server through VideoApi.current() and the returned User, and in the app through its texts,
 * toasts, dialogs, clipboard and next started screen. firstVideo is the shared setup every test
 * starts with; it fills the home field that later steps read and hands the User back through a
 * one-element array. Each test uses its own mobile number, so each starts with its own user.
 * waitForServer follows every action that sends a request, before any assertion.
 */
package com.dalrilia.mryan.quanminzhibo.fragment.main;

import static com.dalrilia.mryan.quanminzhibo.Screens.texts;
import static com.dalrilia.mryan.quanminzhibo.Screens.waitForServer;
import static com.dalrilia.mryan.quanminzhibo.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_user.UserActivity;
import com.dalrilia.mryan.quanminzhibo.common.UploadVideoIds;
import com.dalrilia.mryan.quanminzhibo.download.DownloadConfig;
import com.torrofen.qmvideo.wxapi.WBEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;

import server.TestSession;
import server.User;
import server.VideoApi;

/** Home "精选": the full-screen feed of featured videos and what a user does on a video there. */
@RunWith(RobolectricTestRunner.class)
public class ChoicenessFragmentTest {
    /**
     * Runs after every test, including one that failed, so Screens.leave is never skipped.
     */
    @After
    public void leave() {
        Screens.leave();
    }

    /**
     * Set by firstVideo; the share tests use it to reach the clipboard service and to ask
     * Screens.nextScreen which activity was started.
     */
    private HomeActivity home;

    /**
     * The first page of the feed, as the user sees it on opening the app. With the permissions
     * allowed the app also fetches the gift list.
     */
    private View firstVideo(String mobile, User[] user, boolean allow) throws Exception {
        // The user goes into user[0] so the caller gets the server's User object back while the
        // method returns the view.
        user[0] = TestSession.login(mobile);
        // 100 is the balance the gift test expects to see in the gift dialog before sending, and
        // it becomes 90 after one heart.
        user[0].diamond = new BigDecimal(100);
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            // The gift animation packages were unpacked on an earlier start, so none is fetched now.
            String[] frames = {"gift_rose/rose/rose", "gift_heart/heart/heart", "gift_crown/crown/crown"};
            // An empty first frame ("_0.png") is created for each gift, with its folders, under
            // external storage; mkdirs is needed because createNewFile fails when the parent
            // folder is missing.
            for (String frame : frames) {
                File file = new File(Environment.getExternalStorageDirectory(), DownloadConfig.GIFT_UN_ZIP_FATH + frame + "_0.png");
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        }
        // setup() takes the activity through create, start and resume, so the feed fragment exists
        // and can send its first request.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForServer();
        RecyclerView feed = home.findViewById(R.id.recycler_view);
        // Child 0 is the top item of the feed as laid out; the tests expect it to be video 30006.
        return feed.getChildAt(0);
    }

    @Test
    public void theFeedShowsTheNewestFeaturedVideoAndReportsItWatched() throws Exception {
        // A fresh start of the app: nothing passed by has been uploaded yet in this process.
        UploadVideoIds.getInstance().release();
        User[] me = new User[1];
        View video = firstVideo("13800002001", me, false);
        // The assertion message is the list of texts found, so a failure shows what the item
        // showed instead of the three expected texts.
        assertTrue(texts(video).toString(), texts(video).containsAll(java.util.Arrays.asList("橙子旅行记", "雪山徒步", "玉龙雪山脚下 #旅行#")));
        // The app uploads the ids of videos passed by every 3 seconds.
        for (int i = 0; i < 40 && !VideoApi.current().watched(me[0].id).contains(30006L); i++) waitForServer();
        // The loop above checks after each waitForServer round and stops once 30006 is listed or
        // after 40 rounds; this line then fails if the id never arrived.
        assertTrue(VideoApi.current().watched(me[0].id).contains(30006L));
    }

    @Test
    public void likeFollowAndAGiftChangeTheVideoAndTheBalance() throws Exception {
        User[] me = new User[1];
        View video = firstVideo("13800002002", me, true);
        // Read from the server before the click, so the count expected on screen is this plus one.
        int likes = VideoApi.current().video(30006).likes.size();

        video.findViewById(R.id.video_like_layout).performClick();
        waitForServer();
        assertTrue(VideoApi.current().video(30006).likes.contains(me[0].id));
        assertEquals(String.valueOf(likes + 1), ((android.widget.TextView) video.findViewById(R.id.video_like_count)).getText().toString());

        video.findViewById(R.id.video_follow).performClick();
        waitForServer();
        // 20003 is the creator of video 30006, the same id the share link later carries as
        // creator_id.
        assertTrue(me[0].following.contains(20003L));

        // Read before sending; the heart should add 10 to it, matching the 10 diamonds taken from
        // the sender.
        long tickets = VideoApi.current().video(30006).ticketCount;
        video.findViewById(R.id.video_gift_count).performClick();
        waitForServer();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The gift dialog shows the sender's balance, the 100 set in firstVideo.
        assertTrue(texts(gifts.getWindow().getDecorView()).contains("100"));
        View page = ((ViewPager) gifts.findViewById(R.id.gift_pager)).getChildAt(0);
        View heart = withText(page, "爱心");
        while (!(heart.getParent() instanceof GridView)) heart = (View) heart.getParent();
        // The loop above climbs from the label to the view that is a direct child of the GridView,
        // the cell whose click selects the gift, because the label itself is nested inside that
        // cell.
        heart.performClick();
        gifts.findViewById(R.id.gift_send).performClick();
        waitForServer();
        // One heart costs 10 here: 100 - 10 = 90 on the user, and the video's tickets rise by the
        // same 10.
        assertEquals(new BigDecimal(90), me[0].diamond);
        assertEquals(tickets + 10, VideoApi.current().video(30006).ticketCount);
        // The balance in the dialog, which is still open, is refreshed to 90.
        assertTrue(texts(gifts.getWindow().getDecorView()).contains("90"));
        assertTrue(ShadowToast.showedToast("礼物赠送成功"));

        // Without enough diamonds the server refuses and the app says so.
        me[0].diamond = new BigDecimal(5);
        // The heart is still selected, so this sends it again with 5 diamonds, fewer than its
        // price of 10.
        gifts.findViewById(R.id.gift_send).performClick();
        waitForServer();
        assertTrue(ShadowToast.showedToast("钻石不足，请充值"));
        // The refused send leaves the balance at 5.
        assertEquals(new BigDecimal(5), me[0].diamond);
    }

    @Test
    public void shareCopiesTheLinkAndSaveDownloadsTheVideoButTheWatermarkEngineFails() throws Exception {
        User[] me = new User[1];
        View video = firstVideo("13800002003", me, false);
        video.findViewById(R.id.video_share_count).performClick();
        waitForServer();
        Dialog share = ShadowDialog.getLatestDialog();
        withText(share.getWindow().getDecorView(), "复制链接").performClick();
        // The copied link ends with the share page for video 30006, with the user's id as
        // parent_id and 20003 as the creator.
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString(), clipboard.getText().toString()
                .endsWith("static/h5shareAtte/h5share_video.html?vid=30006&parent_id=" + me[0].id + "&creator_id=20003&client_type=1"));

        // The share dialog is opened again, and getLatestDialog below picks up the new one.
        video.findViewById(R.id.video_share_count).performClick();
        waitForServer();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存").performClick();
        // Four rounds give the download time to be written before the file is checked.
        for (int i = 0; i < 4; i++) waitForServer();
        File saved = new File(Environment.getExternalStorageDirectory(), "com.torrofen.qmvideo/downlodVideo/30006.mp4");
        // The file must exist and be non-empty, so the download itself succeeded even though the
        // later step fails.
        assertTrue(saved.isFile() && saved.length() > 0);
        // The Meishe stand-in has no encoder, so adding the "ID:" watermark fails.
        assertTrue(ShadowToast.showedToast("保存失败"));

        // Tapping the creator's avatar starts UserActivity; nextScreen returns the intent of that
        // start.
        video.findViewById(R.id.video_avatar).performClick();
        assertEquals(UserActivity.class.getName(), Screens.nextScreen(home).getComponent().getClassName());
        waitForServer();
    }

    @Test
    public void theVideoShareTextTellsWhatSharingHasEarned() throws Exception {
        User[] me = new User[1];
        View video = firstVideo("13800002004", me, false);
        // Set after the feed has loaded; the share text below must show 12.5 exactly as given, not
        // rounded or padded.
        me[0].earnedTicket = new BigDecimal("12.5");
        video.findViewById(R.id.video_share_count).performClick();
        waitForServer();
        // The Weibo button of the share dialog starts WBEntryActivity with the share text in the
        // "des" extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_video_share_weibo).performClick();
        waitForServer();
        Intent weibo = Screens.nextScreen(home);
        assertEquals(WBEntryActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals(me[0].nickName + "分享视频已赚12.5元，邀你一起看", weibo.getStringExtra("des"));
    }
}

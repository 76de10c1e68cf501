/*
 * Robolectric tests of answering a video PK and joining a relay chain. Each test seeds the stub
 * server's State with videos and registers users through Create.register. The answering user is
 * registered last, because register leaves the newest session in UserData and the uploads are then
 * counted under that user. The list screens are started through ActivityLauncher from the
 * application and opened with Create.open. Tapping join sets VideoMgr's publish type and current
 * video id, which upload passes to the upload screen so the server can record typeStatus and
 * toVideoId.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import static com.dalrilia.mryan.quanminzhibo.c_video.Create.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.Steps;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoMgr;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import server.State;
import server.StubServer;
import server.User;
import server.Video;

/** Joining a video PK and a relay chain: the lists, "join", and the upload's typeStatus and toVideoId. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    @Test
    public void joinAPkFromItsListAndUploadTheAnswer() throws Exception {
        State state = StubServer.start().state;
        User starter = Create.register();
        // addVideo's third argument is the type later read back as typeStatus (1 here for a PK),
        // and the fourth is the video being answered, 0 for none.
        Video pk = state.addVideo(starter.id, "来PK", 1, 0);
        state.addVideo(Create.register().id, "应战", 1, pk.id);
        User me = Create.register();
        Steps.allowPermissions();
        ActivityLauncher.startVideoPkListActivity(RuntimeEnvironment.getApplication(), pk.id);
        // The screen was started from the application context, so the intent is taken from the
        // application's shadow.
        Activity list = Create.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView entries = list.findViewById(R.id.rv_data);
        // The list's data holds the one answer, and it fills only after the server replies.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) entries.getAdapter()).getData().size() == 1);
        assertEquals(starter.nickName, ((TextView) list.findViewById(R.id.tv_user_nickname)).getText().toString());

        // Join starts music selection and records the PK publish type 1 in VideoMgr.
        Steps.click(list, R.id.iv_video_pk);
        assertEquals(SelectMusicActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, VideoMgr.getInstance().getPublish_type());

        // After join, the current video id in VideoMgr is the PK's, as the toVideoId check below
        // shows.
        upload(list, 1, VideoMgr.getInstance().getCurrVideoId());
        waitFor(() -> state.videosOf(me.id).size() == 1);
        assertEquals(pk.id, state.videosOf(me.id).get(0).toVideoId);
        assertEquals(1, state.videosOf(me.id).get(0).typeStatus);

        // A relay video cannot be answered with a PK: the storage's callback is refused.
        Video relay = state.addVideo(starter.id, "接龙", 2, 0);
        // The PK type is aimed at the relay video here. The refusal toast begins with 203, and the
        // user's count stays at one.
        upload(list, 1, String.valueOf(relay.id));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("203"));
        assertEquals(1, state.videosOf(me.id).size());
    }

    @Test
    public void aPkEntryOpensInThePlayerList() throws Exception {
        State state = StubServer.start().state;
        Video pk = state.addVideo(Create.register().id, "来PK", 1, 0);
        state.addVideo(Create.register().id, "应战", 1, pk.id).introduction = "我来应战";
        Create.register();
        ActivityLauncher.startVideoPkListActivity(RuntimeEnvironment.getApplication(), pk.id);
        Activity list = Create.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView entries = Create.rows(list, R.id.rv_data, 1);
        // Rows sit after the header views, so the first data row's adapter position equals the
        // header count, for example 1 with one header.
        int first = ((BaseQuickAdapter<?, ?>) entries.getAdapter()).getHeaderLayoutCount();
        entries.findViewHolderForAdapterPosition(first).itemView.performClick();
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoPlayerListActivity.class.getName(), player.getComponent().getClassName());
        Activity playing = Create.open(player);
        // The player screen loads its entries from the server before the answer's introduction can
        // be shown.
        Steps.waitForServer();
        assertTrue(Screens.texts(playing).toString(), Screens.texts(playing).contains("我来应战"));
    }

    @Test
    public void joinARelayFromItsCards() throws Exception {
        State state = StubServer.start().state;
        User starter = Create.register();
        // A chain of three: the second video answers the first, and the third answers the second.
        Video first = state.addVideo(starter.id, "接龙开始", 2, 0);
        Video second = state.addVideo(Create.register().id, "接上", 2, first.id);
        state.addVideo(Create.register().id, "再接", 2, second.id);
        User me = Create.register();
        Steps.allowPermissions();
        ActivityLauncher.startVideoAppendLoongActivity(RuntimeEnvironment.getApplication(), first.id);
        Activity chain = Create.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView covers = chain.findViewById(R.id.rl_load_view);
        // One card is awaited before the join button is used.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) covers.getAdapter()).getData().size() == 1);

        Steps.click(chain, R.id.iv_video_append);
        assertEquals(SelectMusicActivity.class.getName(), shadowOf(chain).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, VideoMgr.getInstance().getPublish_type());
        upload(chain, 2, VideoMgr.getInstance().getCurrVideoId());
        waitFor(() -> state.videosOf(me.id).size() == 1);
        List<Video> mine = state.videosOf(me.id);
        // The answer points at the chain's first video, not at its latest link.
        assertEquals(first.id, mine.get(0).toVideoId);
    }

    /** The upload screen as NvsPresenter.publish would open it once the clip is compiled. */
    private static void upload(Activity from, int typeStatus, String toVideoId) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Files of their own: the screen deletes an uploaded cover once its upload has ended.
        File clip = new File(dir, "answer" + toVideoId + ".mp4");
        File cover = new File(dir, "answer" + toVideoId + ".jpg");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The clip holds 64 zero bytes; what the screen learns of it comes from the
            // ShadowMediaPlayer entry below.
            out.write(new byte[64]);
        }
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // A real 9 by 16 JPEG at quality 80, so the cover can be decoded.
            Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // Registers the clip's path with ShadowMediaPlayer as 9000 ms long with no preparation
        // delay, so a MediaPlayer on that path prepares and reports nine seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(9000, 0));
        // The empty strings fill the launcher's other text arguments; typeStatus and toVideoId are
        // the ones under test.
        ActivityLauncher.startUploadActivity(from, clip.getAbsolutePath(), cover.getAbsolutePath(), "", "", "", "", "",
                typeStatus, toVideoId, "", "", "", "");
        // Opens the upload screen that the launcher started from the given activity.
        Create.open(from);
    }
}

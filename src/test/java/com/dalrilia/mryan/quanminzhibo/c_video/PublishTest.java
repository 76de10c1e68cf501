/*
 * Walks video publishing from the edit screen. It fills in a description, sets the PK flag and
 * takes a place back from the map screen. Publishing then fails because the engine cannot compile
 * the clip. After that, the upload screen is started directly through `ActivityLauncher` with a
 * written cover and a clip path, and the test checks the fields `StubServer` stores for the video.
 * It also checks that a cancel during the cover upload publishes nothing, and that a missing clip
 * closes the screen. `StubServer.start()` is called repeatedly and its `state` is read each time
 * for the current user's videos.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import static com.dalrilia.mryan.quanminzhibo.c_video.Create.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Steps;
import com.dalrilia.mryan.quanminzhibo.activity.map.MapLocationActivity;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoMgr;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;
import server.User;
import server.Video;

/** Publishing with a description, a place and the PK flag; the upload and its callback. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Test
    public void publishFailsInTheEngineAndTheUploadStoresTheVideoWithItsFields() throws Exception {
        // `VideoMgr` is a singleton, so the publish type is set before the clip is imported and
        // the screens read it.
        VideoMgr.getInstance().setPublish_type(0);
        Activity edit = EditVideoTest.importedClip();
        // The current user's server record, used to find the videos stored for them.
        User me = StubServer.start().state.user(com.dalrilia.mryan.quanminzhibo.a_app.UserData.getUid());
        Steps.click(edit, R.id.record_video_tv_next);
        Activity publish = Create.open(edit);
        ((EditText) publish.findViewById(R.id.et_say_something)).setText("周末去爬山");
        Steps.click(publish, R.id.ll_shoot_pk);

        // The map screen's POI search (AMap) has no answer here; the place comes back as it returns one.
        Steps.click(publish, R.id.ll_map);
        // Consumes the map intent, so later `getNextStartedActivity` calls see only what follows.
        Intent toMap = shadowOf(publish).getNextStartedActivity();
        assertEquals(MapLocationActivity.class.getName(), toMap.getComponent().getClassName());
        com.dalrilia.mryan.quanminzhibo.bean.map.MyLocInfo place = new com.dalrilia.mryan.quanminzhibo.bean.map.MyLocInfo();
        place.lat = 39.9;
        place.lon = 116.4;
        place.addr_name = "香山公园";
        // Delivers a `MyLocInfo` under "loc" as the map screen's result; the publish screen shows
        // its `addr_name`.
        shadowOf(publish).receiveResult(toMap, Activity.RESULT_OK, new Intent().putExtra("loc", place));
        assertEquals("香山公园", ((TextView) publish.findViewById(R.id.tv_map_address)).getText().toString());

        // The engine has no encoder, so the clip is not compiled and nothing is uploaded.
        Steps.click(publish, R.id.ll_publish);
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());

        // Given a compiled file and its cover, the upload screen stores them as NvsPresenter asks.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // A real 9×16 JPEG is written so the cover file exists and can be decoded and uploaded.
        File cover = new File(dir, "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        String clip = new File(dir, "clip.mp4").getAbsolutePath();
        // The clip file itself is never written. The registered media info gives the player shadow
        // a 15000 ms duration for that path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(15000, 0));
        ActivityLauncher.startUploadActivity(publish, clip, cover.getAbsolutePath(), "",
                "周末去爬山", "", "", "登山", 1, "", "39.9", "116.4", "香山公园", "");
        Activity upload = Create.open(publish);
        // The upload screen starts the success screen only after the server has stored the video,
        // so the test waits for that start.
        waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(PublishSuccessActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        Video v = null;
        // Keeps the last video in the order `videosOf` returns them.
        for (Video each : StubServer.start().state.videosOf(me.id)) v = each;
        assertEquals("周末去爬山", v.introduction);
        assertEquals("香山公园", v.place);
        assertEquals("登山", v.topicName);
        assertEquals(1, v.typeStatus);
        // Both uploaded names begin with the user's id and an underscore.
        assertTrue(v.fileName.startsWith("http://qmwlzb-one-pro.oss-cn-beijing.aliyuncs.com/" + me.id + "_"));
        assertTrue(v.icon.startsWith("http://qmzb-img.oss-cn-beijing.aliyuncs.com/cover-img/" + me.id + "_"));

        // Cancelled while the cover uploads, the upload screen publishes nothing once the cover is up.
        int published = StubServer.start().state.videosOf(me.id).size();
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        ActivityLauncher.startUploadActivity(publish, clip, cover.getAbsolutePath(), "", "", "", "", "", 0, "", "", "", "", "");
        // While the test holds the server state's monitor, the server cannot answer, so the cancel
        // lands before the cover upload succeeds.
        synchronized (StubServer.start().state) { // the server answers only after the cancel
            Steps.click(Create.open(publish), R.id.tv_cancel);
        }
        // Two successful cover uploads are expected in the log: the earlier upload's and this
        // cancelled one's.
        waitFor(() -> ShadowLog.getLogs().stream().filter(log -> "uploadimg onSuccess".equals(log.msg)).count() == 2);
        // Gives any publish request that might follow the cover upload time to reach the server
        // before the count is compared.
        Thread.sleep(2000);
        assertEquals(published, StubServer.start().state.videosOf(me.id).size());

        // Without a clip the upload screen closes at once.
        ActivityLauncher.startUploadActivity(publish, null, cover.getAbsolutePath(), "", "", "", "", "", 0, "", "", "", "", "");
        // With a null clip the screen finishes straight from creation and shows the toast below.
        assertTrue(Create.open(publish).isFinishing());
        assertEquals("视频文件不存在！", ShadowToast.getTextOfLatestToast());
    }
}

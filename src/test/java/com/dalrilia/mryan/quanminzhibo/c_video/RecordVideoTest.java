/*
 * Drives RecordVideoActivity under Robolectric. One test toggles the camera controls, starts and
 * cancels the delayed countdown, and tries to record; the engine refuses, so "next" reports the
 * clip as too short. The other test imports a gallery video through the system chooser, with the
 * shadow metadata retriever supplying its duration. It checks that 2 s is refused and that 8 s
 * opens the editor with the file's path.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import static com.dalrilia.mryan.quanminzhibo.c_video.Create.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Recording in segments and importing a gallery video, on the recording screen. */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {

    @Test
    public void recordingIsRefusedByTheEngineSoNextSaysTheClipIsTooShort() throws Exception {
        Create.register();
        Steps.allowPermissions();
        // The recorder is opened with "from" set to 0, and setup runs it through create, start and
        // resume.
        Activity record = Robolectric.buildActivity(RecordVideoActivity.class, new Intent().putExtra("from", 0)).setup().get();
        // Nothing is asserted after these toggles; they only need to run without a camera.
        Steps.click(record, R.id.record_video_overturn);
        Steps.click(record, R.id.record_video_flashlight);
        Steps.click(record, R.id.record_video_speed);

        // The countdown runs from 6 on a timer and then starts a segment.
        Steps.click(record, R.id.record_video_delayed);
        TextView count = record.findViewById(R.id.record_video_delayed_num);
        // The number becomes visible once the countdown timer has ticked. Cancelling right after
        // stops the countdown before it can start a segment.
        waitFor(() -> count.getVisibility() == View.VISIBLE);
        Steps.click(record, R.id.record_cancel);

        // The engine has no camera: startRecording fails, so no segment is kept.
        Steps.click(record, R.id.record_video_start);
        Steps.click(record, R.id.record_video_tv_next);
        assertEquals("录制时间不能少于3秒哦~", ShadowToast.getTextOfLatestToast());
        // A too-short clip keeps the user on the recorder, so no activity was started.
        assertEquals(null, shadowOf(record).getNextStartedActivity());

        Steps.click(record, R.id.record_video_delete);
        // Delete still asks for confirmation in a dialog, even though no segment was kept.
        assertTrue(Create.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定删除上一段视频吗？"));
    }

    @Test
    public void importAGalleryVideoOfAtLeastThreeSeconds() throws Exception {
        Create.register();
        Steps.allowPermissions();
        Activity record = Robolectric.buildActivity(RecordVideoActivity.class, new Intent().putExtra("from", 0)).setup().get();
        record.findViewById(R.id.record_video_upload).performClick();
        // Advances the main looper two seconds so the upload click's delayed work can post the
        // chooser intent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent pick = shadowOf(record).getNextStartedActivityForResult().intent;
        // The picker is wrapped in a chooser, and the wrapped intent asks for any video type.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        assertEquals("video/*", ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // The system picker hands back the chosen file; the media decoder reads its duration.
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The 64 zero bytes only make the file exist; its duration comes from the registered
            // metadata, not from its contents.
            out.write(new byte[64]);
        }
        // Every file descriptor the app opens maps to the key "picked", so metadata registered
        // under that key is found however the app opens the returned URI.
        DataSource.setFileDescriptorTransform((fd, offset) -> "picked");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("picked"), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // 2000 ms is under three seconds, so the import is refused with this toast and no editor
        // starts.
        assertEquals("视频文件太小", ShadowToast.getTextOfLatestToast());

        // Registering the same key again with 8000 ms replaces the duration, so the same pick is
        // accepted the second time.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("picked"), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent edit = shadowOf(record).getNextStartedActivity();
        assertEquals(EditVideoActivity.class.getName(), edit.getComponent().getClassName());
        // The extras' string form contains the absolute path, so the editor is handed the picked
        // file.
        assertTrue(edit.getExtras().toString().contains(clip.getAbsolutePath()));
    }
}

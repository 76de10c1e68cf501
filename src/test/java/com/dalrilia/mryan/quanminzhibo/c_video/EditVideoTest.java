/*
 * Robolectric tests of the editor opened on an imported clip. importedClip registers a user,
 * grants permissions, writes a small file and opens EditVideoActivity as actionStart2 starts it.
 * One test taps the editing controls and checks the title limit, the failed draft save and the
 * step on to PublishActivity. The other drives the topic screen for a result and passes the chosen
 * topic back with receiveResult. It then reopens that screen to make a custom topic.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import static com.dalrilia.mryan.quanminzhibo.c_video.Create.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Editing, saving a draft and choosing or creating a topic, on an imported clip. */
@RunWith(RobolectricTestRunner.class)
public class EditVideoTest {

    /** The editor as the recording screen opens it for a picked gallery video. */
    static Activity importedClip() throws Exception {
        // Registers first, so a session is in UserData before the editor opens.
        Create.register();
        Steps.allowPermissions();
        File clip = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        // The editor is started from the application context, so the intent is read from the
        // application's shadow.
        EditVideoActivity.actionStart2(RuntimeEnvironment.getApplication(), 1, clip.getAbsolutePath());
        return Create.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void editTheClipThenTheDraftFailsInTheEngineAndNextOpensPublish() throws Exception {
        Activity edit = importedClip();
        Steps.click(edit, R.id.iv_cover_ok);
        Steps.click(edit, R.id.edit_video_filter);
        Steps.click(edit, R.id.edit_video_volume);
        Steps.click(edit, R.id.edit_video_cover);
        ((EditText) edit.findViewById(R.id.edit_video_et_title)).setText("我的第一条短视频作品");
        // The toast comes from setting the text alone, before anything is saved.
        assertEquals("标题最长10个字符", ShadowToast.getTextOfLatestToast());

        // The engine has no encoder: compiling the draft into /DCIM/Camera/ fails.
        Steps.click(edit, R.id.edit_video_tv_save_draft);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());

        // The next step opens publishing even though the draft failed.
        Steps.click(edit, R.id.record_video_tv_next);
        assertEquals(PublishActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chooseATopicOrMakeOneButNotAnEmptyOne() throws Exception {
        Activity edit = importedClip();
        Steps.click(edit, R.id.eidt_video_topic);
        // The topic screen is started for a result. The intent is kept both to deliver the result
        // to the editor and to open the topic screen a second time.
        Intent toTopics = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity topics = Create.open(toTopics);
        ViewGroup labels = topics.findViewById(R.id.labels);
        // Labels come from the server, so at least four are awaited.
        waitFor(() -> labels.getChildCount() >= 4);
        Steps.click(topics, R.id.select_topic_save);
        assertEquals("请选择或自定义话题", ShadowToast.getTextOfLatestToast());

        labels.getChildAt(1).performClick(); // the seed's "美食"; topics made by publishing follow the seed's
        Steps.click(topics, R.id.select_topic_save);
        Intent chosen = shadowOf(topics).getResultIntent();
        // The second label's id comes back as a string extra.
        assertEquals("2", chosen.getStringExtra("topicId"));
        // Delivering the result by hand makes the editor show the topic's name.
        shadowOf(edit).receiveResult(toTopics, Activity.RESULT_OK, chosen);
        assertEquals("美食", ((TextView) edit.findViewById(R.id.eidt_video_topic)).getText().toString());

        Activity again = Create.open(toTopics);
        ViewGroup custom = again.findViewById(R.id.labels);
        waitFor(() -> custom.getChildCount() >= 4);
        // The last label opens the custom-topic dialog; confirming it empty is refused.
        custom.getChildAt(custom.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_topic_affirm).performClick();
        assertEquals("请输入有效话题", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_topic_edit)).setText("周末\n骑行");
        dialog.findViewById(R.id.dialog_topic_affirm).performClick();
        assertEquals("周末骑行", shadowOf(again).getResultIntent().getStringExtra("topicName"));
    }
}

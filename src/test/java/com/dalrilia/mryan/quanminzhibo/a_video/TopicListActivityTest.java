/*
 * Publishes two videos as one user and puts only the first in topic 3. It then opens the topic
 * page through ActivityLauncher and checks that the list shows that video, and neither the second
 * one nor a video published elsewhere.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import static com.dalrilia.mryan.quanminzhibo.Screens.texts;
import static com.dalrilia.mryan.quanminzhibo.Screens.waitForServer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.TestSession;
import server.User;
import server.Video;

/** A video topic's page: the videos published under that topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicListActivityTest {
    @After
    public void leave() {
        Screens.leave();
    }

    @Test
    public void aTopicListsItsVideosAndNoOthers() throws Exception {
        User me = TestSession.login("13800006001");
        Video inTopic = TestSession.publish(me, "洱海骑行", "");
        // Setting topicId on the returned server record, before the page loads, places only this
        // video in topic 3; the second video keeps its default.
        inTopic.topicId = 3;
        TestSession.publish(me, "家常豆腐", "");

        // The page is started with the launcher the app uses, with topic id "3" matching the
        // topicId set above; Flow.open then returns the started activity.
        ActivityLauncher.startTopicListActivity(RuntimeEnvironment.getApplication(), "3", "旅行");
        TopicListActivity topic = Flow.open(TopicListActivity.class);
        waitForServer();
        RecyclerView list = topic.findViewById(R.id.topic_list_rv);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("洱海骑行"));
        // 雪山徒步 is listed on other screens, so its absence shows the list is limited to the topic.
        assertFalse(shown.toString(), shown.contains("家常豆腐") || shown.contains("雪山徒步"));
    }
}

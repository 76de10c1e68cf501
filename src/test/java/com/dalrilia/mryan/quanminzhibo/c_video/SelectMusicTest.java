/*
 * Follows background-music selection, from the home menu's video entry through the music list. The
 * list has a hot list, a genre page and a search page. The track chosen under "使用" is downloaded
 * and handed to the recorder in a `VideoMusic` extra. The other tests check three things: a closed
 * list leaves `BaseActivityManagers`' stack, an empty search shows a toast, and a video picked
 * from the gallery leaves the editor's list open. `Create.open` takes each started activity, and
 * `Create.rows` supplies the loaded `RecyclerView`.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import static com.dalrilia.mryan.quanminzhibo.c_video.Create.open;
import static com.dalrilia.mryan.quanminzhibo.c_video.Create.rows;
import static com.dalrilia.mryan.quanminzhibo.c_video.Create.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Steps;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoMusic;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.fennevel.base.mananger.BaseActivityManagers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Background music from the home menu's "拍视频": hot list, genre, search, preview, download. */
@RunWith(RobolectricTestRunner.class)
public class SelectMusicTest {

    @Test
    public void pickGenreSearchPreviewAndDownloadIntoTheRecorder() throws Exception {
        Create.register();
        // Grants permissions up front so the recorder can be started without a prompt.
        Steps.allowPermissions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_menu).performClick();
        // The menu's dialog appears only after the main looper runs, and so does the activity its
        // video icon starts.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.icon_video).performClick();
        ShadowLooper.idleMainLooper();
        // The screen the menu starts is not the recorder itself; it launches the recorder next.
        Activity fromHome = open(home);
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(fromHome).getNextStartedActivity().getComponent().getClassName());

        // The recorder's "选择音乐" opens the list for picking.
        Activity music = open(new Intent(fromHome, SelectMusicActivity.class).putExtra("from", "music").putExtra("type", ""));
        // In the hot list, row 0 is the header with the genre buttons and row 1 is the first song.
        RecyclerView hot = rows(music, R.id.recyclerView, 2);
        assertEquals("夏日晚风", text(hot.getChildAt(1), R.id.item_music_song_name));
        hot.getChildAt(1).findViewById(R.id.item_music_player).performClick();
        // Either state passes, because playback may still be loading when this is checked.
        assertTrue(AudioPlayer.getInstance().isPlayer() || AudioPlayer.getInstance().isIng());

        hot.getChildAt(0).findViewById(R.id.music_header_type_electronic).performClick();
        Activity genre = open(music);
        assertEquals("电子", text(genre.getWindow().getDecorView(), R.id.select_music_title));
        assertEquals("星河电音", text(rows(genre, R.id.recyclerView, 1).getChildAt(0), R.id.item_music_song_name));

        EditText search = music.findViewById(R.id.music_et);
        search.setText("民谣");
        // The keyboard's search action opens the search results screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Activity found = open(music);
        RecyclerView results = rows(found, R.id.recyclerView, 1);
        assertEquals("老周", text(results.getChildAt(0), R.id.item_music_name));

        results.getChildAt(0).findViewById(R.id.item_music_tv_use).performClick();
        // "使用" downloads the track first, so the recorder intent is started only after the
        // download ends.
        waitFor(() -> shadowOf(found).peekNextStartedActivity() != null);
        Intent toRecord = shadowOf(found).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), toRecord.getComponent().getClassName());
        VideoMusic picked = (VideoMusic) toRecord.getSerializableExtra("music");
        assertEquals("4", picked.getId());
        // 844 bytes is the size of the file the server serves for track 4.
        assertEquals(844, new File(picked.getPath()).length());
    }

    @Test
    public void theClosedListLeavesTheScreenStack() {
        ActivityController<SelectMusicActivity> list = Robolectric.buildActivity(SelectMusicActivity.class,
                new Intent().putExtra("from", "edit").putExtra("type", "")).setup();
        // The list registers itself with `BaseActivityManagers` when it is created, and must be
        // gone from it once destroyed.
        assertTrue(BaseActivityManagers.getInstance().isExistActivity(SelectMusicActivity.class));
        list.get().onBackPressed();
        list.pause().stop().destroy();
        assertFalse(BaseActivityManagers.getInstance().isExistActivity(SelectMusicActivity.class));
    }

    @Test
    public void aSearchWithoutResultsSaysSo() throws Exception {
        Activity found = Robolectric.buildActivity(SearMusicActivity.class, new Intent()
                .putExtra("content", "没有这首歌").putExtra("from", "music")).setup().get();
        // Passes once the toast appears; the test fails only if `waitFor` gives up.
        waitFor(() -> "没有搜索到任何结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVideoPickedFromTheEditorsMusicListKeepsTheListOpen() throws Exception {
        // The editor's "选择音乐": "上传" opens the gallery, which hands back the video picked there.
        Activity music = open(new Intent(RuntimeEnvironment.getApplication(), SelectMusicActivity.class)
                .putExtra("from", "edit").putExtra("type", ""));
        rows(music, R.id.recyclerView, 2);
        // Opened from the editor, `music_back` starts a gallery pick for a result.
        Steps.click(music, R.id.music_back);
        Intent toGallery = shadowOf(music).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, toGallery.getAction());
        shadowOf(music).receiveResult(toGallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        // No result is set and the list is not finishing, so the picked video leaves the list
        // open.
        assertNull(shadowOf(music).getResultIntent());
        assertFalse(music.isFinishing());
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

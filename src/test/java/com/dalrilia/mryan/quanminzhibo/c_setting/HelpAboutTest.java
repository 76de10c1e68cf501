/*
 * Robolectric tests that start the settings screen, tap a row and follow the screen it opens: the
 * FAQ lists, the feedback form's checks and what the stub server stores, the about list and its
 * content screen, the update-check dialog, and the version-tap password prompt. Each test reaches
 * its screen through fromSettings. Lists are waited on and then laid out so that their rows exist
 * as views. The only state a test leaves behind is the InitDataConfigMgr flag, and it is reset
 * after every test.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import static com.dalrilia.mryan.quanminzhibo.c_setting.Flow.next;
import static com.dalrilia.mryan.quanminzhibo.c_setting.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_link_mic.InitDataConfigMgr;
import com.fennevel.base.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.StubServer;
import server.User;

/** Settings: help and FAQ, feedback, about, the update check, the diagnostics switch. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {

    /**
     * The flag lives on a singleton, so once hiddenDiagnosticsSwitch turns it on it would carry
     * over into later tests unless it is reset here.
     */
    @After
    public void switchDiagnosticsOff() {
        InitDataConfigMgr.getInstance().isOpenVideoCfg = false;
    }

    /**
     * Builds SettingActivity through its full setup (create, start, resume, visible) and clicks
     * the row with the given id. It returns what Flow.next yields for that click, typed as the
     * expected screen.
     */
    private static <T extends Activity> T fromSettings(int row, Class<T> type) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(row).performClick();
        return next(settings, type);
    }

    /** Help shows the hot questions, a tap unfolds the answer; a category opens its own list. */
    @Test
    public void faqByCategory() throws Exception {
        HelpFeedBackActivity help = fromSettings(R.id.set_btn_5, HelpFeedBackActivity.class);
        RecyclerView hot = help.findViewById(R.id.hfb_rv);
        // The adapter fills only after the server's reply arrives, so the count of three hot
        // questions is polled rather than read at once.
        waitFor(() -> hot.getAdapter().getItemCount() == 3);
        // Without a measure and a layout pass the RecyclerView has no child views, and
        // getChildAt(0) would be null; a 480 by 800 box is enough for the first row.
        hot.measure(0, 0);
        hot.layout(0, 0, 480, 800);
        View row = hot.getChildAt(0);
        assertEquals("充值的钻石没有到账怎么办？", ((TextView) row.findViewById(R.id.problem_title)).getText().toString());
        // Tapping the title unfolds its answer inside the same row.
        row.findViewById(R.id.problem_title).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.problem_content).getVisibility());

        // The category entry opens a list screen of its own, titled with the category and filled
        // with one question from the server.
        help.findViewById(R.id.hfb_live).performClick();
        ProblemListActivity live = next(help, ProblemListActivity.class);
        assertEquals("直播问题", live.listTitle.getText().toString());
        waitFor(() -> live.listRv.getAdapter().getItemCount() == 1);
    }

    /** Feedback needs a type and no sensitive word; then it reaches the server. */
    @Test
    public void sendFeedback() throws Exception {
        // Logs in first, since the server's record of the feedback is looked up by this user's id.
        User user = Flow.login();
        // The words the server sends with the home feed (Https.recommendData keeps them here).
        SPUtils.with("user").putString("sensitiveWords", "赌博,色情");
        HelpFeedBackActivity help = fromSettings(R.id.set_btn_5, HelpFeedBackActivity.class);
        help.findViewById(R.id.hfb_feedback).performClick();
        FeedBackActivity feedback = next(help, FeedBackActivity.class);
        EditText text = feedback.findViewById(R.id.problem_et);
        View submit = feedback.findViewById(R.id.problem_submit);

        // The text is valid but no type is chosen, so the type check fires first and nothing is
        // sent.
        text.setText("直播时声音断断续续");
        submit.performClick();
        assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        // Lets what the click posted run before the next tap.
        ShadowLooper.idleMainLooper();
        feedback.findViewById(R.id.problem_type2).performClick();
        ShadowLooper.idleMainLooper();
        // With a type chosen, a text holding one of the stored words is refused before sending.
        text.setText("哪里有赌博直播");
        submit.performClick();
        assertEquals("反馈内容中含有敏感词~", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();

        text.setText("直播时声音断断续续");
        submit.performClick();
        // The success toast appears only after the server replies, hence the wait.
        waitFor(() -> "您的意见已成功提交".equals(ShadowToast.getTextOfLatestToast()));
        // Each stored entry pairs the chosen type with the text. Exactly one entry means the two
        // refused attempts never reached the server.
        List<String[]> sent = StubServer.start().state.feedback(user.id);
        assertEquals(1, sent.size());
        // The type arrives as "2" because problem_type2 was the one tapped.
        assertEquals("2", sent.get(0)[0]);
        assertEquals("直播时声音断断续续", sent.get(0)[1]);
    }

    /** About lists the platform's entries; one opens in the content screen. */
    @Test
    public void aboutAndAgreements() throws Exception {
        AboutUsActivity about = fromSettings(R.id.set_btn_6, AboutUsActivity.class);
        assertEquals("v1.9.6", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        RecyclerView list = about.findViewById(R.id.about_rv);
        // The two entries come from the server. After layout the second one (index 1) is tapped,
        // and the content screen takes its title from it.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();
        ContentActivity content = next(about, ContentActivity.class);
        assertEquals("隐私政策", ((TextView) content.findViewById(R.id.content_title)).getText().toString());
    }

    /** The logo checks for an update; the newest package for Android is this version. */
    @Test
    public void updateCheckFromAbout() throws Exception {
        AboutUsActivity about = fromSettings(R.id.set_btn_6, AboutUsActivity.class);
        about.findViewById(R.id.about_logo).performClick();
        // The update reply is asynchronous, so the latest dialog is polled until it is showing and
        // one of its TextViews, gathered by texts, holds the up-to-date message.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains("恭喜你，已是最新版本");
        });
    }

    /** Quick taps on the version open the password prompt; only the code's own password turns the overlay on. */
    @Test
    public void hiddenDiagnosticsSwitch() {
        AboutUsActivity about = fromSettings(R.id.set_btn_6, AboutUsActivity.class);
        Dialog prompt = tapVersion(about);
        ((EditText) prompt.findViewById(R.id.dialog_content)).setText("123456");
        prompt.findViewById(R.id.dialog_affirm).performClick();
        assertEquals("密码错误，无法开启日志", ShadowToast.getTextOfLatestToast());
        assertFalse(InitDataConfigMgr.getInstance().isOpenVideoCfg);

        // Advances the main looper by a second before the second series of taps, so that series
        // starts well apart from the first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        prompt = tapVersion(about);
        ((EditText) prompt.findViewById(R.id.dialog_content)).setText("qmzb888");
        prompt.findViewById(R.id.dialog_affirm).performClick();
        assertEquals("已开启视频展示日志", ShadowToast.getTextOfLatestToast());
        assertTrue(InitDataConfigMgr.getInstance().isOpenVideoCfg);
        // The accepted password closes the prompt as well as turning the flag on.
        assertFalse(prompt.isShowing());
    }

    /**
     * Six clicks with 100 ms of looper time after each, so all of them fall within about 600 ms.
     * The prompt must then be the latest dialog and showing; if no dialog was made, this fails
     * with a null pointer.
     */
    private static Dialog tapVersion(AboutUsActivity about) {
        View version = about.findViewById(R.id.about_version);
        for (int i = 0; i < 6; i++) {
            version.performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        return prompt;
    }

    /**
     * Collects, depth first, the text of every TextView under the view, one per line; buttons and
     * edit fields count as TextViews. A view that is neither a TextView nor a ViewGroup adds
     * nothing.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}

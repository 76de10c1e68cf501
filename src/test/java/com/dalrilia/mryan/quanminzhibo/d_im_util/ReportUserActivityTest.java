/*
 * Tests the report screen, which is started through `ActivityLauncher` and answered by the stub
 * server, using the `Flow` helpers. Committing without a reason is refused on the spot with a
 * toast, and the screen stays open. With a reason and some text, the report is kept on the server
 * with its sender, target, type and content, and the screen closes. A report against an id no user
 * has shows the server's message and also closes.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import static com.dalrilia.mryan.quanminzhibo.Flow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.State;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class ReportUserActivityTest {

    /** The user card's 举报 asks for a reason, then the report reaches the server. */
    @Test
    public void aReportNeedsAReasonAndIsKept() {
        User reported = Flow.register();
        // Registered last, so the report is sent by `me`.
        User me = Flow.register();
        ReportUserActivity report = open(String.valueOf(reported.id));
        report.findViewById(R.id.bt_report_commit).performClick();
        waitFor(() -> ShadowToast.showedToast("请选择举报理由"));
        assertTrue(ShadowToast.showedToast("请选择举报理由"));
        // The refusal leaves the screen open.
        assertFalse(report.isFinishing());

        GridView reasons = report.findViewById(R.id.rv_report);
        // Tapping grid position 3 is stored on the server as type 4, that is, position plus one.
        reasons.performItemClick(reasons.getAdapter().getView(3, null, reasons), 3, 3);
        ((EditText) report.findViewById(R.id.et_content_report)).setText("直播间里骂人");
        report.findViewById(R.id.bt_report_commit).performClick();
        waitFor(report::isFinishing);
        assertTrue(ShadowToast.showedToast("举报成功！"));
        // The newest report is at the end of the server's list.
        State.Report kept = Flow.server().state.reports.get(Flow.server().state.reports.size() - 1);
        assertEquals(me.id, kept.from);
        assertEquals(reported.id, kept.to);
        assertEquals(4, kept.type);
        assertEquals("直播间里骂人", kept.content);
    }

    /** A report of an unknown user shows the server's message and closes the screen. */
    @Test
    public void reportingAnUnknownUserShowsTheServersMessage() {
        Flow.register();
        // No registered user has this id.
        ReportUserActivity report = open("999999");
        GridView reasons = report.findViewById(R.id.rv_report);
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        report.findViewById(R.id.bt_report_commit).performClick();
        waitFor(report::isFinishing);
        assertTrue(report.isFinishing());
        assertTrue(ShadowToast.showedToast("被举报用户不存在"));
    }

    private static ReportUserActivity open(String userId) {
        // A bare Activity stands in for the caller that starts the report screen; `Flow.open`
        // returns the screen that start created.
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startReportUserActivity(card, userId);
        return Flow.open(ReportUserActivity.class);
    }
}

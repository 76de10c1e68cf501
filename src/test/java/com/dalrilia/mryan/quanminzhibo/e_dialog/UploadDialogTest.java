/*
 * Tests the update offer on the home screen, with the installed versionCode set through
 * Robolectric's package manager shadow. With versionCode 1950, the home screen shows a dialog
 * offering 1.9.6. Tapping OK throws DownloadManager's `IllegalStateException` about the target
 * folder, and the dialog is no longer showing. With versionCode 1960, a direct check reports the
 * app as up to date.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import static com.dalrilia.mryan.quanminzhibo.Flow.waitFor;
import static com.dalrilia.mryan.quanminzhibo.Flow.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UploadDialogTest {

    /**
     * With an older build installed, the home screen offers the newest package; 确定 hands it
     * to DownloadApk, whose target folder (/com.dalrilia.mryan.quanminzhibo/apk/ in the public
     * storage) the DownloadManager of Android 11 and later (this host runs SDK 35) refuses. The
     * installed version itself is up to date (设置 > 关于 check).
     */
    @Test
    public void aNewerPackageIsOfferedAndDownloadedTheSameIsNot() {
        Flow.register();
        Application app = RuntimeEnvironment.getApplication();
        // The installed versionCode has to be set before the home screen starts, because the home
        // screen runs the check on its own start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1950;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for a dialog that has `upload_title`, since a different dialog could be the latest
        // one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.upload_title) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新的版本\n1.9.6", ((TextView) offer.findViewById(R.id.upload_title)).getText().toString());
        // The click itself throws the exception, so `assertThrows` wraps it.
        IllegalStateException refused = assertThrows(IllegalStateException.class, () -> offer.findViewById(R.id.upload_ok).performClick());
        assertEquals("Not one of standard directories: /com.dalrilia.mryan.quanminzhibo/apk/", refused.getMessage());
        // The dialog is no longer showing even though the download was refused.
        assertFalse(offer.isShowing());

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1960;
        // A check started directly rather than by the home screen; the server's reply fills the
        // result dialog.
        new UploadDialog(home).checkUpload(true);
        waitForServer();
        assertEquals("恭喜你，已是最新版本", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
    }
}

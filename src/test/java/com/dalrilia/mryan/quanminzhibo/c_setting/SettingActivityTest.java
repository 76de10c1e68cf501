package com.dalrilia.mryan.quanminzhibo.c_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** ButterKnife binds the screen through SettingActivity_ViewBinding: the cache row is a field and a click. */
    @Test
    public void theCacheRowShowsTheCacheSizeAndClearsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "video_cover.jpg"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView cacheRow = activity.findViewById(R.id.set_btn_4);
        assertSame(activity.setBtn4, cacheRow);
        assertTrue(cacheRow.getText().toString().endsWith("MB"));

        cacheRow.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(loading.isShowing());
        assertEquals("0K", cacheRow.getText().toString());

        activity.findViewById(R.id.set_btn_6).performClick();
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** public.xml keeps the numeric id that com.example.log.R names. */
    @Test
    public void fixedResourceIdResolvesInTheBuiltResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.app_name), context.getString(com.example.log.R.string.app_name));
    }
}

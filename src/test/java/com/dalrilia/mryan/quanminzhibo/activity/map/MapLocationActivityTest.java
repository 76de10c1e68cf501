/*
 * Walks the publish screen's location pick using the device shadows from Steps. Permissions are
 * granted, a streaming context is given to NvsPresenter, PublishActivity is built, and the picker
 * is started from its 位置 row. The picker's list is checked empty before the device has a position,
 * then filled after placeDevice, placeNearby and a tap on the locate button. The chosen row's
 * result intent is passed back to PublishActivity with receiveResult, which is how the publish
 * screen gets it here.
 */
package com.dalrilia.mryan.quanminzhibo.activity.map;

import static com.dalrilia.mryan.quanminzhibo.Steps.allowPermissions;
import static com.dalrilia.mryan.quanminzhibo.Steps.placeDevice;
import static com.dalrilia.mryan.quanminzhibo.Steps.placeNearby;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.Screens;
import com.dalrilia.mryan.quanminzhibo.Steps;
import com.dalrilia.mryan.quanminzhibo.c_video.NvsPresenter;
import com.dalrilia.mryan.quanminzhibo.c_video.PublishActivity;
import com.meicam.sdk.NvsStreamingContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Steps.DeviceGeocoder.class)
public class MapLocationActivityTest {

    /**
     * 位置 on the publish screen opens the picker over the AMap map (its Java side runs; its
     * native renderer cannot load here, so it draws nothing). Without a fix the list stays empty;
     * with the device placed, it lists the places the device's geocoder gives within 10 km, and
     * tapping one returns it to the publish screen.
     */
    @Test
    public void aNearbyPlaceIsPickedForThePost() {
        allowPermissions();
        // The editing screen hands its streaming context over before opening the publish screen.
        NvsPresenter.getInstance().setStreamContext(NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        publish.findViewById(R.id.ll_map).performClick();
        Intent open = Flow.started(MapLocationActivity.class);
        ActivityController<MapLocationActivity> controller = Robolectric.buildActivity(MapLocationActivity.class, open).setup();
        MapLocationActivity picker = controller.get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.findViewById(R.id.rv_poi_data);
        // Before placeDevice there is no position, so the adapter holds zero rows.
        assertEquals(0, list.getAdapter().getItemCount());

        placeDevice();
        placeNearby("天安门广场", "北京市东城区东长安街", 39.9087, 116.3975);
        // The airport is expected to fall outside the 10 km range, so it is absent from the list
        // asserted below.
        placeNearby("首都国际机场", "北京市顺义区机场路", 40.08, 116.58);
        picker.findViewById(R.id.iv_map_locaiton).performClick();
        ShadowLooper.idleMainLooper();
        // Measuring and laying out at 1080x1920 makes the RecyclerView create its child rows,
        // which Screens.texts and getChildAt read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Each row gives its name and then its address: 西单 comes first, 天安门广场 second, and the
        // airport is missing.
        assertEquals(Arrays.asList("西单", "北京市西城区西单北大街", "天安门广场", "北京市东城区东长安街"), Screens.texts(list));
        // Child 1 is the 天安门广场 row, and tapping it sets the picker's result and finishes the
        // picker.
        list.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        // The picker goes through pause, stop and destroy before its result is handed to the
        // publish screen.
        controller.pause().stop().destroy();

        shadowOf(publish).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("天安门广场", ((TextView) publish.findViewById(R.id.tv_map_address)).getText().toString());
    }
}

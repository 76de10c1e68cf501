package com.dalrilia.mryan.quanminzhibo.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.c_video.NvsPresenter;
import com.dalrilia.mryan.quanminzhibo.c_video.PublishActivity;
import com.meicam.sdk.NvsStreamingContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MapLocationActivityTest {

    /**
     * J55: 位置 on the publish screen opens the picker over the AMap map (its Java side runs; its
     * native renderer cannot load here, so it draws nothing). The nearby places come from AMap's
     * web search, handed to the picker as the search SDK calls back; tapping one returns it to the
     * publish screen.
     */
    @Test
    public void aNearbyPlaceIsPickedForThePost() {
        // The editing screen hands its streaming context over before opening the publish screen.
        NvsPresenter.getInstance().setStreamContext(NvsStreamingContext.init(RuntimeEnvironment.getApplication(), null));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        publish.findViewById(R.id.ll_map).performClick();
        Intent open = Flow.started(MapLocationActivity.class);
        ActivityController<MapLocationActivity> controller = Robolectric.buildActivity(MapLocationActivity.class, open).setup();
        MapLocationActivity picker = controller.get();

        ArrayList<PoiItem> pois = new ArrayList<>();
        pois.add(new PoiItem("B000A1", new LatLonPoint(39.9087, 116.3975), "天安门广场", "东城区东长安街"));
        pois.add(new PoiItem("B000A2", new LatLonPoint(39.9163, 116.3972), "故宫博物院", "东城区景山前街4号"));
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        picker.poiSearchListener.onPoiSearched(PoiResult.createPagedResult(query,
                new PoiSearch.SearchBound(new LatLonPoint(39.91, 116.40), 10000), null, null, 20, 1, pois), 1000);
        RecyclerView list = picker.findViewById(R.id.rv_poi_data);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("故宫博物院", ((TextView) list.getChildAt(1).findViewById(R.id.tv_addr)).getText().toString());
        list.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        controller.pause().stop().destroy();

        shadowOf(publish).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("故宫博物院", ((TextView) publish.findViewById(R.id.tv_map_address)).getText().toString());
    }
}

/*
 * Checks the app-wide `ACache`: string and object entries read back, and a missing key or a string
 * read as an object gives null. `SysMsgUtils` reads its messages from the same cache. After the
 * settings' `clearAllCache` the entries are gone, yet new entries are still stored.
 */
package com.dalrilia.mryan.quanminzhibo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalrilia.mryan.quanminzhibo.a_app.App;
import com.dalrilia.mryan.quanminzhibo.d_im_util.SysMsgUtils;
import com.dalrilia.mryan.quanminzhibo.d_im_util.bean.SystemMsgBeans;
import com.dalrilia.mryan.quanminzhibo.d_im_util.bean.SystemMsgInfo;
import com.dalrilia.mryan.quanminzhibo.z_util.DataCleanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ACacheTest {

    @Test
    public void entriesReadBackUntilClearedAndStillCacheAfterTheSettingsClearIt() {
        // The one cache instance held by the app, shared with `SysMsgUtils`.
        ACache cache = App.getContext().mAcache;
        cache.put("banner_cache", "{\"list\":[1]}");
        SystemMsgInfo msg = new SystemMsgInfo();
        msg.setContent("系统维护通知");
        msg.setTime("1500000000000");
        SystemMsgBeans beans = new SystemMsgBeans();
        beans.setMsgList(Collections.singletonList(msg));
        // Stored under the key that `readSysMsg` reads.
        cache.put(SysMsgUtils.SYS_MSG_KEY, beans);

        assertEquals("{\"list\":[1]}", cache.getAsString("banner_cache"));
        assertEquals("系统维护通知", SysMsgUtils.getInstance().readSysMsg(0).get(0).getContent());
        assertNull(cache.getAsString("follow_video_cache"));
        // An entry stored as a string does not read back as an object.
        assertNull(cache.getAsObject("banner_cache"));

        // The settings screen's "clear cache" empties the cache dir, the cache's own folder included.
        DataCleanManager.clearAllCache(App.getContext());
        assertNull(cache.getAsString("banner_cache"));
        // After clearing, reading the system messages gives null rather than an empty list.
        assertNull(SysMsgUtils.getInstance().readSysMsg(0));
        // Storing works again after its folder was emptied.
        cache.put("banner_cache", "{\"list\":[2]}");
        assertEquals("{\"list\":[2]}", cache.getAsString("banner_cache"));
    }
}

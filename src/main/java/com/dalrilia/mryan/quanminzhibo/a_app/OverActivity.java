/*
 * A pass-through activity with no layout. It reads the PlayerBean under "member", releases any
 * LinkMicManager session that is running, opens PlayerActivity with the same bean and finishes
 * itself.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.alberio.wsrtclinkmicsdk.LinkMicManager;

public class OverActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getIntent());
    }

    private void initData(Intent intent) {
        // The extra must be present and a PlayerBean; getRoomId is called on it at once.
        PlayerBean info = (PlayerBean) intent.getSerializableExtra("member");
        LogUtil.e("OverActivity:", "跳转到直播间 ：" + info.getRoomId());
        // A non-null handler thread marks LinkMicManager as initialized, so it is paused and then
        // released before the player starts.
        if (LinkMicManager.getInstance().getHandlerThread() != null) {
            LogUtil.e("OverActivity:", "LinkMicManager had initialize,execute release");
            LinkMicManager.getInstance().pause();
            LinkMicManager.getInstance().release();
        }
        IntentManager.startActivity(this, PlayerActivity.class, info);
        // Finishing keeps this screen out of the back stack.
        finish();
    }
}

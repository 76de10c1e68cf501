/*
 * Tests that recharging from a gift panel opens the recharge screen at the rate of the server's
 * running recharge activity. The activity flag lives on the shared server state, so `finally`
 * turns it off again whether or not the checks pass.
 */
package com.dalrilia.mryan.quanminzhibo.e_gift;

import static com.dalrilia.mryan.quanminzhibo.Flow.waitFor;
import static com.dalrilia.mryan.quanminzhibo.Flow.waitForServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;

import com.dalrilia.mryan.quanminzhibo.Flow;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.c_wallet.NewPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    /** 充值 in a video's gift panel opens the recharge screen at the running activity's rate. */
    @Test
    public void rechargeFromTheGiftPanelUsesTheActivityRate() {
        Flow.register();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen's own requests are answered before the panel opens.
        waitForServer();
        GiftDialog gifts = new GiftDialog(home);
        gifts.show();
        Dialog panel = ShadowDialog.getLatestDialog();
        // Set only after the panel has shown, so only the recharge tap's request sees the activity
        // running.
        Flow.server().state.rechargeActivityOn = true;
        try {
            panel.findViewById(R.id.gift_pay).performClick();
            // A one-slot array lets the lambda keep the intent it found.
            Intent[] pay = new Intent[1];
            waitFor(() -> (pay[0] = Flow.started(NewPayActivity.class)) != null);
            // 120 is the ratio the server gives while the activity is on.
            assertEquals(120, ((RechangeActivityBean) pay[0].getSerializableExtra("entity")).getRatio());
        } finally {
            Flow.server().state.rechargeActivityOn = false;
        }
        // The recharge tap closes the panel.
        assertFalse(panel.isShowing());
    }
}

/*
 * Shows the user's ticket balance from UserData and offers a button that opens the withdraw
 * screen. initData reads the balance and runs from onCreate and again from every onResume, so the
 * figure is refreshed when the user comes back from withdrawing.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

public class RedPacketActivity extends BarActivity {


    @BindView(R.id.red_bz_sum)
    TextView redBzSum;
    @BindView(R.id.red_money1)
    TextView redMoney1;
    @BindView(R.id.red_money2)
    TextView redMoney2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // longValue keeps only the whole part of the stored ticket amount before it is shown as
        // text.
        String redMoney = String.valueOf(UserData.getTicket().longValue());

        redBzSum.setText(redMoney);
    }

    @OnClick({R.id.red_back, R.id.red_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.red_back:
                finish();
                break;
            case R.id.red_submit:
                ActivityLauncher.startWithdrawActivity(this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after onCreate's call too, so on first show the balance is set twice. On later
        // returns it picks up changes made elsewhere.
        initData();

    }
}

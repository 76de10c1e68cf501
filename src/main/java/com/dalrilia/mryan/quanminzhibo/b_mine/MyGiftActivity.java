/*
 * Shows how many gift tickets the user has received and how many gift diamonds they have sent,
 * read from UserData. The counts are shown from the current values at once and again after
 * UserData.initUserData reports success.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;

public class MyGiftActivity extends BarActivity {

    @BindView(R.id.my_gift_ticket)
    TextView myGiftTicket;
    @BindView(R.id.my_gift_diamond)
    TextView myGiftDiamond;

    int ticket_total;
    int spend;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift);
        ButterKnife.bind(this);
        // The screen is filled from the values already held, so it is not blank while the refresh
        // request runs.
        setData();

        UserData.initUserData(new UserData.OnUserInfoListener() {
            @Override
            public void onSucceed() {
                // The refresh succeeded, so both counts are rewritten from the updated UserData.
                setData();
            }
        });


    }

    private void setData() {
        myGiftTicket.setText(String.valueOf(UserData.getReceiptGiftTicket().longValue()));
        myGiftDiamond.setText(String.valueOf(UserData.getSendGiftDiamond().longValue()));
    }

    @OnClick(R.id.my_gift_back)
    public void onViewClicked() {
        finish();
    }

}

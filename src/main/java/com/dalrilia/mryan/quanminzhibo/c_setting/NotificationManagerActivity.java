/*
 * Settings screen with two switches, privacy and broadcast push, each kept in sync with the server
 * and UserData. Flipping a switch sends its new checked state. On a "200" response the server's
 * status is stored in UserData and written back onto the switch, with status 0 meaning checked.
 * initView attaches both listeners first and then sets the starting switch states from UserData.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.kyleduo.switchbutton.SwitchButton;

public class NotificationManagerActivity extends BarActivity {
    @BindView(R.id.notification_start)
    SwitchButton notificationStart;
    @BindView(R.id.notification_private)
    SwitchButton notificationPrivate;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifica);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        notificationPrivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends isChecked. The returned data.status is stored and mapped back: 0 means
                // checked, any other value means unchecked.
                Https.getInstance().noticPrivate(isChecked, new HttpsCallback.OnResponseCallback<String>() {
                    @Override
                    public void onSucceed(String entity) {
                        JSONObject object = JSON.parseObject(entity);
                        // The code is compared as the string "200". Any other code leaves the
                        // switch as the user set it and leaves UserData unchanged.
                        if (object.getString("code").equals("200")) {
                            int status = object.getJSONObject("data").getIntValue("status");
                            UserData.setPrivateStatus(status);
                            notificationPrivate.setChecked(status == 0 ? true : false);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });

        notificationStart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //资源广播
                Https.getInstance().noticBroadcast(isChecked, new HttpsCallback.OnResponseCallback<String>() {
                    @Override
                    public void onSucceed(String entity) {
                        JSONObject object = JSON.parseObject(entity);
                        if (object.getString("code").equals("200")) {
                            int status = object.getJSONObject("data").getIntValue("broadcastStatus");
                            UserData.setPushStatus(status);
                            notificationStart.setChecked(status == 0 ? true : false);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });

        // A stored 1 means unchecked and any other value, for example 0, means checked. This
        // matches how the response status is mapped.
        if (UserData.getPrivateStatus() == 1) {
            notificationPrivate.setChecked(false);
        } else {
            notificationPrivate.setChecked(true);
        }
        // Same mapping for the push switch, read from the stored push status.
        if (UserData.getPushStatus() == 1) {
            notificationStart.setChecked(false);
        } else {
            notificationStart.setChecked(true);
        }
    }

    /**
     * The back view only closes the screen.
     */
    @OnClick(R.id.notification_back)
    public void onViewClicked() {
        finish();
    }
}

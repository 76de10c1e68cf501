package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;

/*
 *  黑名单类（设置页进入）
 *
 *  The server API (Url/NewUrl/Https) has no call to list, add or remove blacklisted users, and
 *  every "拉黑" handler (VideoMoreDialog.onBlackClick) is empty, so nobody can be on the list:
 *  the screen shows the empty state.
 */
public class BlackListActivity extends BarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        ((TextView) findViewById(R.id.black_list_title)).setText("黑名单");
        ((TextView) findViewById(R.id.black_list_empty)).setText("暂无黑名单用户");
        findViewById(R.id.black_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

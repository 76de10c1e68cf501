/*
 * Shows a list of system messages passed in as a JSON array string under the Intent extra
 * "systemData". onCreate reads the extra, builds the list and adapter, then parses the JSON into
 * MessageSystemInfo objects and hands them to the adapter. Tapping the back text closes the
 * screen.
 */
package com.netease.nim.uikit.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.viewholder.MessageSystemInfo;

import java.util.List;

public class MessageSystemActivity extends AppCompatActivity {

    private ListView mRv;
    private MessageSystemAdapter messageSystemAdapter;
    private TextView mBack;
    /**
     * Raw JSON text from the launching Intent; null when the extra is absent.
     */
    private String systemData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_message_system_activity);
        // The order matters: initData uses the adapter that initView creates, so swapping these
        // calls would throw a NullPointerException.
        getIntentData(getIntent());
        initView();
        initData();
    }

    private void getIntentData(Intent intent) {
        systemData = intent.getStringExtra("systemData");
    }

    private void initData() {
        // A null or empty extra skips parsing and scrolling, leaving the adapter's empty list in
        // place.
        if (!TextUtils.isEmpty(systemData)){
            List<MessageSystemInfo> messageSystemInfos = JSON.parseArray(systemData, MessageSystemInfo.class);
            // A parsed array with no items keeps the adapter's current list rather than replacing
            // it.
            if (messageSystemInfos != null && messageSystemInfos.size() > 0){
                messageSystemAdapter.setData(messageSystemInfos);
            }
            mRv.smoothScrollToPosition(messageSystemAdapter.getCount());
        }

    }

    private void initView() {
        mRv = findViewById(R.id.messageListView);
        mBack = findViewById(R.id.tv_message_system_back);
        messageSystemAdapter = new MessageSystemAdapter(this);
        mRv.setAdapter(messageSystemAdapter);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

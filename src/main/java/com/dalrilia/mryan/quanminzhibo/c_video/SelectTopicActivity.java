/*
 * Lets the user pick a topic for a video and returns the chosen topic's id and name to the caller
 * with RESULT_OK. The first page of video topics is fetched from the server, a custom entry with
 * an empty id is appended, and all entries are shown as selectable labels. Selecting a label
 * records its id and name in fields that the save button later reads. Selecting the custom label
 * instead opens a text dialog, and confirming that dialog returns the typed text as the topic
 * name.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.donkingliang.labels.LabelsView;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_beans.TopicBean;
import com.dalrilia.mryan.quanminzhibo.e_dialog.EditDialog;
import com.dalrilia.mryan.quanminzhibo.e_dialog.SelectTopicDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import java.util.ArrayList;

/**
 * 视频选择话题
 */

public class SelectTopicActivity extends BarActivity {

    @BindView(R.id.labels)
    LabelsView labelsView;

    /**
     * initData requests this page only, and nothing here changes it, so only the first page of
     * topics is ever shown.
     */
    private int page = 1;

    private String topicId;
    private String topicName;
    private ArrayList<TopicBean> topicList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_topic);
        ButterKnife.bind(this);
        topicList = new ArrayList<>();
        initData();
    }

    private void initData() {
        Https.getInstance().getVideoTopicList(page, new HttpsCallback.OnPageCallback<ArrayList<TopicBean>>() {
            @Override
            public void onSucceed(ArrayList<TopicBean> topicBeans, boolean isLastPage, boolean isNull) {
                // The server list replaces the empty list made in onCreate, and the custom entry
                // is appended to this returned list.
                topicList = topicBeans;

                //开始设置最后一个是自定义
                TopicBean topicBean = new TopicBean();
                topicBean.setId("");
                topicBean.setTopicName("自定义");
                // Adding at index size appends the entry, so the custom entry is at the last
                // position and label positions map directly onto topicList indices.
                topicList.add(topicList.size(), topicBean);

                labelsView.setLabels(topicList, new LabelsView.LabelTextProvider<TopicBean>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, TopicBean data) {
                        return data.getTopicName();
                    }
                });
                labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
                    @Override
                    public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                        // Only a selection updates the fields, so a deselect keeps the last
                        // selected topic's id and name.
                        if (isSelect) {
                            topicId = topicList.get(position).getId();
                            topicName = topicList.get(position).getTopicName();
                        }
                        // The custom entry is recognised by its label text, not its id.
                        if (isSelect && topicList.get(position).getTopicName().equals("自定义")) {
                            showCustomizeDialog();
                        }
                    }
                });
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick({R.id.select_topic_back, R.id.select_topic_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_topic_back:
                finish();
                break;
            case R.id.select_topic_save:
                // If the custom label was selected and its dialog was closed without confirming,
                // topicName still holds the custom label text, so saving is refused until a real
                // topic is chosen.
                if (!TextUtils.isEmpty(topicName) && !topicName.equals("自定义")) {
                    showToast("保存成功");
                    Intent intent = new Intent();
                    intent.putExtra("topicId", topicId);
                    intent.putExtra("topicName", topicName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择或自定义话题");
                }
                break;
        }
    }

    /**
     * 自定义话题
     */
    private void showCustomizeDialog() {
        SelectTopicDialog topicDialog = new SelectTopicDialog(this);
        topicDialog.setOnClickListener(new EditDialog.OnClickListener() {
            @Override
            public void onClick(String text) {
                // Empty input returns without setting a result.
                if (TextUtils.isEmpty(text)) {
                    showToast("话题不能为空!");
                    return;
                }
                Intent intent = new Intent();
                // topicId here is the custom entry's empty id, because selecting the custom label
                // stored that id before the dialog opened.
                intent.putExtra("topicId", topicId);
                // Line breaks are removed so the returned name is a single line.
                intent.putExtra("topicName", text.replace("\n", ""));
                setResult(RESULT_OK, intent);

                finish();
            }
        });
        topicDialog.show();
    }
}

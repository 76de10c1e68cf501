/*
 * Lets the user report another account: the target uid comes from the launching intent, four
 * report reasons are shown in a grid, and the submit button sends the target uid, the chosen
 * reason and the optional text to the server. The grid's click handler keeps one item selected and
 * turns its index into a 1-based type. Submitting is refused while type is still -1. A loading
 * indicator covers the request, and the screen closes in onFinish.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.u_view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ReportUserActivity extends BarActivity {
    @BindView(R.id.fans_back)
    TextView fansBack;
    @BindView(R.id.rv_report)
    MyGridView rvReport;
    @BindView(R.id.et_content_report)
    EditText etContentReport;
    @BindView(R.id.bt_report_commit)
    Button btReportCommit;
    private List<ReportUserBean> reportUserBeanLists = new ArrayList<>();
    private ReportUserAdapter reportUserAdapter;

    private String controlUid;
    private String content;
    /**
     * -1 means no reason picked yet; otherwise it is position + 1, so 1 to 4 for the four grid
     * items.
     */
    private int type = -1;
    /**
     * Index of the currently marked item, or -1 before the first tap; used to clear the previous
     * item's flag so only one stays marked.
     */
    private int oldPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_user);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, because getIntentInfo clears etContentReport, which is
        // null until binding.
        getIntentInfo(getIntent());
        // initView creates the adapter before initData calls setData on it; swapping these two
        // calls would dereference a null adapter.
        initView();
        initData();
    }

    private void getIntentInfo(Intent intent) {
        controlUid = intent.getStringExtra("touid");
        // Starts with no reason selected and an empty text box, so a reason must be tapped before
        // submit.
        type = -1;
        etContentReport.setText("");
    }

    private void initData() {
        reportUserBeanLists.add(new ReportUserBean("反动政治", false));
        reportUserBeanLists.add(new ReportUserBean("广告欺诈", false));
        reportUserBeanLists.add(new ReportUserBean("淫秽色情", false));
        reportUserBeanLists.add(new ReportUserBean("骚扰谩骂", false));
        reportUserAdapter.setData(reportUserBeanLists);
    }

    private void initView() {
        reportUserAdapter = new ReportUserAdapter();
        rvReport.setAdapter(reportUserAdapter);
        rvReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("xiaoli", "onItemClick: " + position);
                reportUserBeanLists.get(position).setClick(true);
                // For example, tapping the third item (position 2) sets type to 3.
                type = (position + 1);
                // Example: tap position 0, then position 2: item 2 is marked and item 0 is
                // cleared. Tapping the same position again leaves it marked.
                if (oldPosition != -1 && oldPosition != position) {
                    reportUserBeanLists.get(oldPosition).setClick(false);
                }
                oldPosition = position;
                reportUserAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.fans_back, R.id.bt_report_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fans_back:
                finish();
                break;
            case R.id.bt_report_commit:
                // Trimmed text may be empty; only the reason is required before sending.
                content = etContentReport.getText().toString().trim();
                if (type != -1) {
                    commitData();
                } else {
                    showToast("请选择举报理由");
                }
                break;
        }
    }

    private boolean getInfo() {
        // True when content is empty or type is not 5; the grid only yields types 1 to 4, so a
        // selection from it always makes this true.
        return TextUtils.isEmpty(content) || type != 5;
    }

    private void commitData() {
        Log.e("info", "login_uid" + UserData.getUid() + "  touid" + controlUid + "   content" + content + "  report_type_id" + type);
         showLoading("正在提交，请稍后...");
        // Sends the target uid, reason type and text; the callback reports the server's boolean
        // answer.
        Https.getInstance().userReport(controlUid, type, content, new HttpsCallback.OnResponseCallback<Boolean>(){

            @Override
            public void onSucceed(Boolean t) {
                // The success toast appears only when the server answers true.
                if (t) {
                    showToast("举报成功！");
                }
            }

            @Override
            public void onFinish() {
                // Runs after the request completes, so the screen closes whether or not the report
                // was accepted.
                dismissLoading();
                finish();
            }
        });
    }
}

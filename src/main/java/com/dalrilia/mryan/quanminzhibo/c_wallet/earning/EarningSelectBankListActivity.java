/*
 * Lets the user pick a bank from a list loaded from the server and hands the choice back to the
 * calling activity. initView sets up the RecyclerView and its click handler before initData starts
 * the request, so the adapter exists when results arrive. Choosing a row returns result code 1101,
 * with the bank's code and name in the extras "code" and "name", and closes the screen.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_beans.BankInfo;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import java.util.ArrayList;

/**
 * 选择银行卡列表
 **/

public class EarningSelectBankListActivity extends BarActivity {

    @BindView(R.id.earning_bank_list_back)
    TextView earningBankListBack;
    @BindView(R.id.rv_bank_list_rv)
    RecyclerView rvBankListRv;
    @BindView(R.id.tv_title_bank)
    TextView bankTitle;
    private EarningSelectBankListAdapter earningSelectBankListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_select_bank_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // The loading indicator shown here is dismissed in onFinish. onError does nothing, so a
        // failed request leaves the list as it was.
        showLoading("正在加载...");
        Https.getInstance().getBankListData(new HttpsCallback.OnResponseErrorCallback<ArrayList<BankInfo>>() {
            @Override
            public void onSucceed(ArrayList<BankInfo> entity) {
                // Existing rows are cleared before the new ones are added, so a repeat load
                // replaces the list rather than appending to it.
                earningSelectBankListAdapter.getData().clear();
                earningSelectBankListAdapter.addData(entity);
                earningSelectBankListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private void initView() {
        rvBankListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        earningSelectBankListAdapter = new EarningSelectBankListAdapter();
        rvBankListRv.setAdapter(earningSelectBankListAdapter);
        earningSelectBankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BankInfo bankInfo = ((BankInfo) adapter.getData().get(position));
                //点击后改变背景色
                view.setBackgroundColor(getResources().getColor(R.color.tab_line_color));
                Intent intent = new Intent();
                intent.putExtra("code", bankInfo.getCode());
                intent.putExtra("name", bankInfo.getName());
                // Callers that start this screen for a result must check for result code 1101 and
                // read both extras. The back button finishes without setting a result.
                setResult(1101, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.earning_bank_list_back)
    public void onViewClicked() {
        finish();
    }
}

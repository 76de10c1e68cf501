/*
 * Shows the help entries for one category in a list. onCreate reads type_id and a title from the
 * intent, sets up a vertical RecyclerView with HotProblemAdapter, and loads page 1 once.
 * listTitle, listRv and listSrl are inherited from ListBeanActivity. The entries returned are
 * appended to the adapter, and a null or empty result leaves the list as it is.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.dalrilia.mryan.quanminzhibo.a_app.ListBeanActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.HelpListBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;

import java.util.ArrayList;

/*
 *  APP问题列表类
 */

public class ProblemListActivity extends ListBeanActivity {

    /**
     * Stays 1; nothing here changes it, so only the first page is ever requested.
     */
    private int page = 1;
    private HotProblemAdapter mHotProblemAdapter;
    private int type_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is missing.
        type_id = getIntent().getIntExtra("type_id", 0);
        listTitle.setText(getIntent().getStringExtra("title"));
        initRv();
        initData();
    }

    private void initRv() {
        mHotProblemAdapter = new HotProblemAdapter();
        listRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listRv.setAdapter(mHotProblemAdapter);
    }

    @Override
    public void refresh() {

    }

    private void initData() {
        showLoading("正在加载...");
        Https.getInstance().getHelpByType(type_id, page, new HttpsCallback.OnPageCallback<ArrayList<HelpListBean>>() {
            @Override
            public void onSucceed(ArrayList<HelpListBean> entity, boolean isHasNextPage, boolean isSeeding) {
                // listSrl is checked for null before use; the refresh indicator is stopped here
                // and again in onFinish.
                if (listSrl != null) {
                    listSrl.finishRefresh();
                }
                dismissLoading();
                // A null or empty result returns before the adapter is touched.
                if (entity == null || 0 == entity.size()) {
                    return;
                }
                // addData appends to any existing entries; notifyDataSetChanged then redraws the
                // whole list.
                mHotProblemAdapter.addData(entity);
                mHotProblemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                dismissLoading();
                if (listSrl != null) {
                    listSrl.finishRefresh();
                }
            }
        });
    }
}

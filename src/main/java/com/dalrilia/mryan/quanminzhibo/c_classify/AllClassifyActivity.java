/*
 * Shows every room category as a four-column grid and passes the tapped one to the category
 * screen. The list comes from the bundled asset room_type_list.json, not the network. It is parsed
 * element by element into ClassifyBean objects and fed to a ClassifyAdapter. Tapping an item
 * launches the next screen and closes this one.
 */
package com.dalrilia.mryan.quanminzhibo.c_classify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.ClassifyBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;

public class AllClassifyActivity extends BarActivity {

    @BindView(R.id.all_classify_rv)
    RecyclerView allClassifyRv;
    private ClassifyAdapter mClassifyAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_classify);
        ButterKnife.bind(this);


        initRv();
    }

    private void initRv() {
        mClassifyAdapter = new ClassifyAdapter();
        // Each array element is taken as a string and parsed into a ClassifyBean, so the grid
        // keeps the order of the asset.
        JSONArray array = JSON.parseArray(AppUtils.jsonFormAssets(this, "room_type_list.json"));
        for (int i = 0; i < array.size(); i++) {
            mClassifyAdapter.addData(JSON.parseObject(array.getString(i), ClassifyBean.class));
        }
        allClassifyRv.setLayoutManager(new GridLayoutManager(this, 4));
        allClassifyRv.setAdapter(mClassifyAdapter);

        mClassifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ClassifyBean bean = mClassifyAdapter.getItem(position);
                ActivityLauncher.startAnotherClassifyActivity(AllClassifyActivity.this, bean);
                // Calling finish() after the launch means pressing back on the category screen
                // skips this picker.
                finish();
            }
        });
    }


    @OnClick(R.id.list_title_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows the provinces supplied by ProvinceAdapter in a four-column grid. Tapping one resolves its
 * id through ProvinceAdapter.getPid and opens OurCityActivity with that id and the province name.
 * The back button closes the screen.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.city;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.PBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

public class CityListActivity extends BarActivity {
    @BindView(R.id.city_list_rv)
    RecyclerView cityListRv;

    private ProvinceAdapter mProvinceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        // Binding must follow setContentView so the ButterKnife fields can find their views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mProvinceAdapter = new ProvinceAdapter();
        cityListRv.setLayoutManager(new GridLayoutManager(this,4));
        // The adapter is filled from its own getArrayList before it is attached to the
        // RecyclerView.
        mProvinceAdapter.setNewData(mProvinceAdapter.getArrayList());

        cityListRv.setAdapter(mProvinceAdapter);
        //关联item的点击事件
        mProvinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PBean bean = mProvinceAdapter.getItem(position);
                String pid = mProvinceAdapter.getPid(bean);
                ActivityLauncher.startOurCityActivity(CityListActivity.this,pid,bean.getName());
            }
        });
    }

    /**
     * The back control finishes only this activity.
     */
    @OnClick(R.id.list_back)
    public void onViewClicked() {
        finish();
    }
}

/*
 * Shows live rooms filtered by room type. A horizontal tab row holds a local "热度" entry with id
 * -1, followed by the types from getRoomType. Below it, a two-column grid of rooms loads page by
 * page. Tab clicks, pull-to-refresh and load-more change the shared typeId and page before
 * requestRoomList sends them. One shared callbackListener handles every room response. Tapping a
 * room copies its fields into a PlayerBean and opens OverActivity.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_beans.ClassifyBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomTypeBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 分类列表页
 */
public class ClassifyActivity extends BarActivity {

    @BindView(R.id.classify_tab)
    RecyclerView classifyTab;
    @BindView(R.id.classify_rv)
    RecyclerView classifyRv;
    @BindView(R.id.classify_srl)
    SmartRefreshLayout classifySrl;

    private ClassifyAdapter mClassifyAdapter;
    private ClassifyRoomListAdapter mRoomListAdapter;

    /**
     * Selected room type; -1 stands for the "热度" tab and routes requests to roomHot instead of
     * getRoomTypeList.
     */
    private long typeId;
    private int page = 1;
    private boolean isSuccess = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify);
        ButterKnife.bind(this);
        // getIntExtra's int is widened to long; a missing "type_id" extra gives -1, so the hot tab
        // is selected.
        typeId = getIntent().getIntExtra("type_id", -1);
        // initTabData runs first so mClassifyAdapter exists, with "热度" at position 0, before
        // getRoomType appends server types; init runs last and creates the room adapter that
        // requestRoomList reads ids from.
        initTabData();
        getRoomType();
        init();
    }

    private void initTabData() {
        mClassifyAdapter = new ClassifyAdapter();
        classifyTab.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        classifyTab.setAdapter(mClassifyAdapter);

        mClassifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                RoomTypeBean bean = mClassifyAdapter.getItem(position);
                if (bean != null){
                    bean.setCheck(true);
                    // Switching type resets paging and rebuilds the room list through init, so
                    // rooms from the previous type are dropped.
                    typeId = bean.getId();
                    page = 1;
                    init();
                    System.out.println("查询类型：" + bean.getName());
                    // notifyItem unchecks every checked tab, including the one just set, then
                    // rechecks this position, so exactly one tab stays highlighted.
                    mClassifyAdapter.notifyItem(position);
                }
            }
        });

        RoomTypeBean bean = new RoomTypeBean();
        bean.setId(-1);
        // Checked only when the activity started without a type id.
        bean.setCheck(typeId == -1);
        bean.setName("热度");
        mClassifyAdapter.addData(bean);
    }

    /**
     * Each call creates a new room adapter, so earlier rooms are discarded and initIdsJson starts
     * from "[]"; listeners are registered again before page 1 is requested.
     */
    private void init() {
        page = 1;
        mRoomListAdapter = new ClassifyRoomListAdapter();
        classifyRv.setLayoutManager(new GridLayoutManager(this,2 ));
        classifyRv.setAdapter(mRoomListAdapter);
        mRoomListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raising page first makes the request fetch the next page, and the callback
                // appends instead of clearing because page is above 1.
                page = page + 1;
                requestRoomList(typeId);
            }
        }, classifyRv);

        mRoomListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassifyBean bean = mRoomListAdapter.getItem(position);
                if (bean != null){
                    PlayerBean playerBean = new PlayerBean();
                    playerBean.setRoomId(String.valueOf(bean.getRoomid()));
                    playerBean.setOwAccount(bean.getCid());
                    playerBean.setOnlineNum(bean.getRoom_user_count());
                    playerBean.setOwUid(bean.getUid());
                    playerBean.setPullUrl(bean.getRtmp_pull_url());
                    playerBean.setOwNickName(bean.getNick_name());
                    IntentManager.startActivity(ClassifyActivity.this,OverActivity.class,playerBean);
                }
            }
        });

        classifySrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                init();
            }
        });

        initData();
    }

    private void initData() {
        requestRoomList(typeId);
    }

    /**
     * 获取直播间类型
     */
    private void getRoomType(){
        Https.getInstance().getRoomType(new HttpsCallback.OnResponseCallback<ArrayList<RoomTypeBean>>() {
            @Override
            public void onSucceed(ArrayList<RoomTypeBean> entity) {
                for (int i = 0; i < entity.size(); i++) {
                    RoomTypeBean bean = entity.get(i);
                    // A type whose id equals the starting typeId is shown checked, so opening the
                    // screen with a type_id highlights that tab.
                    if (typeId == bean.getId()){
                        bean.setCheck(true);
                    }else {
                        bean.setCheck(false);
                    }
                    mClassifyAdapter.addData(bean);
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 查询某一类型房间
     */
    private void requestRoomList(long typeId) {
        // Both calls receive the current page, the ids already listed and callbackListener.
        if (typeId == -1){
            Https.getInstance().roomHot(typeId,page,initIdsJson(),callbackListener);
        }else {
            Https.getInstance().getRoomTypeList(typeId,page,initIdsJson(),callbackListener);
        }


    }

    /**
     * Serialises the room ids currently listed; for example rooms 12 and 34 give "[12,34]", and an
     * empty list gives "[]".
     */
    private String initIdsJson() {
        JSONArray array = new JSONArray();
        for (ClassifyBean bean : mRoomListAdapter.getData()) {
            array.add(bean.getRoomid());
        }
        return array.toJSONString();
    }

    private HttpsCallback.OnPageTagCallback<ArrayList<ClassifyBean>> callbackListener = new HttpsCallback.OnPageTagCallback<ArrayList<ClassifyBean>>() {
        @Override
        public void onSucceed(long tag, ArrayList<ClassifyBean> entity, boolean total, boolean isVip) {

            isSuccess = true;
            // Page 1 replaces the list: existing rows are cleared before anything is appended.
            if (page == 1){
                mRoomListAdapter.getData().clear();
            }

            // Results are appended only when the response tag equals the currently selected
            // typeId; any other tag adds nothing.
            if (tag == typeId){
                for (int i = 0; i < entity.size(); i++) {
                    mRoomListAdapter.addData(entity.get(i));
                }
                // total false means no further pages, so loadMoreEnd stops load-more; otherwise
                // loadMoreComplete lets the next scroll request another page.
                if(!total) {
                    mRoomListAdapter.loadMoreEnd();
                } else {
                    mRoomListAdapter.loadMoreComplete();
                }
            }
        }

        @Override
        public void onFinish() {
            // classifySrl becomes null once the bindings are cleared, so the refresh indicator is
            // stopped only while the view is bound.
            if(classifySrl != null) {
                classifySrl.finishRefresh();
            }
        }
    };



    @OnClick(R.id.classify_back)
    public void onViewClicked() {
        finish();
    }
}

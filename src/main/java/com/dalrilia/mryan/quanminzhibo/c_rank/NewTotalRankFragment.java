/*
 * Loads one ranking from Https.getRankListData for the current TYPE and STATUS and shows it in a
 * RecyclerView. The first entry of a first-page response fills a header (crown, avatar, name, sex,
 * level, count and follow button), and the rest become rows. Every reload path, whether setData
 * from NewRankActivity, pull-to-refresh or getRefreshData, sets page to 1 and calls initData, so
 * initBeanData rebuilds the list from scratch. The header's follow button toggles the header
 * user's follow state via fansAttention, and tapping a row or the crown opens that user's page.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_beans.NewRankBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;
import com.fennevel.base.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 排行榜
 */
public class NewTotalRankFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Held from onCreateView so onDestroyView can release the bound views.
     */
    Unbinder unbinder;

    protected String TYPE = "fans";//身份标识(fans:粉丝 user:普通用户  anchor:主播)
    protected int STATUS = 0;//状态(0:当日 1:周榜 2:月榜 3:总榜)
    private RankAdapter rankAdapter;
    private ImageView ivCrown;//排行榜王冠
    private ImageView ivHead;//排行榜头像
    private TextView tvName;//排行榜昵称
    private ImageView ivSex;//排行榜性别
    private ImageView tvLevel;//排行榜等级
    private TextView tvFans;//排行榜粉丝数(钻石/贡献)
    private TextView tvNum;//排行榜粉丝数(钻石/贡献)数值
    private TextView tvAttention;//关注按钮
    /**
     * mRankBeanList holds only the latest response's beans while they are processed;
     * mAllRankBeanList accumulates every row under the header, in adapter order, so click
     * positions map back to beans.
     */
    private ArrayList<NewRankBean> mRankBeanList;//RecyclerView分组数据集合
    private ArrayList<NewRankBean> mAllRankBeanList;//数据集合
    private int attention;//用户关注动作标志判断(0:取消关注 1:关注)
    /**
     * The entry shown in the header, which the follow button and the crown act on; null until a
     * first page with at least one entry arrives.
     */
    private NewRankBean mRankBean;
    private View headView;
    private Context context;
    private View view;
    /**
     * Page 1 means a fresh load: initBeanData clears the old rows and fills the header only in
     * that case.
     */
    private int page = 1;

    private RelativeLayout rlHead;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so a later onCreateView returns the same view and only
        // rebinds it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_rank, null);
        }
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // TYPE returns to fans whenever the view is created, while STATUS keeps its last value.
        TYPE = "fans";
        mRankBeanList = new ArrayList<>();
        mAllRankBeanList = new ArrayList<>();
        // The adapter and header views must exist before initData, because the response callback
        // writes into them.
        initRecyclerView();
        initData();
        return view;
    }

    private void initData() {
        getData();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        rankAdapter = new RankAdapter(context);
        rankAdapter.openLoadAnimation();
        // Inflated against the RecyclerView's parent without attaching, so its layout params
        // resolve; it stays hidden until a first page with entries arrives.
        headView = LayoutInflater.from(context).inflate(R.layout.view_rank_header, (ViewGroup) mRecyclerView.getParent(), false);
        initView(headView);
        headView.setVisibility(View.GONE);
        rankAdapter.setHeaderView(headView);
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index mAllRankBeanList, which holds the rows' beans in the same order;
                // when that list is empty the tap is ignored.
                if (mAllRankBeanList != null && mAllRankBeanList.size() > 0){
                    int uid = mAllRankBeanList.get(position).getId();
                    enterUserActivity(String.valueOf(uid));
                }
            }
        });
        mRecyclerView.setAdapter(rankAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull reloads from page 1; onFinish then ends the refresh animation.
                page = 1;
                initData();
            }
        });
    }

    private void enterUserActivity(String uid) {
        ActivityLauncher.startUserActivity(context, uid);
    }

    /**
     * 初始化RecyclerView头部控件
     *
     * @param view
     */
    private void initView(View view) {
        // The follow button is the only view here whose clicks go to this fragment's onClick.
        ivCrown = view.findViewById(R.id.item_rank_iv_crown);
        ivHead = view.findViewById(R.id.item_rank_header_icon);
        tvName = view.findViewById(R.id.item_rank_header_name);
        ivSex = view.findViewById(R.id.item_rank_header_sex);
        tvLevel = view.findViewById(R.id.item_rank_header_level);
        tvFans = view.findViewById(R.id.item_rank_header_tv_fans);
        tvNum = view.findViewById(R.id.item_rank_header_tv_num);
        rlHead = view.findViewById(R.id.rl_head);
        tvAttention = view.findViewById(R.id.item_rank_header_tv_attention);
        tvAttention.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void getData() {
        // The loading dialog is dismissed in onFinish, which also ends any pull-to-refresh.
        showLoading("正在加载数据...");
        Https.getInstance().getRankListData(TYPE, STATUS, page, new HttpsCallback.OnPageNextCallback<ArrayList<NewRankBean>>() {
            @Override
            public void onSucceed(ArrayList<NewRankBean> list, boolean hasNextPage) {
                initBeanData(list, hasNextPage);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                // After onDestroyView the unbinder has nulled refreshLayout, and a response can
                // still arrive after that.
                if (refreshLayout != null){
                    refreshLayout.finishRefresh();
                }
            }
        });

    }

    /**
     * 解析排行榜数据集合
     *
     * @param list
     * @param hasNextPage
     */
    private void initBeanData(ArrayList<NewRankBean> list, boolean hasNextPage) {
       // On a first page, the header shows only when the response is non-empty. Both the mirror
       // list and the adapter's data are cleared, so rows from the previous filter vanish before
       // new ones are added.
       if (page == 1){
           if (list.size() == 0){
               headView.setVisibility(View.GONE);
           }else {
               headView.setVisibility(View.VISIBLE);
           }
           mAllRankBeanList.clear();
           rankAdapter.getData().clear();
           rankAdapter.notifyDataSetChanged();
       }
        // Refilled for each response, so it holds just this response's beans.
        mRankBeanList.clear();
        for (int i = 0; i < list.size(); i++){
            NewRankBean bean = list.get(i);
            // Records the bean's index in this response: 0 for the header entry, 1 for the first
            // row.
            bean.setTop(i);
            mRankBeanList.add(bean);
            //标识RecyclerView数据item分类
            switch (TYPE){
                // Each case tags the bean's row type (fans 0, user 1, anchor 2) and sets the
                // header's label, crown and count from the response's first bean; any other TYPE
                // leaves beans untagged and the header untouched.
                case "fans":
                    bean.setType(0);
                    tvNum.setText(String.valueOf(mRankBeanList.get(0).getFansNum()));
                    tvFans.setText(R.string.item_rank_fans);
                    ivCrown.setImageResource(R.mipmap.icon_rank_crown);
                    break;
                case "user":
                    tvNum.setText(String.valueOf(mRankBeanList.get(0).getDiamondSum()));
                    ivCrown.setImageResource(R.mipmap.icon_local_rank_crown);
                    tvFans.setText(R.string.item_rank_contribution);
                    bean.setType(1);
                    break;
                case "anchor":
                    tvNum.setText(String.valueOf(mRankBeanList.get(0).getTicketNum()));
                    tvFans.setText("民票");
                    ivCrown.setImageResource(R.mipmap.icon_rank_crown);
                    bean.setType(2);
                    break;
                default:break;
            }
        }
        // The first bean moves to the header and is removed from the list, so a response of 20
        // beans yields the header plus 19 rows.
        if (mRankBeanList.size() != 0 && page == 1){
            mRankBean = new NewRankBean();
            if (mRankBeanList.get(0).isAttention()){//判断用户是否关注
                tvAttention.setText("已关注");
            }else {
                tvAttention.setText("关注");
            }
            ImageLoader.avatar(context, mRankBeanList.get(0).getIcon(), ivHead);
            tvName.setText(mRankBeanList.get(0).getNickName());
            // Gender "2" selects sy_nv; null or any other value selects sy_nan.
            ivSex.setImageResource("2".equals(mRankBeanList.get(0).getGender()) ? R.mipmap.sy_nv : R.mipmap.sy_nan);
            LevelUtils.getInstance().formLevel(tvLevel, mRankBeanList.get(0).getLevel());
            mRankBean = mRankBeanList.get(0);
            mRankBeanList.remove(0);
        }
        // The adapter and the mirror list receive the same beans in the same order, which keeps
        // row click positions aligned.
        rankAdapter.addData(mRankBeanList);
        mAllRankBeanList.addAll(mRankBeanList);
        rankAdapter.loadMoreComplete();
        // The size check uses the response's count before the header was removed: 20 beans keep
        // loading open, while 7 beans mark the last page.
        if (list.size() < 20){
            rankAdapter.loadMoreEnd();
        }

        if (mRankBean != null){
            // The listener reads mRankBean at click time, so it opens whoever the header currently
            // shows.
            ivCrown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterUserActivity(String.valueOf(mRankBean.getId()));
                }
            });
        }

    }

    /**
     * The action follows the item's current state: a followed item is unfollowed (0), and any
     * other is followed (1). The choice is kept in the field attention, which the callback reads
     * to pick its messages.
     */
    private void attention(final NewRankBean item) {
        if (item.isAttention()){
            attention = 0;
        }else {
            attention = 1;
        }
        Https.getInstance().fansAttention(item.getAccid(), item.getId(), attention, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (attention == 1){//关注
                    // Only a true result flips the item's state and the button text; a false
                    // result only shows a failure toast.
                    if (entity){
                        item.setAttention(true);
                        ToastUtils.showToast(context, "关注成功");
                        tvAttention.setText(R.string.item_rank_already_attention);
                    }else {
                        ToastUtils.showToast(context, "关注失败");
                    }
                }
                if (attention == 0){
                    if (entity){
                        item.setAttention(false);
                        ToastUtils.showToast(context, "取消关注成功");
                        tvAttention.setText(R.string.attention_title);
                    }else {
                        ToastUtils.showToast(context, "取消关注失败");
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Called by NewRankActivity on every tab change; it stores both filters and reloads from page
     * 1.
     */
    public void setData(String type, int status){
        TYPE = type;
        STATUS = status;
        page = 1;
        initData();
    }

    @Override
    public void onClick(View v) {
        // Only the header's follow button is registered here; until a header entry is loaded,
        // mRankBean is null and the tap does nothing.
        switch (v.getId()){
            case R.id.item_rank_header_tv_attention:
                if (mRankBean != null){
                    attention(mRankBean);
                }
                break;
                default:break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so refreshLayout and mRecyclerView are null afterwards.
        unbinder.unbind();
    }

    @Override
    protected void getRefreshData() {
        page = 1;
        initData();
    }
}

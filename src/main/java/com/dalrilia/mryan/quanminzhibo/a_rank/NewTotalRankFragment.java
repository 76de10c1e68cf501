/*
 * Shows a ranking list: each load fetches NewRankBean entries for the current TYPE, STATUS and
 * page. It moves the first entry of page 1 into a separate header view that has its own follow
 * button, and passes the rest to a RankAdapter. TYPE ("fans", "user" or "anchor") decides the type
 * code written into each bean and the label and count the header shows, and each bean's index in
 * the response is written as its top. Loads start in onCreateView, on pull-to-refresh, in
 * getRefreshData and in setData, and each resets page to 1. mAllRankBeanList holds the adapter's
 * beans in the same order, so a clicked position can be mapped to a user id.
 */
package com.dalrilia.mryan.quanminzhibo.a_rank;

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
import com.dalrilia.mryan.quanminzhibo.c_rank.RankAdapter;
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

/*
* 排行榜
* */

public class NewTotalRankFragment extends BaseFragment implements View.OnClickListener {

    /**
     * initBeanData matches TYPE against "fans", "user" and "anchor"; any other value leaves bean
     * types unset and the header label unchanged. STATUS is passed to the request as it is.
     */
    protected String TYPE = "fans";
    protected int STATUS = 0;
    private View view;
    private Context context;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent with each request; page 1 is the case that clears old data and fills the header.
     */
    private int page = 1;
    private RankAdapter rankAdapter;
    private View headView;
    private ImageView ivCrown;
    private ImageView ivHead;
    private TextView tvName;
    private ImageView ivSex;
    private ImageView tvLevel;
    private TextView tvFans;
    private TextView tvNum;
    /**
     * Holds only the current response and is cleared each time, while mAllRankBeanList collects
     * every bean added to the adapter.
     */
    private ArrayList<NewRankBean> mRankBeanList;
    Unbinder unbinder;
    /**
     * The entry shown in the header; both the header follow button and the crown click act on it.
     */
    private NewRankBean mRankBean;
    private ArrayList<NewRankBean> mAllRankBeanList;
    private TextView tvAttention;
    private RelativeLayout rlHead;
    /**
     * A field rather than a local, so the response callback reads the value it holds when the
     * response arrives.
     */
    private int attention;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The view is inflated only once and reused if the view is created again, but binding, the
        // lists, the adapter and the first load all run every time.
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_rank, null);

        }
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        // Reset on every view creation, so a type given earlier through setData is replaced by
        // "fans" when the view is rebuilt.
        TYPE = "fans";
        mRankBeanList = new ArrayList<>();
        mAllRankBeanList = new ArrayList<>();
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
        // Inflated against the RecyclerView's parent with attachToRoot false, so it gets layout
        // params without being attached; it stays hidden until page 1 returns entries.
        headView = LayoutInflater.from(context).inflate(R.layout.view_rank_header, (ViewGroup) mRecyclerView.getParent(), false);
        initView(headView);
        headView.setVisibility(View.GONE);
        rankAdapter.setHeaderView(headView);
        rankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used as an index into mAllRankBeanList, which receives the same
                // beans, in the same order, as the adapter data.
                if (mAllRankBeanList != null && mAllRankBeanList.size() > 0) {
                    int uid = mAllRankBeanList.get(position).getId();
                    enterUserActivity(String.valueOf(uid));
                }
            }
        });
        mRecyclerView.setAdapter(rankAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts from page 1, which clears the list and rebuilds
                // the header.
                page = 1;
                initData();
            }
        });
    }

    private void enterUserActivity(String uid) {
        ActivityLauncher.startUserActivity(context, uid);
    }

    private void initView(View view) {
        ivCrown = (ImageView) view.findViewById(R.id.item_rank_iv_crown);
        ivHead = (ImageView) view.findViewById(R.id.item_rank_header_icon);
        tvName = (TextView) view.findViewById(R.id.item_rank_header_name);
        ivSex = (ImageView) view.findViewById(R.id.item_rank_header_sex);
        tvLevel = (ImageView) view.findViewById(R.id.item_rank_header_level);
        tvFans = (TextView) view.findViewById(R.id.item_rank_header_tv_fans);
        tvNum = (TextView) view.findViewById(R.id.item_rank_header_tv_num);
        rlHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        tvAttention = (TextView) view.findViewById(R.id.item_rank_header_tv_attention);
        // The fragment itself handles the header follow click, and onClick dispatches on the view
        // id.
        tvAttention.setOnClickListener(this);

    }

    private void getData() {
        // Each request shows a loading dialog, which onFinish dismisses together with the refresh
        // indicator.
        showLoading("正在加载数据...");
        Https.getInstance().getRankListData(TYPE, STATUS, page, new HttpsCallback.OnPageNextCallback<ArrayList<NewRankBean>>() {
            @Override
            public void onSucceed(ArrayList<NewRankBean> entity, boolean hasNextPage) {
                initBeanData(entity, hasNextPage);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                // ButterKnife nulls bound views on unbind, so a response that arrives after
                // onDestroyView skips the indicator.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    private void initBeanData(ArrayList<NewRankBean> entity, boolean hasNextPage) {
        // On page 1 the header is shown only if the response has entries, and both lists and the
        // adapter data are cleared before new beans are added.
        if (page == 1) {
            if (entity.size() == 0) {
                headView.setVisibility(View.GONE);
            } else {
                headView.setVisibility(View.VISIBLE);
            }

            mAllRankBeanList.clear();
            rankAdapter.getData().clear();
            rankAdapter.notifyDataSetChanged();
        }
        mRankBeanList.clear();
        for (int i = 0; i < entity.size(); i++) {
            NewRankBean bean = entity.get(i);
            // The top value is the index within this response, so on page 1 the header bean gets 0
            // and the next two get 1 and 2.
            bean.setTop(i);
            mRankBeanList.add(bean);
            switch (TYPE) {

                case "fans":
                    bean.setType(0);
                    // The header count comes from element 0 of this response and is rewritten with
                    // the same value on every pass of the loop.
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

                default:
                    break;
            }


        }
        // Example: a page 1 response of 20 beans puts bean 0 in the header and gives the remaining
        // 19 to the adapter.
        if (mRankBeanList.size() != 0 && page == 1) {
            mRankBean = new NewRankBean();
            if (mRankBeanList.get(0).isAttention()) {
                tvAttention.setText("已关注");
            } else {
                tvAttention.setText("关注");
            }
            ImageLoader.avatar(context, mRankBeanList.get(0).getIcon(), ivHead);
            tvName.setText(mRankBeanList.get(0).getNickName());
            ivSex.setImageResource("2".equals(mRankBeanList.get(0).getGender()) ? R.mipmap.sy_nv : R.mipmap.sy_nan);
            LevelUtils.getInstance().formLevel(tvLevel, mRankBeanList.get(0).getLevel());
            mRankBean = mRankBeanList.get(0);
            mRankBeanList.remove(0);
        }
        // The adapter and mAllRankBeanList receive the same beans, keeping click positions aligned
        // with the mirror list.
        rankAdapter.addData(mRankBeanList);
        mAllRankBeanList.addAll(mRankBeanList);
        rankAdapter.loadMoreComplete();
        // Any response with fewer than 20 entries ends load-more; for example, 12 entries calls
        // loadMoreEnd.
        if (entity.size() < 20) {
            rankAdapter.loadMoreEnd();
        }
        if (mRankBean != null) {
            ivCrown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mRankBean is read at click time, so the crown opens whichever user is in the
                    // header when it is tapped.
                    enterUserActivity(String.valueOf(mRankBean.getId()));
                }
            });
        }
    }

    /**
     * Follows or unfollows the header user: 1 follows and 0 unfollows, chosen from the bean's
     * current flag. A true response flips the flag and the header text, while false only shows a
     * toast.
     */
    private void attention(NewRankBean item) {
        if (item.isAttention()) {
            attention = 0;
        } else {
            attention = 1;
        }
        Https.getInstance().fansAttention(item.getAccid(), item.getId(), attention, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (attention == 1) {
                    if (entity) {
                        //关注成功
                        item.setAttention(true);
                        ToastUtils.showToast(context, "关注成功");
                        tvAttention.setText(R.string.item_rank_already_attention);
                    } else {
                        ToastUtils.showToast(context, "关注失败");
                    }
                }
                if (attention == 0) {
                    if (entity) {
                        //取消关注成功
                        item.setAttention(false);
                        ToastUtils.showToast(context, "取消关注成功");
                        tvAttention.setText(R.string.attention_title);
                    } else {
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
     * Switches the rank type and status from outside and reloads from page 1.
     */
    public void setData(String type, int status) {
        this.TYPE = type;
        this.STATUS = status;
        // 每次重新选择刷新时,数据重新开始加载
        page = 1;
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_rank_header_tv_attention:
                // Null until a page 1 response with at least one entry has filled the header, so
                // early taps do nothing.
                if (mRankBean != null)
                    attention(mRankBean);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView; bound views are null after this.
        unbinder.unbind();
    }

    @Override
    protected void getRefreshData() {
        page = 1;
        initData();
    }
}

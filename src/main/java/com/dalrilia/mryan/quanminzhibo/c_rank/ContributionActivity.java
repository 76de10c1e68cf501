/*
 * Shows an anchor's contributor ranking. The anchor id comes from the intent and pages are fetched
 * through Https.getContributorList. On the first page the top three entries fill a fixed header,
 * and the later entries go into a ContributionAdapter list. The fields page, isLoad and
 * mRankBeanList are shared by the fetch callback, the load-more listener and the pull-to-refresh
 * listener. Load-more raises page and sets isLoad so that results are appended. Refresh resets
 * page to 1 and reruns initData, which rebuilds the adapter and header before fetching. Tapping a
 * header slot or a list row opens the user page for that entry's user id.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ContributorListBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ContributionActivity extends BarActivity {


    /**
     * Pull-to-refresh container; its callback restarts from page 1, and its indicator is stopped
     * after each response.
     */
    @BindView(R.id.contribution_srl)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.contribution_rv)
    RecyclerView mRecyclerView;

    private ContributionAdapter mAdapter;
    /**
     * Header slot containers for ranks one to three. They stay INVISIBLE, which keeps their space,
     * until a first-page response fills them.
     */
    private LinearLayout layoutTop1, layoutTop2, layoutTop3;
    private RoundedImageView ivHead1, ivHead2, ivHead3;
    private TextView tvName1, tvName2, tvName3;
    private TextView tvContribution1, tvContribution2, tvContribution3;
    /**
     * Level images, drawn by LevelUtils.formLevel from each header entry's level.
     */
    private ImageView tvLevel1,tvLevel2,tvLevel3;
    private ImageView ivSex1,ivSex2,ivSex3;


    /**
     * Page requested next; starts at 1, is incremented by load-more and is reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Anchor whose contributors are listed, read from the anchor_uid extra; 0 when the extra is
     * absent.
     */
    private long anchorId;
    /**
     * Holds the latest response. On a first page the header entries are removed from it, so only
     * the remainder reaches the adapter.
     */
    private ArrayList<ContributorListBean> mRankBeanList;
    /**
     * Size of the latest response before any header entries are removed; it bounds the header
     * loop.
     */
    private int count;

    /**
     * False for a first-page fetch, which fills the header. True once load-more has run, so later
     * responses are appended without touching the header. Only initData sets it back to false.
     */
    private boolean isLoad;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contribution_rank);
        // Views must be bound before initData runs, because initData configures refreshLayout and
        // mRecyclerView.
        ButterKnife.bind(this);
        initData();
    }

    /**
     * Runs at creation and on every refresh. Each run builds a new adapter and header, then
     * fetches with isLoad false so the response fills the header again.
     */
    private void initData() {
        anchorId = getIntent().getLongExtra("anchor_uid",0);
        initRecyclerView();
        isLoad = false;
        getData();
    }

    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ContributionAdapter(this);
        mRankBeanList = new ArrayList<>();

        mAdapter.openLoadAnimation();
        // The header is inflated with the RecyclerView's parent only to get layout parameters and
        // is not attached there; the adapter holds it.
        View view = LayoutInflater.from(this).inflate(R.layout.view_contribution_header, (ViewGroup) mRecyclerView.getParent(), false);
        // Header views are looked up before the header is handed to the adapter, so that getData
        // can fill them.
        initHeaderView(view);
        mAdapter.setHeaderView(view);

        // When the list scrolls to its end, the next page is fetched with isLoad set, so the
        // response is appended instead of filling the header.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                page++;
                isLoad = true;
                getData();
            }
        }, mRecyclerView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the user page for the tapped row's user id.
                enterUserActivity(String.valueOf(mAdapter.getItem(position).getUserId()));
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // Starts from an empty list; header entries are removed from the response before addData,
        // so they never become adapter rows.
        mAdapter.setNewData(new ArrayList<>());
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only the page is reset here; initData clears isLoad and rebuilds the list.
                page = 1;
                initData();
            }
        });
    }

    @OnClick({
            R.id.contribution_back
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // The back button closes the screen.
            case R.id.contribution_back:
                finish();
                break;

        }
    }

    private void initHeaderView(View view) {
        layoutTop1 = view.findViewById(R.id.contribution_header_ll_top1);
        layoutTop2 = view.findViewById(R.id.contribution_header_ll_top2);
        layoutTop3 = view.findViewById(R.id.contribution_header_ll_top3);
        // Slots start hidden and are revealed one by one as entries arrive, so a ranking with
        // fewer than three contributors leaves the remaining slots hidden.
        layoutTop1.setVisibility(View.INVISIBLE);
        layoutTop2.setVisibility(View.INVISIBLE);
        layoutTop3.setVisibility(View.INVISIBLE);
        ivHead1 = view.findViewById(R.id.contribution_head1);
        tvName1 = view.findViewById(R.id.contribution_name1);
        ivSex1 = view.findViewById(R.id.contribution_sex1);
        tvLevel1 = view.findViewById(R.id.contribution_level1);
        tvContribution1 = view.findViewById(R.id.contribution_spend1);

        ivHead2 = view.findViewById(R.id.contribution_head2);
        tvName2 = view.findViewById(R.id.contribution_name2);
        ivSex2 = view.findViewById(R.id.contribution_sex2);
        tvLevel2 = view.findViewById(R.id.contribution_level2);
        tvContribution2 =  view.findViewById(R.id.contribution_spend2);

        ivHead3 = view.findViewById(R.id.contribution_head3);
        tvName3 = view.findViewById(R.id.contribution_name3);
        ivSex3 = view.findViewById(R.id.contribution_sex3);
        tvLevel3 = view.findViewById(R.id.contribution_level3);
        tvContribution3 =  view.findViewById(R.id.contribution_spend3);
    }

    /**
     * Requests the current page for anchorId; the callback uses isLoad to decide between filling
     * the header and appending.
     */
    private void getData() {
        // Empties the previous response list; the callback then replaces the field with the new
        // response.
        mRankBeanList.clear();
        Https.getInstance().getContributorList(anchorId, page, new HttpsCallback.OnPageCallback<ArrayList<ContributorListBean>>() {
            @Override
            public void onSucceed(ArrayList<ContributorListBean> list, boolean hasNextPage, boolean isSeeding) {
                // A null list ends the callback here, and the refresh indicator is then left to
                // onFinish.
                if (list==null){
                    return;
                }
                mRankBeanList = list;
                count = mRankBeanList.size();
                if (!isLoad) {
                    // An empty first page hides all three header slots and adds nothing to the
                    // list.
                    if (count==0){
                        layoutTop1.setVisibility(View.INVISIBLE);
                        layoutTop2.setVisibility(View.INVISIBLE);
                        layoutTop3.setVisibility(View.INVISIBLE);
                        return;
                    }
                    // The first three entries fill the header and are removed; the rest go to the list
                    for (int i = 0; i < count; i++) {

                        System.out.println("排行榜- " + mRankBeanList.size());
                        // Each case reads index 0 because the previous case removed its entry. For
                        // 5 entries: i=0 fills slot 1 (size 5→4), i=1 fills slot 2 (4→3), i=2
                        // fills slot 3 (3→2), and i=3 reaches default, which adds the remaining 2
                        // to the adapter and leaves the callback.
                        switch (i){

                            case 0:
                                layoutTop1.setVisibility(View.VISIBLE);
                                ImageLoader.avatar(ContributionActivity.this,mRankBeanList.get(0).getIcon(),ivHead1);
                                tvName1.setText(mRankBeanList.get(0).getNickName());
                                // Gender 2 picks sy_nv; any other value picks sy_nan.
                                ivSex1.setImageResource(mRankBeanList.get(0).getGender() == 2?R.mipmap.sy_nv:R.mipmap.sy_nan);
                                LevelUtils.getInstance().formLevel(tvLevel1,mRankBeanList.get(0).getLevel());
                                tvContribution1.setText(String.valueOf(mRankBeanList.get(0).getDiamondAmountSum()));
                                // Binds this slot to the entry before the entry is removed from
                                // the list.
                                setOnClick(layoutTop1, mRankBeanList.get(0));
                                mRankBeanList.remove(0);
                                break;
                            case 1:
                                layoutTop2.setVisibility(View.VISIBLE);
                                ImageLoader.avatar(ContributionActivity.this,mRankBeanList.get(0).getIcon(),ivHead2);
                                tvName2.setText(mRankBeanList.get(0).getNickName());
                                ivSex2.setImageResource(mRankBeanList.get(0).getGender() == 2?R.mipmap.sy_nv:R.mipmap.sy_nan);
                                LevelUtils.getInstance().formLevel(tvLevel2,mRankBeanList.get(0).getLevel());
                                tvContribution2.setText(String.valueOf(mRankBeanList.get(0).getDiamondAmountSum()));
                                setOnClick(layoutTop2, mRankBeanList.get(0));
                                mRankBeanList.remove(0);
                                break;
                            case 2:
                                layoutTop3.setVisibility(View.VISIBLE);
                                ImageLoader.avatar(ContributionActivity.this,mRankBeanList.get(0).getIcon(),ivHead3);
                                tvName3.setText(mRankBeanList.get(0).getNickName());
                                ivSex3.setImageResource(mRankBeanList.get(0).getGender() == 2?R.mipmap.sy_nv:R.mipmap.sy_nan);
                                LevelUtils.getInstance().formLevel(tvLevel3,mRankBeanList.get(0).getLevel());
                                tvContribution3.setText(String.valueOf(mRankBeanList.get(0).getDiamondAmountSum()));
                                setOnClick(layoutTop3, mRankBeanList.get(0));
                                mRankBeanList.remove(0);
                                break;
                            // Reached only when more than three entries arrived. With three or
                            // fewer, the loop ends after the header cases and continues to
                            // loadMoreComplete below.
                            default:
                                if (mRankBeanList.size()>0)
                                    mAdapter.addData(mRankBeanList);
                                mAdapter.loadMoreComplete();
                                return;
                        }

                    }
                } else if (mRankBeanList.size()>0) {
                    mAdapter.addData(mRankBeanList);
                }
                // Ends the current load-more cycle. Without a next page, the footer switches to
                // its end state so no further pages are requested.
                mAdapter.loadMoreComplete();
                if (!hasNextPage) {
                    mAdapter.loadMoreEnd();
                }

                // The refresh indicator is stopped here and again in onFinish.
                if (refreshLayout!=null)
                    refreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {
                if (refreshLayout!=null)
                    refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * Makes a header slot open the user page of the given entry. The bean is captured at call
     * time, so later changes to mRankBeanList do not change which user opens.
     */
    public void setOnClick(View view, final ContributorListBean bean){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterUserActivity(String.valueOf(bean.getUserId()));
            }
        });
    }

    /**
     * All user navigation from this screen goes through here, with the id passed as text.
     */
    private void enterUserActivity(String uid) {
        ActivityLauncher.startUserActivity(this, uid);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

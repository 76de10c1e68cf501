/*
 * Shows a paged list of followed users in a pull-to-refresh RecyclerView, and swaps in a
 * no-network panel when there is nothing to show. Requests go through a DynamicPresenter that
 * getPresenter creates on first use. Results return through the DynamicContract.View callbacks
 * onFocusList and onFocusFailure. The type field records whether the pending request is a full
 * reload or a next page, so the callback knows whether to clear rows or append them. The dataTime
 * and page fields carry the paging cursor between requests.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_video.VideoAnimationUtils;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.adapter.FindFollowAdapter;
import com.dalrilia.mryan.quanminzhibo.base.fragment.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.FindFollowBean;
import com.dalrilia.mryan.quanminzhibo.contract.DynamicContract;
import com.dalrilia.mryan.quanminzhibo.presenter.DynamicPresenter;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.MyScaleAnimation;
import com.fennevel.base.util.ToastUtils;

import java.util.ArrayList;

public class FocusFragment extends BaseFragment implements DynamicContract.View {

    /**
     * Values for type: a first load or refresh replaces the rows, while a load-more appends to
     * them.
     */
    private static final int GET_DATA_TYPE = 0;
    private static final int MORE_DATA_TYPE = 1;

    /**
     * Set just before each request and read when its result or failure arrives. Only the latest
     * assignment counts, so a refresh and a load-more in flight together share one value.
     */
    private int type;
    /**
     * Cursor taken from the last successful response and sent on load-more. Refresh sends "0"
     * directly and leaves this field to be overwritten by the response.
     */
    private String dataTime = "0";
    /**
     * Reset to 1 on refresh and incremented before each load-more. initData sends the current
     * dataTime and page, so a retry after paging repeats the last page rather than page 1.
     */
    private int page = 1;


    @BindView(R.id.app_myAuto)
    AutoSwipeRefreshLayout mAuto;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.no_net)
    RelativeLayout noNet;

    LinearLayoutManager linearLayoutManager;

    DynamicContract.Presenter mPresenter;
    FindFollowAdapter focusAdapter;

    /**
     * Cleared and appended in step with the adapter's data in onFocusList, so an adapter position
     * indexes the same bean here for the attach listener.
     */
    ArrayList<FindFollowBean> list= new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_focus;
    }

    @Override
    public void initViews() {
        initNoNet();
        focusAdapter = new FindFollowAdapter(getContext());


        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(focusAdapter);

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The live badge is updated only when the scroll state differs from 16. Otherwise
                // the row keeps whatever badge state it already had.
                if (mRecyclerView.getScrollState() != 16) {
                    final int position = mRecyclerView.getChildAdapterPosition(view);
                    // Positions at or past list.size(), such as any row the adapter adds after its
                    // data, are skipped.
                    if (list.size() > 0 && position < list.size()) {
                        FindFollowBean live = list.get(position);
                        final ImageView viewById = (ImageView) view.findViewById(R.id.video_living);
                        // A roomStatus of 1 shows the badge with two animations. Any other value
                        // hides it, which also clears a badge left on a recycled row.
                        // clearAnimation stops an animation carried over from the row's previous
                        // use.
                        if (live!= null && live.user.roomStatus == 1) {
                            viewById.clearAnimation();
                            viewById.setVisibility(View.VISIBLE);
                            VideoAnimationUtils.liveIngAnim(viewById, 0);
                            // Posted so the scale animation starts on a later pass of the UI
                            // thread, after this attach callback returns.
                            viewById.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyScaleAnimation myScaleAnimation = new MyScaleAnimation();
                                    myScaleAnimation.startAnim(viewById);
                                }
                            });
                        } else {
                            viewById.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        focusAdapter.openLoadAnimation();
        focusAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is bumped before the request, so the first load-more asks for page 2 using
                // the cursor from the last response.
                type = MORE_DATA_TYPE;
                page++;
                getData(dataTime, page);
            }
        },mRecyclerView);

        mAuto.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                type = GET_DATA_TYPE;
                page = 1;
                getData("0",1);
            }
        });
    }

    private void initNoNet() {
        View inflateNet = getNoNetView();
        inflateNet.findViewById(R.id.try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads only when the network check passes; otherwise it shows a toast and
                // the panel stays.
                if (!CommonUtil.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(getContext(), "网络丢失");
                } else {
                    initData();
                }
            }
        });
        noNet.addView(inflateNet);
    }

    @Override
    public void initData() {
        type = GET_DATA_TYPE;
        getData(dataTime,page);
    }

    private void getData(String time,int page) {
        getPresenter().setFocus(time,page);
    }

    @Override
    public DynamicContract.Presenter getPresenter() {
        // Created lazily on first use; setPresenter ignores any presenter handed in, so this is
        // the only instance.
        if (mPresenter == null) {
            mPresenter = new DynamicPresenter(this,getActivity());
        }
        return mPresenter;
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {

    }

    @Override
    public void onFocusList(ArrayList<FindFollowBean> finds, String time) {
        // A null mAuto means the bound views are unavailable, so a late result is dropped.
        if (mAuto == null) {
            return;
        }
        mAuto.setVisibility(View.VISIBLE);
        noNet.setVisibility(View.GONE);

        dataTime = time;

        mAuto.setRefreshing(false);
        focusAdapter.loadMoreComplete();
        // A reload empties both the adapter and the mirror before appending. The custom empty view
        // is installed once, on the first empty reload.
        if (type == GET_DATA_TYPE) {
            focusAdapter.getData().clear();
            list.clear();
            if (finds.size() == 0 && focusAdapter.getEmptyView() == null) {
                setEmptyView();
            }
        } else {
            // A load-more that returns no rows marks the end, so the adapter stops asking for
            // more.
            if (finds.size() == 0) {
                focusAdapter.loadMoreEnd();
            }
        }

        // Example: a refresh returning 10 users leaves 10 rows. A load-more returning 0 calls
        // loadMoreEnd and appends nothing.
        list.addAll(finds);
        focusAdapter.addData(finds);
    }

    private void setEmptyView() {
        View diyEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.dymanic_follow_emty_view, null);
        // The button casts the host activity to HomeActivity to switch to the hot tab, so this
        // view assumes that host.
        diyEmptyView.findViewById(R.id.go_hot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳热门
                ((HomeActivity)getActivity()).showHotFragment();
            }
        });
        focusAdapter.setEmptyView(diyEmptyView);
    }

    @Override
    public void onFocusFailure() {
        // Results that arrive after the fragment is detached or its activity is destroyed are
        // ignored.
        if (!isDetached() && !ActivityUtil.checkActivityIsDetroy(getActivity())) {


            // A failed load-more leaves the adapter in its retry state. A failed reload just stops
            // the load-more and refresh spinners.
            if (type == MORE_DATA_TYPE) {
                focusAdapter.loadMoreFail();
            } else {
                focusAdapter.loadMoreComplete();
                mAuto.setRefreshing(false);
            }
        }
    }

    @Override
    public void onFocusNoMore() {

    }

    @Override
    public void onNoNetWork() {

    }

    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        if (!isDetached()) {
            // For -1, the list stays visible if it already has rows; otherwise the no-network
            // panel replaces it. Any other value only reveals the list when rows exist, and always
            // stops the refresh spinner.
            if (netMobile == -1) {
                if (focusAdapter != null && focusAdapter.getData().size() > 0) {
                    mAuto.setVisibility(View.VISIBLE);
                    noNet.setVisibility(View.GONE);
                } else {
                    mAuto.setVisibility(View.GONE);
                    noNet.setVisibility(View.VISIBLE);
                }
            } else {
                if (focusAdapter.getData().size() > 0) {
                    mAuto.setVisibility(View.VISIBLE);
                    noNet.setVisibility(View.GONE);
                }
                mAuto.setRefreshing(false);
            }
        }
    }


}

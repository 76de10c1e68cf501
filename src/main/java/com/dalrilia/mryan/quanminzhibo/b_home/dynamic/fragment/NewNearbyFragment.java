/*
 * Builds the nearby screen: a two-column grid of nearby videos under a header of recommended
 * users, inside pull-to-refresh, with a no-network panel. onCreateView binds the views, builds the
 * header and adapter, then starts two independent requests. One fetches recommended users; the
 * other is a location lookup whose success or failure both lead to the video request. The type
 * field picks between a fresh load, which resets the searchCode/dataTime cursor and clears the
 * rows, and a load-more, which sends the previous response's cursor and appends. Loaded videos are
 * copied into the VideoList singleton for the player screen, and onActivityResult rebuilds the
 * grid from that shared list.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.dynamic.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.adapter.NearbyVideoListAdapter;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedUserBean;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedVideoBean;
import com.dalrilia.mryan.quanminzhibo.bean.map.MyLocInfo;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.d_map_util.AviLBSUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.view.AutoSwipeRefreshLayout;
import com.dalrilia.mryan.quanminzhibo.view.NearbyRecommandationHeaderView;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.CommonUtil;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;

public class NewNearbyFragment extends BaseFragment {

    private static final int GET_DATA_TYPE = 0;
    private static final int MORE_DATA_TYPE = 1;

    @BindView(R.id.fragment_srl)
    AutoSwipeRefreshLayout fragmentSrl;
    @BindView(R.id.fragment_rv)
    RecyclerView fragmentRv;
    @BindView(R.id.no_net)
    RelativeLayout noNet;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls the three bound view
     * fields.
     */
    Unbinder unbinder;
    /**
     * Inflated once and reused if onCreateView runs again. Binding, setup and the initial requests
     * still run on every call.
     */
    private View view;
    private NearbyVideoListAdapter mNearbyAdapter;
    private NearbyRecommandationHeaderView nearbyRecommandationHeaderView;
    private Context context;

    // 跳转
    private int PLAY_VIDEO_REQUEST_CODE = 100;

    private Intent intent;

    /**
     * Starts empty and is handed to the header only so it has a list before the first response
     * arrives.
     */
    private ArrayList<NearbyRecommendedUserBean> beans = new ArrayList<>();

    // 初始为空，之后使用接口返回的 searchCode 和 dataTime；type == 0 时重置
    private String searchCode = "";
    /**
     * Together with searchCode, the paging cursor returned by the server and echoed back on
     * load-more and when the player is launched.
     */
    private long dataTime = 0l;
    private int type;
    /**
     * Position of the last tapped item. It is the fallback index when the player's result carries
     * no "index" extra.
     */
    private int currentPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_nearby, null);
        }
        context = getActivity();
        unbinder = ButterKnife.bind(this, view);
        initView();

        initNoNet();
        // The first load counts as a fresh load, so the video request resets the cursor.
        type = GET_DATA_TYPE;
        getNearbyRecommendedUser();
        initLocation();

        return view;
    }

    private void initNoNet() {
        View inflateNet = getNoNetView();
        inflateNet.findViewById(R.id.try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, "网络丢失");
                } else {
                    getNearbyRecommendedUser();
                    initLocation();
                }
            }
        });
        noNet.addView(inflateNet);
    }



    private void getNearbyRecommendedUser() {
        Https.getInstance().getNearbyRecommendedUser(new HttpsCallback.OnResponseListErrorCallback<ArrayList<NearbyRecommendedUserBean>>() {
            @Override
            public void onSucceed(ArrayList<NearbyRecommendedUserBean> nearbyRecommendedUserBeen) {
                // The header is updated before the null check on fragmentSrl, which stops the
                // visibility change after the views are unbound. Errors are ignored, so the header
                // keeps its previous users.
                if (nearbyRecommandationHeaderView != null) {
                    nearbyRecommandationHeaderView.setData(nearbyRecommendedUserBeen);
                }
                if (fragmentSrl == null) {
                    return;
                }

                fragmentSrl.setVisibility(View.VISIBLE);
                noNet.setVisibility(View.GONE);
            }

            @Override
            public void onError(String cause) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    // 定位获取信息
    private void initLocation() {
        // A new locator is built on every call. Both outcomes request videos, so the list loads
        // even without a location fix. The log reads the coordinates stored in UserData.
        AviLBSUtils avilbsUtils = new AviLBSUtils(getActivity());
        avilbsUtils.setOnLocNewListener(new AviLBSUtils.OnLocNewListener() {
            @Override
            public void onLocSuccess(MyLocInfo myLocInfo) {
                FTLog.d(Tag.NewNearbyFragment, "定位成功 onLocation UserData.getLongitude():"+UserData.getLongitude()+"  UserData.getLatitude():"+UserData.getLatitude());
                getNearbyRecommendedVideoList(searchCode);
            }

            @Override
            public void onError(String errorCode) {
                FTLog.d(Tag.NewNearbyFragment, "定位失败");
                getNearbyRecommendedVideoList(searchCode);
            }
        });
        avilbsUtils.startLocation();
    }

    private void getNearbyRecommendedVideoList(String searchCode1) {
        // 初次加载 和 刷新时 重置
        if (type == GET_DATA_TYPE) {
            // Only the parameter is overwritten. The searchCode field keeps its value until a
            // successful response replaces it.
            searchCode1 = "";
            dataTime = 0l;
        }

        // Example: the first load sends type 0, dataTime 0 and the cleared code. The response's
        // code C and time T are stored, and the next load-more sends type 1, T and C.
        Https.getInstance().getNearbyRecommendedVideoList(type, dataTime, searchCode1,new HttpsCallback.OnNearResponseListErrorCallback<ArrayList<NearbyRecommendedVideoBean>>(){
            @Override
            public void onSucceed(ArrayList<NearbyRecommendedVideoBean> nearbyRecommendedVideoBeen, String returnSearchCode,long returnDataTime) {
                if (fragmentSrl == null) {
                    return;
                }

                fragmentSrl.setVisibility(View.VISIBLE);
                noNet.setVisibility(View.GONE);

                fragmentSrl.setRefreshing(false);
                mNearbyAdapter.loadMoreComplete();
                searchCode = returnSearchCode;
                dataTime = returnDataTime;

                // On a fresh load, the grid and the shared nearby list are both emptied before the
                // new page is added. On a load-more, an empty page ends paging.
                if (type == GET_DATA_TYPE) {
                    mNearbyAdapter.getData().clear();
                    VideoList.getInstance().getDataNearby().clear(); // 点击附近做准备
                } else {
                    if (nearbyRecommendedVideoBeen.size() == 0) {
                        mNearbyAdapter.loadMoreEnd();
                    }
                }

                if (mNearbyAdapter != null) {
                    mNearbyAdapter.addData(nearbyRecommendedVideoBeen);
                }
                // The shared list gets the same page as the adapter, so the two stay the same
                // length and order.
                VideoList.getInstance().getDataNearby().addAll(nearbyRecommendedVideoBeen); // 点击本地数据
            }

            /**
             * @param cause 错误信息
             */
            @Override
            public void onError(String cause) {
                // Errors after the views are unbound are dropped. Otherwise the spinner stops, and
                // a failed load-more is marked as failed so the adapter offers a retry.
                if (fragmentSrl == null) {
                    return;
                }

                fragmentSrl.setRefreshing(false);
                mNearbyAdapter.loadMoreComplete();
                if (type == MORE_DATA_TYPE) {
                    mNearbyAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void initView() {
        nearbyRecommandationHeaderView = new NearbyRecommandationHeaderView(getContext());
        nearbyRecommandationHeaderView.setData(beans);

        // Asking for another group only reloads the recommended users in the header; the video
        // grid is untouched.
        nearbyRecommandationHeaderView.setOnAnotherGroupClickLinstener(new NearbyRecommandationHeaderView.OnAnotherGroupClickLinstener() {
            @Override
            public void onAnotherGroupClick() {
                getNearbyRecommendedUser();
            }
        });

        fragmentSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets type so the video request clears the cursor and the rows, and
                // reloads both the users and the location-based video list.
                type = GET_DATA_TYPE;
                getNearbyRecommendedUser();
                initLocation();
            }
        });

        mNearbyAdapter = new NearbyVideoListAdapter(getContext());
        // The recommended-users header sits above the video rows in the same adapter.
        mNearbyAdapter.addHeaderView(nearbyRecommandationHeaderView);

        fragmentRv.setLayoutManager(new GridLayoutManager(context, 2));
        fragmentRv.setAdapter(mNearbyAdapter);

        mNearbyAdapter.openLoadAnimation();
        mNearbyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // A load-more skips the location lookup and requests the next page directly with
                // the stored cursor.
                type = MORE_DATA_TYPE;
                // type 0 和 1 传的 dataTime searchCode 不一样
                // type == 0 传入空 searchCode 和 dataTime = 0

                getNearbyRecommendedVideoList(searchCode);
            }
        }, fragmentRv);
        mNearbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentPosition = position;
                // The shared list is replaced with the adapter's current rows so the player sees
                // exactly what the grid shows. Position, searchCode and dataTime are passed so the
                // player can open the tapped video and keep paging.
                VideoList.getInstance().getDataNearby().clear();
                VideoList.getInstance().addNearbyData(mNearbyAdapter.getData());

                ActivityLauncher.startNearbyVideoActivity(getActivity(), position, searchCode, dataTime, PLAY_VIDEO_REQUEST_CODE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void getRefreshData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not compared, so any returned result with data rebuilds the grid. The
        // grid is refilled from the shared list, which the player may have changed. The returned
        // item then replaces the row at index when that index is in range. Example: index 5 with
        // 12 rows replaces row 5, while index 12 leaves the grid as rebuilt.
        if (data != null) {
            NearbyRecommendedVideoBean item = (NearbyRecommendedVideoBean) data.getSerializableExtra("item");
            int index = data.getIntExtra("index", currentPosition);
            mNearbyAdapter.getData().clear();
            mNearbyAdapter.addData(VideoList.getInstance().getDataNearby());

            if (index < mNearbyAdapter.getData().size()) {
                mNearbyAdapter.setData(index, item);
            }


        }
    }


    @Override
    public void onNetChange(int netMobile) {
        super.onNetChange(netMobile);
        if (!isDetached()) {
            // For -1, the grid stays visible if it has rows; otherwise the no-network panel
            // replaces it. Any other value only reveals the grid when rows exist.
            if (netMobile == -1) {
                if (mNearbyAdapter != null && mNearbyAdapter.getData().size() > 0) {
                    fragmentSrl.setVisibility(View.VISIBLE);
                    noNet.setVisibility(View.GONE);
                } else {
                    fragmentSrl.setVisibility(View.GONE);
                    noNet.setVisibility(View.VISIBLE);
                }
            } else {
                if (mNearbyAdapter.getData().size() > 0) {
                    fragmentSrl.setVisibility(View.VISIBLE);
                    noNet.setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Shows AttentionBean items in a two-column grid, requesting 20 per page from the follow-list
 * endpoint with the user token. Views are bound and the first request sent on every onCreateView.
 * Pull-to-refresh resets page to 1 and clears isLoad, while load-more raises page and sets isLoad,
 * which decides whether a response appends or replaces. Each request also reloads user info to set
 * the empty-panel text from the follow count. Tapping an item opens OverActivity with a PlayerBean
 * copied from it.
 */
package com.dalrilia.mryan.quanminzhibo.b_attention;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseFragment;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.AttentionBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.b_home.HomeActivity;
import com.dalrilia.mryan.quanminzhibo.h_http.Http;
import com.dalrilia.mryan.quanminzhibo.h_http.OnHttpResultListener;
import com.dalrilia.mryan.quanminzhibo.h_http.Url;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class NewAttentionFragment extends BaseFragment {

    @BindView(R.id.attention_rv)
    RecyclerView attentionRv;
    @BindView(R.id.attention_srl)
    SmartRefreshLayout attentionSrl;
    Unbinder unbinder;
    @BindView(R.id.a_nobody)
    RelativeLayout aNobody;
    private View view;
    private Context context;
    private AttentionAdapter mAttentionAdapter;
    /**
     * Holds only the items of the latest response; getData replaces it before each request.
     */
    private ArrayList<AttentionBean> mAttentionBeanList;
    private int page = 1;
    /**
     * True after a load-more and false after a refresh; it chooses addData over setNewData and
     * limits the page rollback on failure to load-more requests.
     */
    private boolean isLoad = false;
    private int count;
    @BindView(R.id.tv_myattionstatus)
    TextView tvMyattionstatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_new_attention, null);
        }
        context = getActivity();
        // Binding and the first request run on every onCreateView, paired with the unbind in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }



    private void initView() {
        attentionRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAttentionAdapter = new AttentionAdapter();
        mAttentionBeanList = new ArrayList<>();
        mAttentionAdapter.openLoadAnimation();
        attentionRv.setAdapter(mAttentionAdapter);
    }

    private void initData() {
        getData();
        mAttentionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getPermission comes from BaseActivity, so the host must extend it; without
                // permission the tap is ignored, and a null item opens nothing.
                if (((BaseActivity) context).getPermission()) {
                    AttentionBean bean = mAttentionAdapter.getItem(position);
                    PlayerBean playerBean = new PlayerBean();
                    if (bean != null) {
                        playerBean.setRoomId(String.valueOf(bean.getRoomid()));
                        playerBean.setOwAccount(bean.getCid());
                        playerBean.setOnlineNum(bean.getRoom_user_count());
                        playerBean.setOwUid(Long.valueOf(bean.getUid()));
                        playerBean.setPullUrl(bean.getRtmp_pull_url());
                        playerBean.setOwAvatar(bean.getIcon());
                        playerBean.setOwNickName(bean.getNick_name());
                        IntentManager.startActivity(context, OverActivity.class, playerBean);
                    }
                }

            }
        });

        mAttentionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advancing page before the request, with isLoad set, makes the response append to
                // the list.
                page++;
                isLoad = true;
                getData();
            }
        }, attentionRv);
        attentionSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 with isLoad false makes the response replace the list.
                page = 1;
                isLoad = false;
                getData();
            }
        });
    }

    private void getData() {
        // Reloads the follow count so the empty-panel text matches it; this runs alongside the
        // list request, not after it.
        initMyData();
        mAttentionBeanList = new ArrayList<>();
        Http http = new Http(Url.FOLLOW_LIST);
        http.setToken().put("page", page).put("page_size", 20).start(1034, new OnHttpResultListener() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                JSONObject object = JSON.parseObject(response.get());
                // Only code 200 updates the list; any other code shows the server message and
                // leaves the list and load-more state unchanged.
                if (object.getIntValue("code") == 200) {
                    if (page == 1) {
                        mAttentionAdapter.getData().clear();
                    }
                    if (aNobody != null) {
                        aNobody.setVisibility(View.INVISIBLE);
                    }
                    LogUtil.e("AttentionFragment  response ==", response.toString());
                    // The page sits under data.follow_list, which holds both list and hasNextPage.
                    JSONObject followList = object.getJSONObject("data").getJSONObject("follow_list");
                    JSONArray list = followList.getJSONArray("list");
                    for (int i = 0; i < list.size(); i++) {
                        AttentionBean bean = JSON.parseObject(list.getString(i), AttentionBean.class);
                        mAttentionBeanList.add(bean);
                    }
                    if (isLoad) {
                        mAttentionAdapter.addData(mAttentionBeanList);
                    } else {
                        mAttentionAdapter.setNewData(mAttentionBeanList);
                    }
                    // loadMoreComplete resets the footer first; when hasNextPage is false,
                    // loadMoreEnd then stops any further request.
                    mAttentionAdapter.loadMoreComplete();
                    if (!followList.getBoolean("hasNextPage")) {
                        mAttentionAdapter.loadMoreEnd();
                    }
                    // The empty panel is hidden on every successful response and shown again only
                    // when the adapter has nothing to show.
                    if (mAttentionAdapter.getItemCount() == 0) {
                        if (aNobody != null) {
                            aNobody.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showToast(object.getString("message"));
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Only a failed load-more steps page back, so the retry offered by loadMoreFail
                // asks for the same page again; a failed refresh keeps page at 1.
                if (isLoad) {
                    page--;
                    mAttentionAdapter.loadMoreFail();
                }
                if (attentionSrl != null) {
                    attentionSrl.finishRefresh();
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // Ends the pull-to-refresh animation; the field is null while the views are
                // unbound.
                if (attentionSrl != null) {
                    attentionSrl.finishRefresh();
                }

            }
        });
    }

    private void initMyData() {
        UserData.initUserData(new UserData.OnUserInfoListener() {
            @Override
            public void onSucceed() {
                count = UserData.getFollowCount();
                // The callback may arrive after onDestroyView has cleared tvMyattionstatus, hence
                // the null check.
                if (tvMyattionstatus != null) {
                    if (count == 0) {
                        tvMyattionstatus.setText("你还没有关注任何人，快去关注吧！");
                    } else {
                        tvMyattionstatus.setText("您关注的主播暂未开播哦～");
                    }
                }
                Log.e("count","cout: ,"+count);
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView; the cached view is bound again when the
        // fragment's view is recreated.
        unbinder.unbind();
    }

    @OnClick(R.id.a_watch)
    public void onViewClicked() {
        // Switches the host to its home tab and then to the newest list; the casts require the
        // fragment to be hosted in HomeActivity.
        System.out.println("点击观看热门直播");
        ((HomeActivity)context).homeSyLayout.performClick();
        ((HomeActivity)context).goNewest();
    }

    /**
     * 获取刷新后的数据刷新页面
     */
    @Override
    protected void getRefreshData() {
    }
}

/*
 * Runs the search screen. On create it loads the hot search terms and the recommended videos.
 * After that, a paged user query can start from the edit box, the search button, a hot term or a
 * load-more. The fields page and mContent describe the current query; each request captures them,
 * and its reply is dropped if they have changed since. The text watcher decides which list is
 * shown: non-empty text shows the results list, and empty text brings back the hot list. A page 1
 * reply replaces the result list, and later pages append to it.
 */
package com.dalrilia.mryan.quanminzhibo.b_seek;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserSearchInfo;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.a_video.WrapContentGridLayoutManager;
import com.dalrilia.mryan.quanminzhibo.b_home.vedio.VideoListAdapter;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BarActivity {
    @BindView(R.id.seek_et)
    EditText seekEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.la_empty_view)
    ViewGroup emptyView;
    @BindView(R.id.hot_search_rv)
    RecyclerView hotSearchRv;
    @BindView(R.id.recommend_video_rv)
    RecyclerView recommendVideoRv;

    @BindView(R.id.seek_rv)
    RecyclerView seekRv;
    /**
     * Grid of recommended videos; detailResult also reads its size to decide whether to show the
     * grid under an empty result.
     */
    private VideoListAdapter adapter;
    private SearchAdapter mSearchAdapter;
    private Intent intent;
    /**
     * Last reply list accepted by search; each new request first sets it to an empty list.
     */
    private List<UserSearchInfo> data;
    /**
     * 1-based page of the current query: every new query resets it to 1, and load-more adds 1
     * before requesting.
     */
    private int page = 1;
    /**
     * Text of the current query, compared against each reply so that late replies for older text
     * are ignored.
     */
    private String mContent;
    /**
     * Replaced by the server's list on success. Hot term clicks index into it, and the empty-text
     * branch of the watcher shows the hot list only when it is non-empty.
     */
    private ArrayList<String> hotData = new ArrayList<>();
    private HotSearchAdapter mHotSearchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek);
        ButterKnife.bind(this);
        initView();
        getTop10Search();
        getRecommend();
    }

    //获取推荐视频
    private void getRecommend() {
        Https.getInstance().getSearchRecommendVideo(new HttpsCallback.OnPageCallback<ArrayList<VideoBean>>() {

            @Override
            public void onSucceed(ArrayList<VideoBean> entity, boolean hasNextPage, boolean isSeeding) {
                // A null or empty reply hides the grid; otherwise the videos are appended to it.
                if (entity != null && entity.size() > 0) {
                    adapter.addData(entity);
                    adapter.notifyDataSetChanged();
                } else {
                    recommendVideoRv.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取十大搜索
    private void getTop10Search() {
        Https.getInstance().getTop10Search(new HttpsCallback.OnResponseErrorCallback() {
            @Override
            public void onSucceed(Object entity) {
                // The reply is cast to a list of strings and replaces hotData before being
                // appended to the adapter.
                hotData = (ArrayList<String>) entity;
                if (hotData.size() > 0) {
                    hotSearchRv.setVisibility(View.VISIBLE);
                    mHotSearchAdapter.addData(hotData);
                    mHotSearchAdapter.notifyDataSetChanged();

                } else {
                    hotSearchRv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                hotSearchRv.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initView() {
        // A search submitted through the edit box starts a fresh query at page 1. The loading
        // dialog shown after it is dismissed by the request's callbacks.
        AppUtils.setSearch(seekEt, new AppUtils.OnSearchListener() {
            @Override
            public void onSearch(String content) {
                FTLog.i(Tag.SearchActivity, "搜索内容 :" + content);
                mContent = content;
                page = 1;
                search(content);
                showLoading("正在搜索...");
            }
        });
        seekEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the text starts a page-1 search, so typing sends one request per
                // change, and the check inside search keeps only the reply for the latest text.
                // For example, typing a and then ab sends two requests, and a late reply for a is
                // dropped because mContent is ab.
                if (TextUtils.isEmpty(s.toString())) {
                    seekRv.setVisibility(View.GONE);
                    mSearchAdapter.getData().clear();
                    mSearchAdapter.notifyDataSetChanged();
                } else {
                    // search
                    mContent = s.toString();
                    FTLog.i(Tag.SearchActivity, "搜索内容 :" + mContent);
                    page = 1;
                    search(mContent);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged for the same edit and settles visibility; with empty
                // text, the recommendation grid and the empty view are also hidden.
                if (s.length() > 0) {
                    hotSearchRv.setVisibility(View.GONE);
                    seekRv.setVisibility(View.VISIBLE);
                    recommendVideoRv.setVisibility(View.GONE);
                } else {
                    hotSearchRv.setVisibility(hotData.size() > 0 ? View.VISIBLE : View.GONE);
                    seekRv.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    recommendVideoRv.setVisibility(View.GONE);
                }
            }
        });


        //热门搜索
        hotSearchRv.setLayoutManager(new LinearLayoutManager(this));
        mHotSearchAdapter = new HotSearchAdapter(this);

        mHotSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // setText fires the text watcher, which also sets mContent and page and searches
                // this term; the cursor is then moved to the end of the text.
                seekEt.setText(hotData.get(position));
                seekEt.setSelection(hotData.get(position).length());
                mContent = hotData.get(position);
                FTLog.i(Tag.SearchActivity, "搜索内容 :" + hotData.get(position));
                page = 1;
                search(mContent);
                showLoading("正在搜索...");
            }
        });


        hotSearchRv.setAdapter(mHotSearchAdapter);
        //热门搜索头啦
        View headView = getLayoutInflater().inflate(R.layout.item_hot_search_head_view, null);
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));  //layout must have a layoutparams
        // The header takes adapter position 0, so HotSearchAdapter sees the first three terms at
        // positions 1 to 3.
        mHotSearchAdapter.setHeaderView(headView);

        seekRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mSearchAdapter = new SearchAdapter();
        seekRv.setAdapter(mSearchAdapter);
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                userDetails(position);
            }
        });

        mSearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the request, so the reply's captured page matches and
                // passes the staleness check.
                page = page + 1;
                search(mContent);
            }
        }, seekRv);
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text does nothing; otherwise the box's text becomes a fresh page-1 query.
                if (seekEt != null) {
                    if (seekEt != null && !TextUtils.isEmpty(seekEt.getText())) {
                        FTLog.i(Tag.SearchActivity, "搜索内容 seekEt.getText():" + seekEt.getText());
                        mContent = seekEt.getText().toString();
                        page = 1;
                        search(seekEt.getText().toString());
                        showLoading("正在搜索...");
                    }
                }

            }
        });

// 推荐
        recommendVideoRv.setLayoutManager(new WrapContentGridLayoutManager(this, 3));
        adapter = new VideoListAdapter(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The shared VideoList is cleared and refilled with every video in the grid, then
                // the player opens at the clicked position in that list.
                VideoList.getInstance().getData().clear();
                VideoList.getInstance().addData(adapter.getData());
                ActivityLauncher.startVideoPlayerListActivity(SearchActivity.this,
                        position, 5);
            }
        });
        recommendVideoRv.setAdapter(adapter);
    }

    private void search(String content) {
        data = new ArrayList<>();
        // The page and text are captured at request time, so the reply can be matched against the
        // query that is still current when it arrives.
        final int requestPage = page;
        final String requestContent = content;
        Https.getInstance().searchUser(content, page, new HttpsCallback.OnPageNextCallback<List<UserSearchInfo>>() {

            @Override
            public void onSucceed(final List<UserSearchInfo> data, final boolean hasNextPage) {
                // enable view
                dismissLoading();
                // Replies for an older query or page are ignored.
                if (requestPage != page || !TextUtils.equals(requestContent, mContent)) {
                    return;
                }
                // dismissLoading runs before the check above, so even a dropped reply closes the
                // loading dialog.
                SearchActivity.this.data = data;
                if (seekEt != null) {
                    // If the box was cleared while the request was out, the reply is not shown,
                    // and the list stays hidden as the watcher set it.
                    if (seekEt != null && !TextUtils.isEmpty(seekEt.getText())) {
                        detailResult(data, hasNextPage);

                    }
                }

            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private void detailResult(List<UserSearchInfo> data, boolean hasNextPage) {
        // Page 1 clears the list so that a new query replaces the old results; later pages append.
        if (page == 1) {
            mSearchAdapter.getData().clear();
        }
        if (data == null || data.size() == 0) {
            // An empty first page shows the empty view and, if recommended videos were loaded, the
            // recommendation grid; an empty later page changes no visibility.
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                if (adapter.getData().size() > 0) {
                    recommendVideoRv.setVisibility(View.VISIBLE);
                }
                seekRv.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            seekRv.setVisibility(View.VISIBLE);
        }
        mSearchAdapter.addData(data);
        // Without a next page the adapter stops asking for more; otherwise it can request the next
        // page.
        if (!hasNextPage) {
            mSearchAdapter.loadMoreEnd();
        } else {
            mSearchAdapter.loadMoreComplete();
        }
        mSearchAdapter.notifyDataSetChanged();
    }

    private void userDetails(int position) {
        // Opens the profile of the clicked user, passing the user's id as a string.
        UserSearchInfo bean = mSearchAdapter.getItem(position);

        ActivityLauncher.startUserActivity(SearchActivity.this, String.valueOf(bean.getId()));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key finishes the activity; false is returned for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            cancel();
        }
        return false;

    }

    private void cancel() {
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started activity reruns page 1 of the current query, which replaces
        // the results.
        page = 1;
        search(mContent);
    }

    @OnClick(R.id.bar_back)
    public void onViewClicked() {
        cancel();
    }

}

/*
 * Shows the accounts the user follows as a paged list with pull-to-refresh, load-more, and a swipe
 * menu for unfollowing. onCreate binds the views, then initRV sets up the list, adapter and
 * listeners, and initData then loads the page held in page. Refresh resets page to 1 and load-more
 * increments it, and the response callback appends into the shared list. An unfollow sends a
 * request for the swiped row and removes the row once the server reports success.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FansListBean;
import com.dalrilia.mryan.quanminzhibo.b_mine.adapter.AttentionAdapter;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class MyAttentionActivity extends BarActivity {


    @BindView(R.id.attention_smrv)
    SwipeMenuRecyclerView attentionSmrv;
    @BindView(R.id.attention_trl)
    SmartRefreshLayout attentionTrl;

    /**
     * The row most recently passed to cancelAttention.
     */
    private FansListBean bean;
    private ArrayList<FansListBean> fansListBeanArrayList;
    private AttentionAdapter mAttentionAdapter;
    /**
     * The page number, starting at 1, that the next initData request asks for.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        ButterKnife.bind(this);

        // The list and adapter that initData's callback writes into are created in initRV, so
        // initRV must run first.
        initRV();
        initData();
    }

    /**
     * A page-1 response clears the list before appending. An empty or null page returns before
     * updating the adapter, and onFinish then stops the refresh and load-more indicators.
     */
    private void initData() {
        Https.getInstance().listFollow(page, new HttpsCallback.OnPageNextCallback<ArrayList<FansListBean>>() {
            @Override
            public void onSucceed(ArrayList<FansListBean> bean, boolean hasNextPage) {

                if (page == 1) {
                    if (fansListBeanArrayList != null) {
                        fansListBeanArrayList.clear();
                    }
                }

                if (bean == null || bean.size() == 0) {
                    return;
                }


                fansListBeanArrayList.addAll(bean);
                mAttentionAdapter.setData(fansListBeanArrayList);

                mAttentionAdapter.notifyDataSetChanged();

                attentionTrl.finishLoadmore();

            }

            @Override
            public void onFinish() {

                if (attentionTrl != null) {
                    attentionTrl.finishRefresh();
                    attentionTrl.finishLoadmore();
                }

            }
        });
    }

    /**
     * Creates a new list, adapter and set of listeners. Because refresh calls this again, each
     * refresh replaces the adapter and re-registers the swipe menu.
     */
    private void initRV() {


        fansListBeanArrayList = new ArrayList<>();


        attentionTrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                page = 1;
                initRV();
                initData();
            }
        });

        attentionTrl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is incremented before the request, so initData fetches the next page.
                page++;
                initData();
            }
        });


        mAttentionAdapter = new AttentionAdapter(this);
        attentionSmrv.setAdapter(mAttentionAdapter);


        attentionSmrv.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。



        // Only one item is added, to the right-side menu, so every menu click means unfollow.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // 各种文字和图标属性设置。
                SwipeMenuItem deleteItem = new SwipeMenuItem(MyAttentionActivity.this).

                        setBackgroundColor(ContextCompat.getColor(MyAttentionActivity.this, R.color.line_color_1)).

                        setText("　取消关注　").

                        setTextColor(ContextCompat.getColor(MyAttentionActivity.this, R.color.text_color_6)).

                        setHeight(ViewGroup.LayoutParams.MATCH_PARENT).

                        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 高度可以设置和RecyclerView一样高。
                swipeRightMenu.addMenuItem(deleteItem);


            }
        };

        // 设置菜单创建器。
        attentionSmrv.setSwipeMenuCreator(swipeMenuCreator);

        // Item菜单的点击事件：
        // 当第几个菜单被点击的时候。
        attentionSmrv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The menu is closed right away, before the network request answers.
                closeable.smoothCloseMenu();
                cancelAttention(adapterPosition);
            }
        });

    }

    /**
     * The row object is captured when the swipe happens, so the success callback can find that row
     * again by identity.
     */
    private void cancelAttention(final int position) {

       bean = mAttentionAdapter.getItem(position);
       final FansListBean item = bean;

        Https.getInstance().fansAttention(bean.getImAccid(), bean.getId(), 0, new HttpsCallback.OnResponseCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean bean) {


                if (bean) {

                    // The row's current position is looked up again, since earlier removals may
                    // have shifted it. The row is removed from the adapter's data first, and then
                    // the removal is announced.
                    int current = indexOfItem(item);
                    // -1 means the row is no longer in the adapter, for example after a refresh
                    // rebuilt the list, and then nothing is removed.
                    if (current >= 0) {
                        mAttentionAdapter.deleteHolder(current);
                        mAttentionAdapter.notifyItemRemoved(current);
                    }

                } else {
                    showToast("取消关注失败");
                }


            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Compares with ==, so only the very same object matches. An equal item from a reloaded page
     * gives -1.
     */
    private int indexOfItem(FansListBean item) {
        for (int i = 0; i < mAttentionAdapter.getItemCount(); i++) {
            if (mAttentionAdapter.getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @OnClick(R.id.attention_back)
    public void onViewClicked() {
        finish();
    }
}

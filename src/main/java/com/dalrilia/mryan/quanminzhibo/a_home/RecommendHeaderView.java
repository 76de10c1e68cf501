/*
 * Builds the header shown above the recommendation list: the constructor inflates one layout and
 * caches its banner, category grid, title icon and title views. initBanner parses a JSON array of
 * focus entries, feeds their pictures to the banner and decides what a banner tap opens, from each
 * entry's type and its source's status. addRoomType fills a five-column grid with at most five
 * categories, and a tap opens the classify screen for that category. Both methods only use views
 * cached by the constructor, so they can be called in either order once the object exists.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.FocusBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_bean.SourceBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomTypeBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class RecommendHeaderView {
    private Context context;
    private View headerView;
    private Intent intent;
    /**
     * Kept as a field so the click listener can index it with the banner position; each initBanner
     * call replaces it.
     */
    private ArrayList<FocusBean> focusBeanArrayList;
    private Banner banner;
    private ImageView titleIcon;
    private TextView title;
    private RecyclerView typeRv;

    public RecommendHeaderView(Context context) {
        this.context = context;
        initHeaderView();
    }

    private void initHeaderView() {
        // initHeaderView is private and runs only from the constructor, so this is always true
        // there and the layout is inflated exactly once per instance; the null parent means the
        // root is not attached, and getHeaderView hands it to the caller to place.
        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(R.layout.view_recommend_header, null);
        }
        findView();
    }

    private void findView() {
        // Must run after inflation, because every later method uses these cached views instead of
        // looking them up again.
        banner = (Banner) headerView.findViewById(R.id.recommend_banner);
        typeRv = (RecyclerView) headerView.findViewById(R.id.recommend_type);
        titleIcon = (ImageView) headerView.findViewById(R.id.recommend_title_icon);
        title = (TextView) headerView.findViewById(R.id.recommend_title);
    }
    View getHeaderView() {
        return headerView;
    }

    /**
     * focus_list must be JSON array text; a parse failure throws out of this method. imgList is
     * filled in list order, so banner position i always refers to focusBeanArrayList index i. With
     * isSeeding 1 the header switches to its preview form (notice icon, first title, category grid
     * hidden); any other value shows the hot icon, the second title and the grid.
     */
    void initBanner(String focus_list, int isSeeding) {
        focusBeanArrayList = (ArrayList<FocusBean>) JSON.parseArray(focus_list, FocusBean.class);
        ArrayList<String> imgList = new ArrayList<>();
        for (int i = 0; i < focusBeanArrayList.size(); i++) {
            FocusBean bean = focusBeanArrayList.get(i);
            imgList.add(bean.getPic());
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(imgList);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Type 0 opens a web page with the entry's title and url. Type 1 with a source
                // opens the player when the status is 1, or the web page when it is 2; any other
                // type or status ignores the tap.
                if (focusBeanArrayList.get(position).getType() == 0) {
                    ActivityLauncher.startWebActivity(context, focusBeanArrayList.get(position).getTitle(), focusBeanArrayList.get(position).getUrl());
                }
                if (focusBeanArrayList.get(position).getType() == 1 && focusBeanArrayList.get(position).getSource() != null) {

                    if (focusBeanArrayList.get(position).getSource().getStatus() == 1) {
                        FocusBean bean = focusBeanArrayList.get(position);
                        SourceBean sourceBean = bean.getSource();
                        if (sourceBean == null) return;
                        // The player screen receives only these six source fields, and the numeric
                        // room id is turned into a String first.
                        PlayerBean playerBean = new PlayerBean();
                        playerBean.setRoomId(String.valueOf(sourceBean.getRoomid()));
                        playerBean.setOwAccount(sourceBean.getCid());
                        playerBean.setOnlineNum(sourceBean.getRoomUserCount());
                        playerBean.setOwUid(sourceBean.getUid());
                        playerBean.setPullUrl(sourceBean.getRtmpPullUrl());
                        playerBean.setOwNickName(sourceBean.getCname());
                        IntentManager.startActivity(context, OverActivity.class, playerBean);
                    }
                    if (focusBeanArrayList.get(position).getSource().getStatus() == 2) {
                        ActivityLauncher.startWebActivity(context, focusBeanArrayList.get(position).getTitle(), focusBeanArrayList.get(position).getUrl());
                    }
                }
            }
        });
        // Called after the images, loader and listener are set, so the banner starts with its full
        // configuration.
        banner.start();
        title.setText(isSeeding == 1 ? "直播预告" : "推荐主播");
        typeRv.setVisibility(isSeeding == 1 ? View.GONE : View.VISIBLE);
        titleIcon.setImageResource(isSeeding == 1 ? R.mipmap.home_icon_notice : R.mipmap.home_icon_hot);
    }

    /**
     * A new layout manager and adapter are made on each call, so a second call replaces the grid
     * instead of adding to it.
     */
    void addRoomType(ArrayList<RoomTypeBean> entity) {
        typeRv.setLayoutManager(new GridLayoutManager(context, 5));
        RoomTypeAdapter adapter = new RoomTypeAdapter();
        typeRv.setAdapter(adapter);
        // The bound is min(size, 5), which fills at most one row of the five columns: 8 categories
        // give the first 5, 3 give all 3, and an empty list leaves the grid empty.
        for (int i = 0; i < (entity.size() > 5 ? 5 : entity.size()); i++) {
            RoomTypeBean bean = entity.get(i);
            adapter.addData(bean);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read back from the adapter at the tapped position, and its id
                // selects the classify screen.
                RoomTypeBean bean = (RoomTypeBean) adapter.getItem(position);
                if (bean != null) {
                    ActivityLauncher.startClassifyActivity(context, bean.getId());
                }
            }
        });
    }
}

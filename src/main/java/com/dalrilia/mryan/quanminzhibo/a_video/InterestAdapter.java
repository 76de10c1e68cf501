/*
 * Binds each interest topic row: the topic name wrapped in '#', the video count, and a horizontal
 * nested list of that topic's videos, with a new ItemInterestVideoAdapter for every bind. Click
 * handlers are only attached when the topic has videos. Tapping a nested video replaces the
 * contents of the shared VideoList singleton with all of this topic's videos before passing the
 * tapped position to the OnVideoClickListener. The receiver can therefore read the whole topic
 * list from the singleton. The videoBean field is shared across rows and holds only the last video
 * handled.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.InterestListBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.c_video.VideoList;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;

import java.util.List;

public class InterestAdapter extends BaseQuickAdapter<InterestListBean, BaseViewHolder> {
    private Context context;
    private VideoBean videoBean;

    public interface OnVideoClickListener {

        void onClick(int position);

    }

    private OnVideoClickListener clickListener;

    public InterestAdapter(Context context) {
        super(R.layout.item_interest);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InterestListBean item) {
       helper.setText(R.id.item_interest_topic, "#" + item.getTopicName() + "#");
        helper.setText(R.id.item_interest_num, item.getVideoCount());
        RecyclerView videoRv = helper.getView(R.id.interest_recyclerView);
        // A fresh nested adapter and layout manager are created on every bind, so a recycled row
        // never keeps the previous topic's videos.
        ItemInterestVideoAdapter itemVideoAdapter = new ItemInterestVideoAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoRv.setLayoutManager(linearLayoutManager);
        videoRv.setAdapter(itemVideoAdapter);
        final List<VideoBean> videoListVO = item.getVideoLists();
        // When the list is null or empty, the nested list stays empty and neither the count view
        // nor the videos get a click handler.
        if (videoListVO != null && videoListVO.size() > 0) {
            for (int i = 0; i < videoListVO.size(); i++) {
                videoBean = videoListVO.get(i);
                itemVideoAdapter.addData(videoBean);
            }
            helper.getView(R.id.item_interest_num).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.startTopicListActivity(context, item.getTopicName(), item.getId());
                }
            });
            itemVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The singleton is cleared and refilled before the listener runs, so the
                    // position it receives indexes into this topic's videos.
                    VideoList.getInstance().getData().clear();
                    for (int i = 0; i < videoListVO.size(); i++) {
                        videoBean = videoListVO.get(i);
                        VideoList.getInstance().addData(videoBean);
                    }
                    if (clickListener != null) {
                        clickListener.onClick(position);
                    }
                }
            });
        }
    }

    public void setOnVideoClick(OnVideoClickListener l) {

        clickListener = l;

    }
}

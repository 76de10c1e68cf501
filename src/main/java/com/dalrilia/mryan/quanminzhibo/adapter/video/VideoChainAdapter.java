/*
 * Shows a horizontal strip of video covers from VideoBean items on top of LoadMoreAdapter, marking
 * deleted videos with a fixed image. getCount, getViewHolder and loadData supply the rows,
 * loadMore forwards to the load-more listener, and notify refills the held list and redraws. Taps
 * reach the item click listener by position, but only on covers of videos that are not deleted.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load.CommonRcViewHolder;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load.LoadMoreAdapter;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoChainAdapter extends LoadMoreAdapter {
    private Context context;
    private List<VideoBean> mList = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;

    /**
     * The list is held by reference, and notify clears and refills this same list.
     */
    public VideoChainAdapter(Context context, List<VideoBean> mList) {
        this.context = context;
        this.mList = mList;
    }


    public void setLoadmoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void notify(List<VideoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CommonRcViewHolder getViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_append_child_item_view, parent, false);
        return new CommonRcViewHolder(view);
    }

    @Override
    public void loadData(CommonRcViewHolder holder, int position) {
        final VideoBean videoBean = mList.get(position);
        if (videoBean != null) {
            // deleteStatus 1 marks a deleted video: it gets the fixed deleted image and its pause
            // icon is hidden. Any other value loads the icon with a placeholder and shows the
            // pause icon again, which a recycled holder needs.
            if (videoBean.getDeleteStatus() == 1) {
                ((ImageView) holder.getView(R.id.imageView)).setImageResource(R.drawable.iv_video_del_ver_icon);
                holder.getView(R.id.iv_pause).setVisibility(View.GONE);
            } else {
                ImageLoader.into(context, videoBean.getIcon(), (ImageView) holder.getView(R.id.imageView), R.drawable.iv_video_def_ver_icon);
                holder.getView(R.id.iv_pause).setVisibility(View.VISIBLE);
            }
            holder.getView(R.id.imageView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The deleted check runs again at tap time, so taps on deleted covers are
                    // dropped rather than reported.
                    if (videoBean != null && videoBean.getDeleteStatus() != 1) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemclick(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadmore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadmore();
    }

    public interface OnItemClickListener {
        void onItemclick(int position);
    }
}

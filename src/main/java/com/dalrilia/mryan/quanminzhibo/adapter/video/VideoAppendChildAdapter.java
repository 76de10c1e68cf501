/*
 * Shows one horizontal strip of video covers inside a row of the outer video list, loading each
 * VideoBean's icon into an image and reporting taps by position. It builds on LoadMoreAdapter:
 * getCount, getViewHolder and loadData supply the rows. loadMore is the hook for fetching more
 * items, and it is passed to both the plain load-more listener and the activity's chains listener.
 * notify swaps in new contents and redraws every row.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoAppendLoongActivity;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load.CommonRcViewHolder;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load.LoadMoreAdapter;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VideoAppendChildAdapter extends LoadMoreAdapter {
    private Context context;
    private List<VideoBean> mList = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener;
    private OnItemClickListener itemClickListener;
    private VideoAppendLoongActivity.OnChainsOptListener listener;

    /**
     * The list is kept by reference, so notify also changes the caller's list.
     */
    public VideoAppendChildAdapter(Context context, List<VideoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setChainsOptListener(VideoAppendLoongActivity.OnChainsOptListener listener) {
        this.listener = listener;
    }

    public void notify(List<VideoBean> list) {
        // Contents are replaced in place. The new items are copied first, so passing the same list
        // this adapter holds keeps its items.
        List<VideoBean> items = new ArrayList<>(list);
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public void setLoadmoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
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
        // A null entry leaves the holder's previous image and click handler in place, since
        // nothing is reset here.
        if (videoBean != null) {
            ImageLoader.into(context, videoBean.getIcon(), (ImageView) holder.getView(R.id.imageView));
            // The listener is read at tap time, so one set after binding still receives clicks.
            // The reported position is the one the row was bound with.
            holder.getView(R.id.imageView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemclick(position);
                    }
                }
            });
        }
    }

    /**
     * Either listener may be absent. When both are set, each is called once per request.
     */
    @Override
    public void loadMore() {
        if (loadMoreListener != null) {
            loadMoreListener.onLoadmore();
        }
        if (listener != null) {
            listener.onLoadmore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadmore();
    }

    public interface OnItemClickListener {
        void onItemclick(int position);
    }
}

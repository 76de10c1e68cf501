/*
 * Shows a vertical list in which each row is a horizontal GalleryRecyclerView of video covers,
 * with one inner VideoBean list per row. Each bind builds a new VideoAppendChildAdapter for the
 * row. It also wires gallery taps and scrolls to the activity's OnChainsOptListener, passing the
 * tapped or scrolled-to VideoBean. The setters for the listener, start position and next-page flag
 * only store values, so they must be called before rows are bound, or before notifyData, to take
 * effect. notifyData replaces the whole outer list.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.activity.video.VideoAppendLoongActivity;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_gallery.GalleryRecyclerView;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

import java.util.List;

public class VideoAppendRecyclerAdapter extends RecyclerView.Adapter<VideoAppendRecyclerAdapter.PViewHolder>
        implements GalleryRecyclerView.OnItemClickListener {
    /**
     * Replaced wholesale by notifyData; row i binds parentList.get(i).
     */
    public List<List<VideoBean>> parentList;
    private Context context;
    private VideoAppendLoongActivity.OnChainsOptListener listener;
    /**
     * The start position shared by every gallery row when it is set up.
     */
    private int chainsPos;
    /**
     * Whether rows after the first may ask for more items.
     */
    private boolean isNextPage;

    public VideoAppendRecyclerAdapter(Context mContext, List<List<VideoBean>> list) {
        this.context = mContext;
        this.parentList = list;
    }

    public void setIsNextPage(boolean isNextPage) {
        this.isNextPage = isNextPage;
    }

    public void setChainsOptListener(VideoAppendLoongActivity.OnChainsOptListener listener) {
        this.listener = listener;
    }

    public void setChainsPosition(int pos) {
        this.chainsPos = pos;
    }

    @Override
    public PViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_append_item_view, parent, false);
        PViewHolder viewHolder = new PViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PViewHolder holder, final int position) {
        initChildRecyclerView(holder.recyclerView, parentList.get(position), position);
    }

    private void initChildRecyclerView(final GalleryRecyclerView galleryRecyclerView, final List<VideoBean> list, final int pos) {
        // A new layout manager and child adapter are made on each bind, so a recycled holder
        // starts with fresh layout and data instead of the previous row's.
        galleryRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        VideoAppendChildAdapter cardAdapter = new VideoAppendChildAdapter(context, list);
        // the first row is left without a child adapter
        if (pos != 0) {
            cardAdapter.setCanLoadMore(pos == 0 ? false : isNextPage);
            cardAdapter.setChainsOptListener(listener);
            galleryRecyclerView.setLoadMoreAdapter(cardAdapter);
            // The chained settings end with setUp. chainsPos picks the start item, so with
            // chainsPos 3 each row opens on its fourth cover.
            galleryRecyclerView.initFlingSpeed(9000)
                    .initPageParams(0, 50)
                    .setAnimFactor(0.2f)
                    .setAnimType(0)
                    .setOnItemClickListener(this)
                    .autoPlay(false)
                    .intervalTime(2 * 1000)
                    .initPosition(chainsPos)
                    .setUp();
            // This handler is set after the chain's setOnItemClickListener(this), and it passes
            // the VideoBean at the tapped position to the chains listener.
            galleryRecyclerView.setOnItemClickListener(new GalleryRecyclerView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (listener != null) {
                        listener.onItemClick(position, list.get(position));
                    }
                }
            }).setOnScrollListener(new GalleryRecyclerView.OnScrollListener() {
                @Override
                public void onScrollItme(int position) {
                    Log.i("Recyclerview_scroll", "scrollpos=" + position + "recyclerviewid= " + galleryRecyclerView.getId());
                    // The bound check skips positions past the row's list, such as position 5 on a
                    // four-item row, which list.get would reject.
                    if (listener != null && position < list.size()) {
                        listener.onItemScroll(position, list.get(position));
                    }
                }
            });
        } else {
            // A recycled holder drops the adapter of the row it showed before.
            galleryRecyclerView.setLoadMoreAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return parentList.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they carry no identity across notifyData.
        return position;
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    public void notifyData(List<List<VideoBean>> poiItemList) {
        if (poiItemList != null) {
            int preSize = parentList.size();
            parentList = poiItemList;
            // Removal is announced with the old size before insertion with the new one. For
            // example, 3 old rows and 5 new ones give remove(0,3) then insert(0,5), so every row
            // is rebound. A null list is ignored.
            notifyItemRangeRemoved(0, preSize);
            notifyItemRangeInserted(0, poiItemList.size());
        }
    }

    public class PViewHolder extends RecyclerView.ViewHolder {
        GalleryRecyclerView recyclerView;

        public PViewHolder(View itemView) {
            super(itemView);
            recyclerView = (GalleryRecyclerView) itemView.findViewById(R.id.rv_list);
        }
    }
}

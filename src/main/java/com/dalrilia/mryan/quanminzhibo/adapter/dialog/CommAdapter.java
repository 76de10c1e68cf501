/*
 * Declares a RecyclerView adapter for a dialog list with four row kinds, each with its own layout
 * and holder class. getItemViewType chooses the kind purely from the row position, so the first
 * three rows each get a distinct kind and every later row shares the fourth. onCreateViewHolder
 * then inflates the layout for that kind. The holders declare no fields and only run ButterKnife
 * binding on their views.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dalrilia.mryan.quanminzhibo.R;

public class CommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes start at 1, and onCreateViewHolder rejects any value outside these four with
     * IllegalArgumentException.
     */
    public static final int ITEM_TYPE_NORMAL = 0x01;
    public static final int ITEM_TYPE_VIDEO = 0x02;
    public static final int ITEM_TYPE_NORMAL_SECOND = 0x03;
    public static final int ITEM_TYPE_VIDEO_SECOND = 0x04;


    private LayoutInflater inflater;

    public CommAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case ITEM_TYPE_NORMAL:
                view = inflater.inflate(R.layout.item_comm_normal_adapter, parent, false);
                viewHolder = new CommNormalViewHolder(view);
                break;
            case ITEM_TYPE_VIDEO:
                view = inflater.inflate(R.layout.item_comm_normal_second_adapter, parent, false);
                viewHolder = new CommNormalSecondViewHolder(view);
                break;
            case ITEM_TYPE_NORMAL_SECOND:
                view = inflater.inflate(R.layout.item_comm_video_adapter, parent, false);
                viewHolder = new CommVideoViewHolder(view);
                break;
            case ITEM_TYPE_VIDEO_SECOND:
                view = inflater.inflate(R.layout.item_comm_video_second_adapter, parent, false);
                viewHolder = new CommVideoSecondViewHolder(view);
                break;
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = ITEM_TYPE_NORMAL;
        // Trace: position 0 gives ITEM_TYPE_NORMAL, 1 gives ITEM_TYPE_NORMAL_SECOND, 2 gives
        // ITEM_TYPE_VIDEO, and 3 or above all give ITEM_TYPE_VIDEO_SECOND.
        switch (position) {
            case 0:
                viewType = ITEM_TYPE_NORMAL;
                break;
            case 1:
                viewType = ITEM_TYPE_NORMAL_SECOND;
                break;
            case 2:
                viewType = ITEM_TYPE_VIDEO;
                break;
            default:
                viewType = ITEM_TYPE_VIDEO_SECOND;
                break;
        }
        return viewType;
    }


    /**
     * Each holder here is a non-static inner class, so it keeps a reference to the CommAdapter
     * that created it; this one declares no bound fields.
     */
    public class CommVideoSecondViewHolder extends RecyclerView.ViewHolder {
        CommVideoSecondViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class CommNormalSecondViewHolder extends RecyclerView.ViewHolder {
        CommNormalSecondViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class CommVideoViewHolder extends RecyclerView.ViewHolder {
        CommVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class CommNormalViewHolder extends RecyclerView.ViewHolder {
        CommNormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

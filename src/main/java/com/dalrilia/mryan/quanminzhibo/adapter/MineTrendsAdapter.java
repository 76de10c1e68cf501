/*
 * Shows a growing list of MineTrendsBean entries in a RecyclerView with two row layouts: a small
 * one with only an icon and a fuller one with user icon, video cover, title and introduction.
 * getItemViewType picks the layout for each position from the shared mFlag and that bean's status,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it by checking which
 * holder class it received. addList appends data and addItem switches the flag, and both refresh
 * every row.
 */
package com.dalrilia.mryan.quanminzhibo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.bean.MineTrendsBean;
import com.dalrilia.mryan.quanminzhibo.z_util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class MineTrendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, created empty here; it grows only through addList.
     */
    private List<MineTrendsBean> mData = new ArrayList<>();

    private static final int TRENDS_AUIT = 0;
    private static final int TRENDS_AUITED = 0X1;

    /**
     * Display mode read by getItemViewType: "hide" forces the full layout for every row, "show"
     * chooses by each bean's status, and any other value leaves every row on the icon-only layout.
     */
    private String mFlag = "show";

    private Context context;
    private LayoutInflater inflater;

    public MineTrendsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addList(List<MineTrendsBean> listData) {
        if (mData != null) {
            mData.addAll(listData);
            // Rebinds every row rather than only the appended range.
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the display flag and rebinds all rows so that each position's view type is computed
     * again.
     */
    public void addItem(String flag) {
        this.mFlag = flag;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TRENDS_AUIT:
                view = inflater.inflate(R.layout.item_mine_trends_auit, parent, false);
                viewHolder = new AuitViewHolder(view);
                break;
            case TRENDS_AUITED:
                view = inflater.inflate(R.layout.item_mine_trends_auited, parent, false);
                viewHolder = new AuitedViewHolder(view);
                break;
            default:
                throw new IllegalArgumentException("Invalid viewType");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the position's view type, decides which fields are filled; both
        // holder kinds come from onCreateViewHolder.
        if (holder instanceof AuitViewHolder) {
            AuitViewHolder viewHolder = (AuitViewHolder) holder;
            FileUtils.loadImage(viewHolder.trends_icon, mData.get(position).getIcon());
        } else if (holder instanceof AuitedViewHolder) {
            AuitedViewHolder viewHolder = (AuitedViewHolder) holder;
            FileUtils.loadImage(viewHolder.userIcon, mData.get(position).getUser().getIcon());
            FileUtils.loadImage(viewHolder.videoIcon, mData.get(position).getAdvertisePictureUrl());
            viewHolder.mTrendsTitle.setText(mData.get(position).getTitle());
            viewHolder.mTrendsContent.setText(mData.get(position).getIntroduction());
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public int getItemViewType(int position) {
        int viewType = TRENDS_AUIT;
        MineTrendsBean mineTrendsBean = mData.get(position);
        // Status is turned into a string so it can be matched against "0" and "1"; for example,
        // status 1 with flag "show" gives TRENDS_AUITED, while status 2 falls to default and keeps
        // TRENDS_AUIT.
        String type = String.valueOf(mineTrendsBean.getStatus());
        if (mFlag.equals("hide")) {
            viewType = TRENDS_AUITED;
        } else if (mFlag.equals("show")) {
            switch (type) {
                case "0":
                    viewType = TRENDS_AUIT;
                    break;
                case "1":
                    viewType = TRENDS_AUITED;
                    break;
                default:
                    break;
            }
        }
        return viewType;
    }

    /**
     * Holder for the icon-only layout; its one field is filled by the generated ButterKnife
     * binding when bind runs.
     */
    public static class AuitViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.trends_icon)
        SimpleDraweeView trends_icon;

        public AuitViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class AuitedViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_icon)
        SimpleDraweeView userIcon;
        @BindView(R.id.video_icon)
        SimpleDraweeView videoIcon;
        @BindView(R.id.trends_title)
        TextView mTrendsTitle;
        @BindView(R.id.trends_content)
        TextView mTrendsContent;

        public AuitedViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

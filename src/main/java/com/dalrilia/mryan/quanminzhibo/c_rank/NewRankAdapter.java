/*
 * Supplies rows inflated from item_rank to an AdapterView. Each row's looked-up children are kept
 * in a ViewHolder stored as the row's tag, so recycled rows skip the lookups. Data arrives through
 * setNewData, which replaces the list and asks attached views to redraw.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.RankBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class NewRankAdapter extends BaseAdapter {

    private List<RankBean> data = new ArrayList<>();
    private Context context;

    public NewRankAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 100;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no recycled row is available: inflate one, bind a holder to it
        // and tag the row with that holder; otherwise the recycled row's tag already holds its
        // holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_rank, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * A null list is ignored and the previous data stays; otherwise the caller's list object
     * itself is kept, not a copy.
     */
    public void setNewData(List<RankBean> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Static, so a holder keeps no reference to the adapter; its constructor binds the fields
     * through NewRankAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.item_rank_top)
        ImageView itemRankTop;
        @BindView(R.id.item_rank_head)
        RoundedImageView itemRankHead;
        @BindView(R.id.item_rank_frame)
        FrameLayout itemRankFrame;
        @BindView(R.id.item_rank_name)
        TextView itemRankName;
        @BindView(R.id.item_rank_sex)
        ImageView itemRankSex;
        @BindView(R.id.item_rank_level)
        ImageView itemRankLevel;
        @BindView(R.id.item_rank_tv_fans)
        TextView itemRankTvFans;
        @BindView(R.id.item_rank_tv_num)
        TextView itemRankTvNum;
        @BindView(R.id.item_rank_tv_attention)
        TextView itemRankTvAttention;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

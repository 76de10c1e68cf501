/*
 * Binds one contributor entry per row from item_contribution: avatar at 100×100, nickname, level
 * image, gender icon and diamond total. Rows are ranked after the three header entries that the
 * hosting screen shows.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ContributorListBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;

public class ContributionAdapter extends BaseQuickAdapter<ContributorListBean,BaseViewHolder> {

    private Context mContext;

    public ContributionAdapter(Context context) {
        super(R.layout.item_contribution);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContributorListBean item) {
        ImageLoader.avatar(mContext,item.getIcon(),100,100,(ImageView) helper.getView(R.id.item_contribution_head));
        helper.setText(R.id.item_contribution_name,item.getNickName());
        LevelUtils.getInstance().formLevel((ImageView)helper.getView(R.id.item_contribution_level),item.getLevel());
        // Gender 2 selects sy_nv and other values select sy_nan, matching the header slots.
        helper.setImageResource(R.id.item_contribution_sex,item.getGender() == 2?R.mipmap.sy_nv:R.mipmap.sy_nan);
        helper.setText(R.id.item_contribution_tv_num,String.valueOf(item.getDiamondAmountSum()));
        // getAdapterPosition is -1 while a row has no settled position, and the rank label is
        // skipped then. With the header at adapter position 0, the first row is at position 1 and
        // shows TOP 4, and the second shows TOP 5.
        if (helper.getAdapterPosition()>=0) {
            // The top three are shown in the header, so list ranks continue after them
            String s = "TOP " + String.valueOf(helper.getAdapterPosition() + 3);
            helper.setText(R.id.item_contribution_top, s);
            helper.setText(R.id.item_contribution_tv_num, String.valueOf(item.getDiamondAmountSum()));
        }
    }
}

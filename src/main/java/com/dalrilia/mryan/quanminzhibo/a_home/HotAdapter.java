/*
 * Binds each HotBean to an item_hot_new grid cell, the same layout the other room lists use: cover
 * from icon, nick name, online user count and a type icon loaded via ImageLoader.intoType.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.HotBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class HotAdapter extends BaseQuickAdapter<HotBean, BaseViewHolder> {

    public HotAdapter() {
        super(R.layout.item_hot_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBean item) {
        ImageLoader.into(mContext, item.getIcon(), (ImageView) helper.getView(R.id.new_hot_cover));
        helper.setText(R.id.new_hot_name, item.getNickName());
        // String.valueOf keeps the int count from being taken as a string resource id.
        helper.setText(R.id.new_hot_cont, String.valueOf(item.getRoomUserCount()));
        ImageLoader.intoType(mContext, item.getIconUrl(), (ImageView) helper.getView(R.id.new_hot_classify));
    }

}

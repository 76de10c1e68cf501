/*
 * Binds each ClassifyBean to an item_hot_new grid cell: cover from icon, nick name, online user
 * count, and a type icon loaded with ImageLoader.intoType.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.ClassifyBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class ClassifyRoomListAdapter extends BaseQuickAdapter<ClassifyBean,BaseViewHolder> {

    public ClassifyRoomListAdapter() {
        super(R.layout.item_hot_new);
    }


    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean item) {
        ImageLoader.into(mContext, item.getIcon(), (ImageView) helper.getView(R.id.new_hot_cover));
        helper.setText(R.id.new_hot_name, item.getNick_name());
        // The count is turned into a String because an int passed to setText is read as a string
        // resource id.
        helper.setText(R.id.new_hot_cont, String.valueOf(item.getRoom_user_count()));
        ImageLoader.intoType(mContext, item.getIconUrl(), (ImageView) helper.getView(R.id.new_hot_classify));
    }
}

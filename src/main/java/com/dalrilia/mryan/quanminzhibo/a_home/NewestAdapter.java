/*
 * Binds each NewestBean to an item_hot_new grid cell. Unlike the hot and classify adapters, it
 * takes the cover from room_thumb rather than icon. It then shows the nick name, the user count as
 * text, and a type icon loaded via ImageLoader.intoType.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.NewestBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class NewestAdapter extends BaseQuickAdapter<NewestBean, BaseViewHolder> {

    public NewestAdapter() {
        super(R.layout.item_hot_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewestBean item) {
        ImageLoader.into(mContext, item.getRoom_thumb(),(ImageView) helper.getView(R.id.new_hot_cover));
        helper.setText(R.id.new_hot_name,item.getNick_name());
        helper.setText(R.id.new_hot_cont,String.valueOf(item.getRoom_user_count()));
        ImageLoader.intoType(mContext,item.getIconUrl(), (ImageView) helper.getView(R.id.new_hot_classify));
    }
}

/*
 * Binds category beans into grid cells: it loads the icon from the bean's picture URL, sets the
 * name, and shows the hot badge with its frame animation only for hot categories.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomTypeBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class RoomTypeAdapter extends BaseQuickAdapter<RoomTypeBean, BaseViewHolder> {


    public RoomTypeAdapter() {
        super(R.layout.item_room_type);
    }


    @Override
    protected void convert(BaseViewHolder helper, RoomTypeBean item) {
        ImageLoader.into(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.room_type_icon));
        helper.setText(R.id.room_type_text, item.getName());

        // Visibility is set in both branches because recycled cells keep their old state, so a
        // cell that last showed a hot item must have its badge hidden again. The cast needs the
        // badge image in the layout to be an animation-list drawable, and the animation is started
        // again on every bind.
        if (item.isHot()) {
            helper.setVisible(R.id.room_type_hot, true);
            AnimationDrawable anim = (AnimationDrawable) ((ImageView) helper.getView(R.id.room_type_hot)).getDrawable();
            anim.start();
        } else {
            helper.setVisible(R.id.room_type_hot, false);
        }
    }
}

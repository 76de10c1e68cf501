/*
 * Renders room-type tabs. A checked row shows its name in theme_color with type_tag visible; any
 * other row uses text_color_1 with the tag hidden.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomTypeBean;

public class ClassifyAdapter extends BaseQuickAdapter<RoomTypeBean, BaseViewHolder>{

    public ClassifyAdapter() {
        super(R.layout.item_classfiy_room_type);
    }


    @Override
    protected void convert(BaseViewHolder helper, RoomTypeBean item) {
        helper.setText(R.id.type_title,item.getName());
        if (item.isCheck()){
            helper.setTextColor(R.id.type_title, ContextCompat.getColor(mContext, R.color.theme_color));
            helper.setVisible(R.id.type_tag,true);
        }else {
            helper.setTextColor(R.id.type_title, ContextCompat.getColor(mContext, R.color.text_color_1));
            helper.setVisible(R.id.type_tag,false);
        }

    }

    /**
     * Moves the check mark to position. Example: with rows 0 and 2 checked, notifyItem(1) unchecks
     * and redraws 0 and 2, then checks and redraws 1. position must be a valid index or get
     * throws.
     */
    public void notifyItem(int position){
        for (int index = 0; index < getData().size(); index++) {
            if (getData().get(index).isCheck()){
                getData().get(index).setCheck(false);
                notifyItemChanged(index);
            }
        }
        getData().get(position).setCheck(true);
        notifyItemChanged(position);
    }
}

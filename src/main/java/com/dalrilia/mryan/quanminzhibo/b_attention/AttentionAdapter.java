/*
 * Binds each AttentionBean to an item_hot row, filling in the nickname, topic, a formatted
 * audience count and the cover image loaded through ImageLoader.
 */
package com.dalrilia.mryan.quanminzhibo.b_attention;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.AttentionBean;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.math.BigDecimal;

public class AttentionAdapter extends BaseQuickAdapter<AttentionBean,BaseViewHolder> {
    public AttentionAdapter() {
        super(R.layout.item_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionBean item) {
        // A null item leaves the recycled row showing whatever it displayed before.
        if (item!=null){
            helper.setText(R.id.hot_user_name,item.getNick_name());
            helper.setText(R.id.hot_room_name,item.getTopic());
            // The room user count is wrapped in a BigDecimal and formatted by FormUnitUtils with
            // the "w" unit suffix.
            helper.setText(R.id.hot_sum,FormUnitUtils.form(BigDecimal.valueOf(item.getRoom_user_count()),"w"));
            ImageLoader.into(mContext,item.getIcon(),(ImageView)helper.getView(R.id.hot_img));
        }
    }
}

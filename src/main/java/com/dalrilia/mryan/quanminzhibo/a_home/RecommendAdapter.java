/*
 * Binds each RecommendRoomBean to an item_hot row, filling the host's nickname, the topic, a
 * unit-formatted viewer count and the host's icon. The row's push and rail views and its tag views
 * are hidden for every item. For layout positions 1 to 4 the push image is set to a rank or push
 * picture, and for other positions it is cleared.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RecommendRoomBean;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.math.BigDecimal;

public class RecommendAdapter extends BaseQuickAdapter<RecommendRoomBean, BaseViewHolder> {

    public RecommendAdapter() {
        super(R.layout.item_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendRoomBean item) {
        helper.setText(R.id.hot_user_name, item.getUser().getNickName());
        helper.setText(R.id.hot_room_name, item.getTopic());
        // The viewer count goes through BigDecimal into FormUnitUtils with the "w" unit label.
        helper.setText(R.id.hot_sum, FormUnitUtils.form(BigDecimal.valueOf(item.getUserCount()),"w"));

        // Both views are hidden on every bind, so a recycled row does not keep another item's
        // state.
        helper.getView(R.id.hot_push_rail).setVisibility(View.GONE);
        helper.getView(R.id.hot_push).setVisibility(View.GONE);

        // Layout position counts the adapter's header, so when RecommendFragment adds a header the
        // first room is at position 1 and gets the first rank image.
        switch (helper.getLayoutPosition()) {
            case 1:
                helper.setImageResource(R.id.hot_push, R.mipmap.home_hot_no1);
                break;
            case 2:
                helper.setImageResource(R.id.hot_push, R.mipmap.home_hot_no2);
                break;
            case 3:
                helper.setImageResource(R.id.hot_push, R.mipmap.home_hot_no3);
                break;
            case 4:
                helper.setImageResource(R.id.hot_push, R.mipmap.home_hot_push);
                break;
            default:
                // Resource 0 clears the image, so a recycled holder from a top position does not
                // keep its rank picture.
                helper.setImageResource(R.id.hot_push, 0);
                helper.getView(R.id.hot_push_rail).setVisibility(View.GONE);
                break;
        }
        helper.setVisible(R.id.hot_tag,false);
        helper.setVisible(R.id.hot_tag_icon,false);
        ImageLoader.into(mContext,item.getUser().getIcon(),(ImageView)helper.getView(R.id.hot_img));
    }
}

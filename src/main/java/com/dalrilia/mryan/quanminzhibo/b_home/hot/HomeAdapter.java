/*
 * Binds the home list's mixed items, picking a layout by item type: 101 is a room card in item_hot
 * and 102 is a notice banner in item_hot_yg. The constructor maps each type code to its layout.
 * convert sends each bound item to the fill method for its type, and an item of any other type
 * gets no data bound.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.hot;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.HomeBean;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class HomeAdapter extends BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder> {

    public HomeAdapter(List<HomeBean> data) {
        super(data);
        // These codes must match the item types HotFragment sets on HomeBean: 101 for rooms and
        // 102 for notices.
        addItemType(101, R.layout.item_hot);
        addItemType(102, R.layout.item_hot_yg);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
        switch (item.getItemType()) {
            case 101:
                roomData(helper, item);
                break;
            case 102:
                ygData(helper, item);
                break;
        }
    }


    private void ygData(BaseViewHolder helper, HomeBean item) {
        // A notice row shows only its banner image.
        ImageLoader.into(mContext, item.getBannerImg(), (ImageView) helper.getView(R.id.hot_img_yg));
    }

    private void roomData(BaseViewHolder helper, HomeBean item) {
        helper.setText(R.id.hot_user_name, item.getNick_name());
        helper.setText(R.id.hot_room_name, item.getTopic());
        // The viewer count is wrapped in a BigDecimal so FormUnitUtils can format it with the unit
        // "w".
        helper.setText(R.id.hot_sum, FormUnitUtils.form(BigDecimal.valueOf(item.getRoom_user_count()), "w"));
        // Holders are recycled, so the rail is shown again first; otherwise a row hidden by the
        // default branch would stay hidden for the next item.
        helper.getView(R.id.hot_push_rail).setVisibility(View.VISIBLE);
        // Push 1 to 3 show ranking badges and 4 shows the general push badge. HotFragment gives
        // the first four rooms push 1, 2, 3 and 4, so a fifth value such as 0 clears the badge and
        // hides its rail.
        switch (item.getPush()) {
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
                helper.setImageResource(R.id.hot_push, 0);
                helper.getView(R.id.hot_push_rail).setVisibility(View.GONE);
                break;
        }
        helper.setText(R.id.hot_tag, item.getType());
        helper.setText(R.id.hot_tag, item.getType());
        ImageLoader.into(mContext, item.getRoom_thumb(), (ImageView) helper.getView(R.id.hot_img));
    }
}

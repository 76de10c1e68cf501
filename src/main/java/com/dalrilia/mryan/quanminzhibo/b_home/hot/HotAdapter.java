/*
 * Binds HotBean rooms into the single item_hot layout with the same mapping HomeAdapter uses for
 * room cards: name, topic, viewer count, push badge, tag text and thumbnail. The Context passed to
 * the constructor is the one used to load images. changeType holds a separate mapping from
 * category names to tag icons.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.hot;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.HotBean;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.math.BigDecimal;

public class HotAdapter extends BaseQuickAdapter<HotBean, BaseViewHolder> {

    /**
     * Kept for ImageLoader, which needs a Context for each thumbnail load.
     */
    private Context context;

    public HotAdapter(Context context) {
        // Passing one layout id makes every row use item_hot.
        super(R.layout.item_hot);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBean item) {
        helper.setText(R.id.hot_user_name, item.getNick_name());
        helper.setText(R.id.hot_room_name, item.getTopic());
        helper.setText(R.id.hot_sum, FormUnitUtils.form(BigDecimal.valueOf(item.getRoom_user_count()), "w"));
        // Rows are recycled, so the rail is made visible again before the push value decides
        // whether to hide it.
        helper.getView(R.id.hot_push_rail).setVisibility(View.VISIBLE);
        // 1 to 3 pick the ranking badges and 4 picks the push badge; any other value falls to
        // default.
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
                // Resource 0 clears the image so a recycled row does not keep an older badge.
                helper.setImageResource(R.id.hot_push, 0);
                helper.getView(R.id.hot_push_rail).setVisibility(View.GONE);
                break;
        }
        helper.setText(R.id.hot_tag, item.getType());
        helper.setText(R.id.hot_tag, item.getType());
        ImageLoader.into(context, item.getRoom_thumb(), (ImageView) helper.getView(R.id.hot_img));
    }


    /**
     * Sets hot_tag_icon from the category name. The match is an exact String comparison, and
     * getType() must not be null, since a switch on a null String throws NullPointerException.
     */
    private void changeType(BaseViewHolder helper, HotBean item) {
        switch (item.getType()) {
            case "颜值":
                ((ImageView) (helper.getView(R.id.hot_tag_icon))).setImageResource(R.mipmap.type_icon_woman);
                break;
            case "才艺":
                ((ImageView) (helper.getView(R.id.hot_tag_icon))).setImageResource(R.mipmap.type_icon_micro);
                break;
            case "校园":
                ((ImageView) (helper.getView(R.id.hot_tag_icon))).setImageResource(R.mipmap.type_icon_school);
                break;
            case "约饭":
                ((ImageView) (helper.getView(R.id.hot_tag_icon))).setImageResource(R.mipmap.type_icon_new);
                break;
            case "模特":
                ((ImageView) (helper.getView(R.id.hot_tag_icon))).setImageResource(R.mipmap.type_icon_dance);
                break;
            case "女神":
                ((ImageView) (helper.getView(R.id.hot_tag_icon))).setImageResource(R.mipmap.type_icon_outdoors);
                break;
            case "男神":
                ((ImageView) (helper.getView(R.id.hot_tag_icon))).setImageResource(R.mipmap.type_icon_man);
                break;
            case "星座情感":
                ((ImageView) (helper.getView(R.id.hot_tag_icon))).setImageResource(R.mipmap.type_icon_emotion);
                break;
            case "猜你喜欢":
                ((ImageView) (helper.getView(R.id.hot_tag_icon))).setImageResource(R.mipmap.type_icon_musical);
                break;
            // A name matching none of the cases clears the icon by using resource 0.
            default:
                ((ImageView) (helper.getView(R.id.hot_tag_icon))).setImageResource(0);
                break;
        }
    }
}

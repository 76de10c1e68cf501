/*
 * Binds each live-room CityBean to an item_city grid cell. It shows the nickname and topic, a city
 * name looked up from the city id through AppUtils, a thumbnail loaded from its URL, and a status
 * view. The tag icon and tag text are hidden on every bind. changeType maps a room type label to a
 * tag icon, and any label it doesn't know gets resource 0.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.city;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.CityBean;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

/**
 * Both CityFragment and OurCityActivity use this adapter, with the same two-column grid and the
 * same click handling.
 */
public class CityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {

    /**
     * Needed by AppUtils.getCityName and ImageLoader, so it must be a live Context for as long as
     * rows are bound.
     */
    private Context context;

    public CityAdapter(Context context) {
        super(R.layout.item_city);
        this.context = context;
    }

    /**
     * Called by BaseQuickAdapter for each data row as it is bound. The setText calls chain because
     * each one returns the same helper.
     */
    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        //用户名、房间名、城市
        helper.setText(R.id.city_user_name,item.getNick_name())
                .setText(R.id.city_room_name,item.getTopic())
                .setText(R.id.city_city,AppUtils.getCityName(context, String.valueOf(item.getCity_id())));
        //根据http url显示图片
        ImageLoader.into(context,item.getRoom_thumb(),(ImageView)helper.getView(R.id.city_img));
        //设置不显示标签
        helper.getView(R.id.city_tag_icon).setVisibility(View.GONE);
        // Both tag views are set to GONE on every bind, so a recycled cell never shows a tag from
        // an earlier row.
        helper.getView(R.id.city_tag).setVisibility(View.GONE);

        // Only status 1 shows the status view, and any other value hides it. Both branches are
        // needed because recycled cells keep the visibility of their previous row.
        helper.getView(R.id.city_status).setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the type label into the tag text, then picks the icon by exact string match. A null
     * type would throw NullPointerException at the switch.
     */
    private void changeType(BaseViewHolder helper, CityBean item) {
        helper.setText(R.id.city_tag, item.getType());
        switch (item.getType()) {
            case "新人":
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(R.mipmap.type_icon_new);
                break;
            case "颜值":
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(R.mipmap.type_icon_woman);
                break;
            case "唱歌":
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(R.mipmap.type_icon_micro);
                break;
            case "跳舞":
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(R.mipmap.type_icon_dance);
                break;
            case "乐器":
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(R.mipmap.type_icon_musical);
                break;
            case "男神":
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(R.mipmap.type_icon_man);
                break;
            case "校园":
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(R.mipmap.type_icon_school);
                break;
            case "脱口秀":
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(R.mipmap.type_icon_talk);
                break;
            case "户外生活":
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(R.mipmap.type_icon_outdoors);
                break;
            case "星座情感":
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(R.mipmap.type_icon_emotion);
                break;
            // An unknown label, for example an empty string, sets resource id 0, which leaves the
            // tag icon with no image.
            default:
                ((ImageView)helper.getView(R.id.city_tag_icon)).setImageResource(0);
                break;
        }
    }

}

/*
 * Binds each NearbyBean to one item_nearby row: the room topic, the nickname and a formatted
 * distance are set as text, and the thumbnail is loaded with ImageLoader. The tag text and tag
 * icon are hidden on every bind. The distance helpers turn a metre value into a short "m" or "km"
 * string.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.nearby;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.NearbyBean;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.text.DecimalFormat;

public class NearbyAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> {

    /**
     * Every row uses the same item_nearby layout, so the adapter has a single view type.
     */
    public NearbyAdapter() {
        super(R.layout.item_nearby);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {
        helper.setText(R.id.nearby_room_name, item.getTopic())
                .setText(R.id.nearby_user_name, item.getNick_name())
                .setText(R.id.nearby_km, fromDistance(item.getDistance()));
        // Both tag views are hidden on every bind, so a recycled row never shows tag state from an
        // earlier item.
        helper.getView(R.id.nearby_tag_icon).setVisibility(View.GONE);
        helper.getView(R.id.nearby_tag).setVisibility(View.GONE);
        ImageLoader.into(mContext, item.getRoom_thumb(), (ImageView) helper.getView(R.id.nearby_img));
    }

    /**
     * Values below 1 give a fixed label. Other values are truncated to whole kilometres. Past 100
     * km, the city name looked up by cid replaces the number: 250000 gives kmInt 250, which is
     * over 100, so the city name is shown.
     */
    private String fromDistance(double distance, int cid) {
        String km;
        if (distance < 1) {
            km = "不足1km";
        } else {
            int kmInt = (int) (distance / 1000);
            if (kmInt > 100) {
                km = AppUtils.getCityName(mContext, String.valueOf(cid));
            } else {
                km = kmInt + "km";
            }
        }
        return km;
    }

    /**
     * Under 1000 the value is shown in metres with one decimal, so 850.26 becomes "850.3m".
     * Otherwise it is truncated to whole kilometres before formatting, so 2750 becomes kmInt 2 and
     * then "2.0km", with no rounding up.
     */
    private String fromDistance(double distance) {
        String km;
        DecimalFormat df = new DecimalFormat("######0.0");
        if (distance < 1000) {
            km = df.format(distance).trim() + "m";
        } else {
            int kmInt = (int) (distance / 1000);
            km = df.format(kmInt).trim() + "km";
        }
        return km;
    }

    /**
     * Sets the tag text to the item's type and picks a matching icon for each known category
     * string. Any other type sets resource 0, which clears the icon.
     */
    private void changeType(BaseViewHolder helper, NearbyBean item) {
        helper.setText(R.id.nearby_tag, item.getType());
        switch (item.getType()) {
            case "新人":
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(R.mipmap.type_icon_new);
                break;
            case "颜值":
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(R.mipmap.type_icon_woman);
                break;
            case "唱歌":
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(R.mipmap.type_icon_micro);
                break;
            case "跳舞":
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(R.mipmap.type_icon_dance);
                break;
            case "乐器":
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(R.mipmap.type_icon_musical);
                break;
            case "男神":
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(R.mipmap.type_icon_man);
                break;
            case "校园":
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(R.mipmap.type_icon_school);
                break;
            case "脱口秀":
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(R.mipmap.type_icon_talk);
                break;
            case "户外生活":
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(R.mipmap.type_icon_outdoors);
                break;
            case "星座情感":
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(R.mipmap.type_icon_emotion);
                break;
            default:
                ((ImageView) helper.getView(R.id.nearby_tag_icon)).setImageResource(0);
                break;
        }
    }
}

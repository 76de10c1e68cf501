/*
 * Builds the list of video effect entries for a RecyclerView from a JSON array in the app assets.
 * Each entry takes its name from the description field and its icon from mipmaps at the same
 * index. All entries use one view type, bound to item_filter_view in convert.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class  FilterRecyclerAdapter extends BaseMultiItemQuickAdapter<ImageResourceObj, BaseViewHolder> {
    private static final int ITEM_STICKER = 1;
    /**
     * Icons are matched to JSON entries by position, so the asset must list at most these 11
     * entries in matching order; a twelfth entry throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] mipmaps =
            { R.mipmap.icon_video_effects_wave,R.mipmap.icon_video_effect_chunchun,R.mipmap.icon_video_effects_shake,R.mipmap.icon_video_effects_image,
            R.mipmap.icon_video_effects_soul,R.mipmap.icon_video_effect_liuxing,
            R.mipmap.icon_video_effect_qingshuang, R.mipmap.icon_video_effects_love_letter,
            R.mipmap.icon_video_effects_cherry,
            R.mipmap.icon_video_effects_turn,R.mipmap.icon_video_effects_xsingal};
    private OnDeleteListener onDeleteListener;

    @Override
    protected void convert(BaseViewHolder helper, ImageResourceObj item) {

        // Types other than ITEM_STICKER bind nothing, though this adapter only ever creates that
        // type.
        switch (item.getItemType()) {
            case ITEM_STICKER:
                ((ImageView) helper.getView(R.id.item_filter_head)).setImageResource(item.normalImage);

                helper.setText(R.id.item_filter_name,item.imageName);
                helper.getView(R.id.item_filter_name).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener){
        this.onDeleteListener=onDeleteListener;
    }
    public FilterRecyclerAdapter(Context context){
        // getFilterFxData is static because it runs as the argument to super, before any instance
        // member can be used.
        super(getFilterFxData(context));
        addItemType(ITEM_STICKER, R.layout.item_filter_view);
    }


    private static List<ImageResourceObj> getFilterFxData(Context context) {
        List<ImageResourceObj> list = new ArrayList<>();
        String excuteVideoEffects= AppUtils.jsonFormAssets(context,"video_effects_package/videoEffects.json");
        JSONArray objects= JSON.parseArray(excuteVideoEffects);
        for(int i=0;i<objects.size();i++){
            JSONObject json=objects.getJSONObject(i);
            ImageResourceObj  imageResourceObj=   new ImageResourceObj(ITEM_STICKER);
            imageResourceObj.normalImage=mipmaps[i];

            // getString yields null when description is absent, which leaves the name view empty.
            imageResourceObj.imageName=json.getString("description");
            list.add(imageResourceObj);
        }
        return list;
    }

    public interface OnDeleteListener{
        void onDeleteCallback();
    }
}

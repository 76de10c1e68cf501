/*
 * Binds VideoBean items into rows of item_view_video_list: each row's container height is adjusted
 * through ViewSizeUtils with the values 8 and 10, then the title, praise count and icon are filled
 * in.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;

public class VideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private Context context;

    public VideoAdapter(Context context) {
        super(R.layout.item_view_video_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ViewSizeUtils.alterHeightSize(helper.getView(R.id.video_list_layout), Double.valueOf(8), Double.valueOf(10));
        // A null item keeps the resized row but leaves the recycled row's old text and image in
        // place.
        if (item != null) {
            helper.setText(R.id.video_list_title, item.getTitle());
            helper.setText(R.id.video_list_num, String.valueOf(item.getPraiseCount()));
            ImageLoader.into(context, item.getIcon(), (ImageView) helper.getView(R.id.video_list_cover));
        }
    }

}

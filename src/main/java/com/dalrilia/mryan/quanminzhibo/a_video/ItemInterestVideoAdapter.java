/*
 * Shows each video in the nested interest list as a cover image loaded from the video's icon URL.
 */
package com.dalrilia.mryan.quanminzhibo.a_video;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class ItemInterestVideoAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private Context context;

    public ItemInterestVideoAdapter(Context context) {
        super(R.layout.item_interest_video);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        // Binds only the cover image; no text or click handling is set up here.
        ImageLoader.into(context, item.getIcon(), (ImageView) helper.getView(R.id.item_interest_cover));
    }
}

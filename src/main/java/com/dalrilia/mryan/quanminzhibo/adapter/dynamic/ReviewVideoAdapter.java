/*
 * Shows review videos as rows of item_review_video, loading each item's videoIcon image into the
 * row's rounded cover view through ImageLoader with the context stored at construction.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.dynamic;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.CustomRoundAngleImageView;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.FindFollowBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class ReviewVideoAdapter extends BaseQuickAdapter<FindFollowBean.ReviewVideo, BaseViewHolder> {

    private Context context;

    public ReviewVideoAdapter(Context context) {
        super(R.layout.item_review_video);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindFollowBean.ReviewVideo item) {
        // A null item is skipped, and the row's cover is not reset.
        if (item != null) {
            ImageLoader.into(context,
                    item.videoIcon,
                    helper.<CustomRoundAngleImageView>getView(R.id.cover));
        }
    }
}

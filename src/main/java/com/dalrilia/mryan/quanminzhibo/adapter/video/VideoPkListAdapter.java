/*
 * Lists VideoBean covers in ranked order, labelling the first three rows NO.1 to NO.3, using
 * BaseQuickAdapter's data list and convert callback. notfyAdapter refills the list and redraws
 * every row, so the labels follow the new order.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.video;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;

import java.util.List;

public class VideoPkListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public VideoPkListAdapter() {
        super(R.layout.item_video_pk_list_view);
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of failing when the base class holds no data list.
        return getData() == null ? 0 : getData().size();
    }

    public void notfyAdapter(List<VideoBean> list) {
        getData().clear();
        getData().addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        // Rank labels depend on the holder's position: positions 0, 1 and 2 show NO.1, NO.2 and
        // NO.3, and every later row hides the label. Hiding it also clears a label left on a
        // recycled holder.
        if (helper.getPosition() == 0) {
            helper.getView(R.id.tv_item_video_pk_rank).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_video_pk_rank, "NO.1");
        } else if (helper.getPosition() == 1) {
            helper.getView(R.id.tv_item_video_pk_rank).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_video_pk_rank, "NO.2");
        } else if (helper.getPosition() == 2) {
            helper.getView(R.id.tv_item_video_pk_rank).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_video_pk_rank, "NO.3");
        } else {
            helper.getView(R.id.tv_item_video_pk_rank).setVisibility(View.GONE);
        }
        ViewSizeUtils.alterHeightSize(helper.getView(R.id.video_pk_list_layout), 8, 10);
        // deleteStatus 1 shows the fixed deleted image; any other value loads the icon with a
        // default placeholder.
        if (item.getDeleteStatus() == 1) {
            ((ImageView) helper.getView(R.id.iv_item_video_pk_coverimg)).setImageResource(R.drawable.iv_video_del_item_icon);
        } else {
            ImageLoader.into(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_item_video_pk_coverimg), R.drawable.iv_video_def_item_icon);
        }
    }
}

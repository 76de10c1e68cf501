/*
 * Lists VideoChainsInfo items as cover images, each with its number shown as a rank label, using
 * BaseQuickAdapter's data list and convert callback. notfyAdapter refills that list and redraws.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.video;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.VideoChainsInfo;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;

import java.util.List;

public class VideoCoverListAdapter extends BaseQuickAdapter<VideoChainsInfo, BaseViewHolder> {

    public VideoCoverListAdapter() {
        super(R.layout.item_video_append_list_view);
    }

    @Override
    public int getItemCount() {
        // Returns 0 instead of failing when the base class holds no data list.
        return getData() == null ? 0 : getData().size();
    }

    public void notfyAdapter(List<VideoChainsInfo> list) {
        // The items are copied into the adapter's own list rather than kept by reference.
        getData().clear();
        getData().addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoChainsInfo item) {
        ViewSizeUtils.alterHeightSize(helper.getView(R.id.video_append_list_layout), 8, 10);
        // deleteStatus 1 shows the fixed deleted image; otherwise the icon is loaded with a
        // default placeholder.
        if (item.getDeleteStatus() == 1) {
            ((ImageView) helper.getView(R.id.iv_item_video_append_coverimg)).setImageResource(R.drawable.iv_video_del_item_icon);
        } else {
            ImageLoader.into(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_item_video_append_coverimg), R.drawable.iv_video_def_item_icon);
        }
        // Appending an empty string turns the number into text, so 7 becomes "7".
        helper.setText(R.id.tv_item_video_append_rank, item.getNum() + "");
    }
}

/*
 * Binds each VideoBean into one row of the item_view_video_list layout for a BaseQuickAdapter
 * list. convert resizes the row, shows or hides the live badge from the room status, fills in the
 * title and praise count, and loads the cover image through ImageLoader using the Context captured
 * in the constructor.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.vedio;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;

public class VideoListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private Context context;
    public VideoListAdapter(Context context) {
        super(R.layout.item_view_video_list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        // The row is resized before the null check, so even a null item gets a sized row; the 8
        // and 10 are passed to ViewSizeUtils unchanged.
        ViewSizeUtils.alterHeightSize(helper.getView(R.id.video_list_layout),8,10);
        if (item != null){
            if (item.getRoom() != null){
                // Status 1 shows the live badge and any other status hides it; when the room is
                // null the badge visibility is left as it was.
                if (item.getRoom().getStatus() == 1){
                    helper.setVisible(R.id.video_list_live_status,true);
                }else {
                    helper.setVisible(R.id.video_list_live_status,false);
                }
            }
            helper.setText(R.id.video_list_title,item.getTitle());
            helper.setText(R.id.video_list_num,String.valueOf(item.getPraiseCount()));
            ImageLoader.into(context,item.getIcon(),((ImageView)helper.getView(R.id.video_list_cover)));
            Log.e("获取图片"+item.getIcon());
        }
    }
}

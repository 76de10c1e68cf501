/*
 * Binds VideoBean items to the item_mydynamic row: the title, praise and reviewer counts, the
 * cover image and a status badge. The context given to the constructor is used for image loading,
 * and a delete listener can be stored through setOnClickDeleteVideo.
 */
package com.dalrilia.mryan.quanminzhibo.b_home.vedio;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;

public class MyVideoListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    private OnDeleteVideoListener onDeleteVideoListener = null;
    private Context context;

    public MyVideoListAdapter(Context context) {
        super(R.layout.item_mydynamic);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        ViewSizeUtils.alterHeightSize(helper.getView(R.id.video_list_layout), 8.0, 10.0);
        helper.setText(R.id.video_list_title, item.getTitle());
        helper.setText(R.id.item_my_num, String.valueOf(item.getPraiseCount()));
        helper.setText(R.id.item_my_comment_num, String.valueOf(item.getReviewerCount()));
        ImageLoader.into(context, item.getIcon() , (ImageView) helper.getView(R.id.video_list_cover));
        // The status view is hidden on every bind; status 0, 1 and 2 each choose a different
        // background, and any other value keeps whatever background the view already had from an
        // earlier bind.
        helper.getView(R.id.video_list_status).setVisibility(View.GONE);
        if (item.getStatus() == 0){
            helper.getView(R.id.video_list_status).setBackgroundResource(R.mipmap.video_in_review);
        }
        if (item.getStatus() == 1){
            helper.getView(R.id.video_list_status).setBackgroundResource(R.mipmap.video_already_published);
        }
        if (item.getStatus() == 2){
            helper.getView(R.id.video_list_status).setBackgroundResource(R.mipmap.video_fail);
        }
    }

    public void setOnClickDeleteVideo(OnDeleteVideoListener onDeleteVideoListener) {
        this.onDeleteVideoListener = onDeleteVideoListener;
    }

    /**
     * Callback that receives the VideoBean an action applies to.
     */
    public interface OnDeleteVideoListener {
        void onDeleteClick(VideoBean item);
    }

}

/*
 * BaseQuickAdapter for chain video rows built from VideoNumVo, with labels chosen by the pkType
 * given at construction. Type 1 uses the launch strings, type 2 the join strings, and any other
 * type leaves the count and level views untouched. A deleted video (deleteStatus 1) shows a
 * placeholder image and hides play. Otherwise the thumbnail loads and play opens the player.
 * Detail opens the append screen for the row's videoId.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.bean.VideoNumVo;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.NumberConvertUtils;

public class ChainsAdapter extends BaseQuickAdapter<VideoNumVo, BaseViewHolder> {

    private int mPkType;
    private Context mContext;

    public ChainsAdapter(Context context, int pkType) {
        super(R.layout.item_my_chain);
        this.mContext = context;
        this.mPkType = pkType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoNumVo item) {
        // The num value is formatted by NumberConvertUtils and appended to the localized label.
        helper.setText(R.id.chains, mContext.getApplicationContext().getResources().getString(R.string.item_chains_txt) + NumberConvertUtils.convertToString(item.num));
        if (mPkType == 1) {
            helper.setText(R.id.count, mContext.getApplicationContext().getResources().getString(R.string.item_chains_launch_count_txt) + NumberConvertUtils.convertToString(item.count));
            helper.setText(R.id.level, mContext.getApplicationContext().getResources().getString(R.string.item_chains_launch_level_txt) + item.level);
        } else if (mPkType == 2) {
            helper.setText(R.id.count, mContext.getApplicationContext().getResources().getString(R.string.item_chains_join_count_txt) + NumberConvertUtils.convertToString(item.count));
            helper.setText(R.id.level, mContext.getApplicationContext().getResources().getString(R.string.item_chains_join_level_txt) + item.level);
        }
        // Play is made visible on every bind, because a recycled holder may have hidden it for a
        // deleted row.
        helper.getView(R.id.play).setVisibility(View.VISIBLE);
        if (item.deleteStatus==1){
            ((ImageView) helper.getView(R.id.icon)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.into(mContext,R.drawable.iv_video_del_icon, (ImageView) helper.getView(R.id.icon));
            helper.getView(R.id.play).setVisibility(View.GONE);
        }else  ImageLoader.smallVideoBackground(mContext, item.icon, (ImageView) helper.getView(R.id.icon));
        helper.getView(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only deleteStatus 0 starts playback. For example, a value of 2 loads the
                // thumbnail and shows play, but tapping it does nothing.
                if (item.deleteStatus==0){
                    // The player receives just the file name, music name and icon copied from the
                    // row.
                    VideoBean video = new VideoBean();
                    video.setFileName(item.fileName);
                    video.setMusicName(item.musicName);
                    video.setIcon(item.icon);
                    ActivityLauncher.startOnlyPlayerVideoActivity(mContext, video);
                }
            }
        });
        helper.getView(R.id.detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail tap works for deleted rows too, since it checks no status.
                ActivityLauncher.startVideoAppendLoongActivity(mContext, item.videoId);
            }
        });
    }
}

/*
 * BaseQuickAdapter for the user's PK video rows built from VideoNumVo: a PK count, a likes count
 * and a rank, each with a localized label. A deleted video (deleteStatus 1) shows a placeholder
 * and hides play; any other status loads the thumbnail. Play opens the player only for
 * deleteStatus 0. Detail opens the PK list for videoId, and share opens a share dialog with the
 * row's shareUrl. Convert does not read the pk type that the second constructor stores.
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
import com.dalrilia.mryan.quanminzhibo.z_util.DialogUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.NumberConvertUtils;

public class PkAdapter extends BaseQuickAdapter<VideoNumVo, BaseViewHolder> {
    private Context mContext;
    private int mPkType;

    public PkAdapter(Context context) {
        super(R.layout.item_my_pk);
        this.mContext = context;
    }

    public PkAdapter(Context context, int pkType) {
        super(R.layout.item_my_pk);
        this.mContext = context;
        this.mPkType = pkType;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VideoNumVo item) {
        // num feeds the count label and count feeds the likes label, both formatted by
        // NumberConvertUtils.
        helper.setText(R.id.count, mContext.getApplicationContext().getResources().getString(R.string.item_pk_txt) + NumberConvertUtils.convertToString(item.num));
        helper.setText(R.id.likes, mContext.getApplicationContext().getResources().getString(R.string.item_pk_likes_txt) + NumberConvertUtils.convertToString(item.count));
        helper.setText(R.id.rank, mContext.getApplicationContext().getResources().getString(R.string.item_pk_level_txt) + item.level);
        // Play is reset to visible on each bind, because recycled holders may carry the hidden
        // state from a deleted row.
        helper.getView(R.id.play).setVisibility(View.VISIBLE);
        if (item.deleteStatus == 1) {
            ((ImageView) helper.getView(R.id.icon)).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ImageLoader.into(mContext, R.drawable.iv_video_del_icon, (ImageView) helper.getView(R.id.icon));
            helper.getView(R.id.play).setVisibility(View.GONE);
        } else ImageLoader.smallVideoBackground(mContext, item.icon, (ImageView) helper.getView(R.id.icon));
        helper.getView(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than 0 makes the tap do nothing.
                if (item.deleteStatus == 0) {
                    VideoBean mVideo = new VideoBean();
                    mVideo.setFileName(item.fileName);
                    mVideo.setMusicName(item.musicName);
                    mVideo.setIcon(item.icon);
                    ActivityLauncher.startOnlyPlayerVideoActivity(mContext, mVideo);
                }
            }
        });
        helper.getView(R.id.detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail and share taps do not check deleteStatus, so they act on deleted rows
                // too.
                ActivityLauncher.startVideoPkListActivity(mContext, item.videoId);
            }
        });
        helper.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showShareDialog2(mContext, item.shareUrl);
            }
        });
    }
}

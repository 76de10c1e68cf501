/*
 * Fills the horizontal strip of tiles inside one followed-user row. When a PlayerBean has been
 * supplied, position 0 becomes a live tile showing the owner's avatar that opens OverActivity.
 * Every other position shows a video cover with the play icon. The outer adapter must call
 * addPlayerBean and insert a placeholder item at index 0 before binding for the live tile to line
 * up.
 */
package com.dalrilia.mryan.quanminzhibo.b_attention;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.IntentManager;
import com.dalrilia.mryan.quanminzhibo.a_app.OverActivity;
import com.dalrilia.mryan.quanminzhibo.a_bean.PlayerBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.VideoBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

class ItemFollowVideoListAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {


    private PlayerBean playerBean;

    private  Context context;

    public ItemFollowVideoListAdapter(Context context) {
        super(R.layout.item_item_follow_videolist_adapter);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBean item) {
        // The live tile is chosen by layout position rather than by the item, so whatever bean
        // sits at index 0 is drawn as the stream.
        if (playerBean != null && helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.iv_follow_play,false);
            helper.setVisible(R.id.iv_living_follow,true);
            ImageLoader.into(context,playerBean.getOwAvatar(), (ImageView) helper.getView(R.id.iv_rv_item_bg));
            helper.getView(R.id.iv_rv_item_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.startActivity(context, OverActivity.class, getPlayerBean());
                }
            });
        } else {
            helper.setVisible(R.id.iv_follow_play,true);
            helper.setVisible(R.id.iv_living_follow,false);
            // Recycled holders may still carry the live tile's click listener, so it is removed
            // and clicking is disabled for ordinary video tiles.
            helper.getView(R.id.iv_rv_item_bg).setOnClickListener(null);
            helper.getView(R.id.iv_rv_item_bg).setClickable(false);
            // With an empty icon, no load is started and the ImageView keeps its current drawable.
            if (!TextUtils.isEmpty(item.getIcon())){
                ImageLoader.into(context,item.getIcon(), (ImageView) helper.getView(R.id.iv_rv_item_bg));
            }

        }
    }


    public void addPlayerBean(PlayerBean playerBean) {
        this.playerBean = playerBean;
    }

    public PlayerBean getPlayerBean() {
        return playerBean;
    }
}

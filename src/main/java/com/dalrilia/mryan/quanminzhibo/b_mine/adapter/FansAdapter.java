/*
 * BaseQuickAdapter that binds FansListBean rows into item_my_fans: nickname, avatar,
 * identification badge, gender icon and level icon. The badge shows in the small circle only when
 * the identification status is 1, and it is hidden for any other status. qmzhImageView holds only
 * the head view of the row most recently bound, and it is used only within convert. Gender 2
 * selects sy_nv, and any other value selects sy_nan.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.FansListBean;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;

public class FansAdapter extends BaseQuickAdapter<FansListBean, BaseViewHolder> {
    private QmzhImageView qmzhImageView;

    public FansAdapter() {
        super(R.layout.item_my_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansListBean item) {
        helper.setText(R.id.fans_name, item.getNickName());
        qmzhImageView = helper.getView(R.id.fans_head);
        ImageLoader.avatar(mContext, item.getIcon(), qmzhImageView.getBigCircleImageView());
        if (item.getvIdentificationResVo().getStatus() == 1) {
            qmzhImageView.SmallHide(false);
            ImageLoader.avatar(mContext, item.getvIdentificationResVo().getvIconUrl(), qmzhImageView.getSmallCircleImageView());
        } else {
            qmzhImageView.SmallHide(true);
        }
        ((ImageView) helper.getView(R.id.fans_sex)).setImageResource(item.getGender() == 2 ? R.mipmap.sy_nv : R.mipmap.sy_nan);
        LevelUtils.getInstance().formLevel((ImageView) helper.getView(R.id.fans_lv), item.getLevel());
    }
}

/*
 * Binds living-room ranking rows: a NO. rank label, an avatar inside a QmzhImageView, nickname,
 * gender icon, level image and a formatted total amount. The hosting fragment calls setStartAtFour
 * to say whether the top three sit in a header, and the rank label is derived from the row's
 * layout position to match.
 */
package com.dalrilia.mryan.quanminzhibo.c_rank;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RankUserInfoBean;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.FormUnitUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.LevelUtils;

class LivingRoomRankAdapter extends BaseQuickAdapter<RankUserInfoBean,BaseViewHolder> {

    private Context context;
    /**
     * False numbers rows from NO.1; true continues the numbering after the three header entries.
     */
    private boolean startAtFour = false;

    public LivingRoomRankAdapter(Context context) {
        super(R.layout.item_living_room_rank_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankUserInfoBean item) {

        // With the header at layout position 0, the first row has position 1 and shows NO.4.
        // Without a header, the first row has position 0 and shows NO.1.
        if (startAtFour)
            helper.setText(R.id.number,"NO."+(helper.getLayoutPosition()+3));
        else
            helper.setText(R.id.number,"NO."+(helper.getLayoutPosition()+1));

        ImageLoader.avatar(context,item.icon,((QmzhImageView)helper.getView(R.id.user_avatar)).getBigCircleImageView());
        helper.setText(R.id.nickname,item.nickName);
        // Gender 1 picks sy_nan and every other value picks sy_nv, unlike ContributionAdapter,
        // where only 2 picks sy_nv.
        if (item.gender ==1)
            helper.setImageResource(R.id.sex,R.mipmap.sy_nan);
        else
            helper.setImageResource(R.id.sex,R.mipmap.sy_nv);
        LevelUtils.getInstance().formLevel((ImageView)helper.getView(R.id.level),item.level);

        helper.setText(R.id.ticket,FormUnitUtils.formOne(item.totalAmount,"w")+"民票");
    }

    /**
     * Takes effect only for rows bound afterwards, since nothing here rebinds the rows already
     * shown.
     */
    public void setStartAtFour(boolean startAtFour) {
        this.startAtFour = startAtFour;
    }
}

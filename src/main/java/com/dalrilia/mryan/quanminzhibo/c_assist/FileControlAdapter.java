/*
 * Adapter that binds each RoomAdminBean to an item_filecontrol row, showing the avatar, a small
 * verification icon and the nickname.
 */
package com.dalrilia.mryan.quanminzhibo.c_assist;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomAdminBean;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class FileControlAdapter extends BaseQuickAdapter<RoomAdminBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Holds the image view of the row bound most recently; convert overwrites it for each row.
     */
    private QmzhImageView qmzhImageView;

    public FileControlAdapter(Context context) {
        super(R.layout.item_filecontrol);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomAdminBean item) {
        qmzhImageView = helper.getView(R.id.item_control_iv_head);
        //头像
        ImageLoader.avatar(mContext, item.getIcon(), qmzhImageView.getBigCircleImageView());
        // Status 1 loads the verification icon into the small circle. Any other status clears the
        // drawable so that a recycled row does not keep the previous user's icon.
        // getvIdentificationResVo must return non-null here.
        if (item.getvIdentificationResVo().getStatus() == 1) {
            ImageLoader.avatar(mContext, item.getvIdentificationResVo().getvIconUrl(), qmzhImageView.getSmallCircleImageView());
        } else {
            qmzhImageView.getSmallCircleImageView().setImageDrawable(null);
        }
        //昵称
        helper.setText(R.id.item_control_tv_name, item.getNickName());
        setOnClick(helper, item);
    }

    private void setOnClick(BaseViewHolder helper, RoomAdminBean item) {
        helper.getView(R.id.item_control_iv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

}

/*
 * Adapter that binds each RoomAdminBean to an item_live_room_admin row, showing the avatar,
 * verification badge, nickname and a fixed type label. Tapping the row's remove control opens a
 * confirmation dialog. Confirming passes the row's bean to the listener set through
 * setOnClickListener, and nothing happens if no listener is set. The adapter does not remove the
 * row itself.
 */
package com.dalrilia.mryan.quanminzhibo.c_assist;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomAdminBean;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.widget.AlertDialog;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class LiveRoomAdminAdapter extends BaseQuickAdapter<RoomAdminBean, BaseViewHolder> {
    private Context mContext;
    private QmzhImageView qmzhImageView;
    private LiveRoomAdminAdapter.OnClickListener onClickListener;
    public LiveRoomAdminAdapter(Context context) {
        super(R.layout.item_live_room_admin);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomAdminBean item) {
        qmzhImageView = helper.getView(R.id.item_control_iv_head);
        //头像
        ImageLoader.avatar(mContext, item.getIcon(), qmzhImageView.getBigCircleImageView());
        // Status 1 shows the badge and loads its icon. Other statuses hide it with INVISIBLE,
        // which keeps its space in the layout.
        if (item.getvIdentificationResVo().getStatus() == 1) {
            qmzhImageView.getSmallCircleImageView().setVisibility(View.VISIBLE);
            ImageLoader.avatar(mContext, item.getvIdentificationResVo().getvIconUrl(), qmzhImageView.getSmallCircleImageView());
        } else {
            qmzhImageView.getSmallCircleImageView().setVisibility(View.INVISIBLE);
        }
        //昵称
        helper.setText(R.id.item_control_tv_name, item.getNickName());
        // Every row gets the same type label, taken from the string resource.
        helper.setText(R.id.item_control_type,mContext.getString(R.string.live_room_admin_type_all));
        setOnClick(helper, item);
    }

    private void setOnClick(BaseViewHolder helper, RoomAdminBean item) {
        helper.getView(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A new listener is set on each bind, so the dialog uses the item from the row's current
        // binding.
        helper.getView(R.id.item_control_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(mContext).builder().setTitle("是否移除该用户管理员权限？").setPositiveButton("移除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check lets the adapter work without a listener; in that case,
                        // confirming does nothing here.
                        if(onClickListener != null){
                            onClickListener.onRemove(item);
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });
    }

    /**
     * Callback for a confirmed removal, which receives the bean of the chosen row.
     */
    public interface OnClickListener{
        void onRemove(RoomAdminBean item);
    }

    /**
     * Replaces any earlier listener; passing null stops removal callbacks.
     */
    public void setOnClickListener(LiveRoomAdminAdapter.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }


}

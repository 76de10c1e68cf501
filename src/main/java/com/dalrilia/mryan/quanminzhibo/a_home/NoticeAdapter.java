/*
 * Binds each NoticeBean to an item_hot_yg row by loading its banner image URL into the row's image
 * view through ImageLoader.
 */
package com.dalrilia.mryan.quanminzhibo.a_home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.NoticeBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    public NoticeAdapter() {
        super(R.layout.item_hot_yg);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {
        ImageLoader.into(mContext,item.getBannerImg(),(ImageView)helper.getView(R.id.hot_img_yg));
    }
}

/*
 * Binds MyBean items to the item_my_video layout; convert reads no item data and only resizes each
 * cell's height through ViewSizeUtils with the arguments 2 and 3.
 */
package com.dalrilia.mryan.quanminzhibo.c_my_center;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.MyBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ViewSizeUtils;

public class MyAdapter extends BaseQuickAdapter<MyBean, BaseViewHolder> {

    public MyAdapter() {
        super(R.layout.item_my_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBean item) {
        ViewSizeUtils.alterHeightSize(helper.getView(R.id.my_video_rl), 2, 3);

    }
}

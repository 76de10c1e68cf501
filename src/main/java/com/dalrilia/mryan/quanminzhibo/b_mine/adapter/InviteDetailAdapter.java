/*
 * Adapter that inflates item_invite_detail rows for InviteDetailBean items. Its convert sets no
 * views, so each row shows the layout as inflated.
 */
package com.dalrilia.mryan.quanminzhibo.b_mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.InviteDetailBean;

public class InviteDetailAdapter extends BaseQuickAdapter<InviteDetailBean, BaseViewHolder> {

    public InviteDetailAdapter() {
        super(R.layout.item_invite_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteDetailBean item) {

    }
}

/*
 * Binds each about entry to an item_about row by writing its title into the row's single text
 * view.
 */
package com.dalrilia.mryan.quanminzhibo.c_setting;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.AboutBean;

public class AboutAdapter extends BaseQuickAdapter<AboutBean, BaseViewHolder> {

    /**
     * Passes the row layout to the base adapter, which inflates it for each entry.
     */
    public AboutAdapter() {
        super(R.layout.item_about);
    }

    @Override
    protected void convert(BaseViewHolder helper, AboutBean item) {
        TextView tv = helper.getView(R.id.about_tv);
        tv.setText(item.getTitle());
    }
}

/*
 * Binds each ClassifyBean to the item_classify layout, showing only its type name in classify_tv.
 */
package com.dalrilia.mryan.quanminzhibo.c_classify;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.ClassifyBean;

public class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean, BaseViewHolder> {
    public ClassifyAdapter() {
        // One layout serves every item, so all categories render alike.
        super(R.layout.item_classify);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassifyBean item) {
        helper.setText(R.id.classify_tv, item.getType_name());
    }
}

/*
 * Binds RecommendVideoBean items to rows of item_search_recommend_view and shows only each item's
 * title.
 */
package com.dalrilia.mryan.quanminzhibo.b_seek;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;

public class RecommendVideoAdapter extends BaseQuickAdapter<RecommendVideoBean, BaseViewHolder> {
    private Context context;

    public RecommendVideoAdapter(Context context) {
        super(R.layout.item_search_recommend_view);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendVideoBean item) {
        // A null item leaves the title as it was in the layout or in the recycled row.
        if (item != null) {
            helper.setText(R.id.title, item.title);
        }
    }
}

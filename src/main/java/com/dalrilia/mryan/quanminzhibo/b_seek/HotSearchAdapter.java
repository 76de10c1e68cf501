/*
 * Binds each hot search term to a row and puts an icon at the left of its text. The icon is chosen
 * from the row's adapter position: positions 1 to 3 get hot_search_h and later ones get
 * hot_search_m.
 */
package com.dalrilia.mryan.quanminzhibo.b_seek;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;

public class HotSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Drawable hotIcon;
    Context context;

    public HotSearchAdapter(Context context) {
        super(R.layout.item_hot_search);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The adapter position counts any header row, and a position of 0 or less takes the last
        // branch.
        int parentPosition = helper.getAdapterPosition();
        if (parentPosition > 0 && parentPosition <= 3) { //小于等于3 热
            hotIcon = context.getResources().getDrawable(R.mipmap.hot_search_h);
        } else if (parentPosition > 3) { //大于3 温
            hotIcon = context.getResources().getDrawable(R.mipmap.hot_search_m);
        } else {
            hotIcon = context.getResources().getDrawable(R.mipmap.hot_search_h);
        }

// 设置图片宽高
        hotIcon.setBounds(0, 0, hotIcon.getMinimumWidth(), hotIcon.getMinimumHeight());
// 把Drawable设置到textview中
        TextView item_tv = (TextView) helper.getView(R.id.item_tv);
        // The drawable's bounds must be set before this call, or no icon is drawn.
        item_tv.setCompoundDrawables(hotIcon, null, null, null);
        helper.setText(R.id.item_tv, item);
    }
}

/*
 * Feeds a list of ReportUserBean to an adapter view, building one centred TextView cell per item
 * and colouring it by the item's selected flag.
 */
package com.dalrilia.mryan.quanminzhibo.d_im_util;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Report reasons in the GridView of ReportUserActivity, one text cell each. The picked reason
 * (isClick) is drawn in the theme colour, the others in the normal text colour.
 */
public class ReportUserAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is 0 before setData; setData with null would make getCount throw.
     */
    private List<ReportUserBean> data = new ArrayList<>();

    /**
     * Keeps the given list itself, so changes the activity makes to it show on the next
     * notifyDataSetChanged.
     */
    public void setData(List<ReportUserBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ReportUserBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a cell this method made earlier, so the cast holds.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            // Gravity, size and padding are set only on new cells; a reused cell keeps them.
            textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // 10 dp converted to pixels and truncated: at density 2.625 it gives 26.25, so 26 px.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
        }
        ReportUserBean bean = getItem(position);
        // Text and colour are set on every call because a reused cell still shows its previous
        // item.
        textView.setText(bean.getName());
        textView.setTextColor(ContextCompat.getColor(parent.getContext(), bean.isClick() ? R.color.theme_color : R.color.text_color_1));
        return textView;
    }
}

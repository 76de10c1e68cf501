/*
 * Builds the filter picker's items in code, a 56dp icon over a label inside a vertical
 * LinearLayout, and binds them from FaceuConfig's filter names and icon resources. The item count
 * follows the names list, and an icon is set only where the icon array reaches that position.
 * Clicks do not change the selection here: the listener's owner reads the tag, calls
 * setSelectedPosition and must refresh the list for the frame to move.
 */
package com.alberio.wsrtc.faceunity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alberio.wsrtc.faceunity.FaceuConfig;
import com.alberio.wsrtc.faceunity.R;

/**
 * The filter row of the beauty dialog: one item (icon and name) per FaceuConfig filter name. Each
 * item's tag is its position as text, which the click listener reads; the selected item is
 * framed in faceunityRed.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    private final Context mContext;
    /**
     * -1 means no item is framed.
     */
    private int mSelectedPosition = -1;
    private View.OnClickListener mClickFilterListener;

    public FilterAdapter(Context context) {
        mContext = context;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public void setClickFilterListener(View.OnClickListener listener) {
        mClickFilterListener = listener;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sizes are in dp and converted with the screen density: at density 3, the 4dp padding is
        // 12 px and the icon is 168 px square.
        float density = mContext.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (4 * density);
        item.setPadding(padding, padding, padding, padding);
        ImageView icon = new ImageView(mContext);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(icon, new LinearLayout.LayoutParams((int) (56 * density), (int) (56 * density)));
        TextView name = new TextView(mContext);
        name.setGravity(Gravity.CENTER);
        item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FilterHolder(item, icon, name);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        int[] icons = FaceuConfig.getInstance().getFILTERS_RES_ARRAY();
        // Positions past the end of the icon array get no setImageResource call, so the holder
        // keeps whatever image it already had.
        if (position < icons.length) {
            holder.icon.setImageResource(icons[position]);
        }
        holder.name.setText(FaceuConfig.getInstance().getFILTERS_NAME()[position]);
        // 0 is transparent, which clears a frame left over from an earlier binding of a recycled
        // view.
        holder.itemView.setBackgroundColor(position == mSelectedPosition
                ? mContext.getResources().getColor(R.color.faceunityRed) : 0);
        // The tag is the only link from a clicked view back to its position, so the shared
        // listener has to parse it from text.
        holder.itemView.setTag(String.valueOf(position));
        holder.itemView.setOnClickListener(mClickFilterListener);
    }

    @Override
    public int getItemCount() {
        // The count follows the names list, which also keeps the name lookup in onBindViewHolder
        // within bounds.
        return FaceuConfig.getInstance().getFILTERS_NAME().length;
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        FilterHolder(View itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}

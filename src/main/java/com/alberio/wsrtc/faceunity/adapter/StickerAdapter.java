/*
 * Builds each sticker item as a bare 64dp ImageView and binds it from FaceuConfig's sticker icons.
 * The count is the shorter of the icon and file-name arrays, so every shown position has both an
 * icon and a file to load. Selection works as in the filter row: the listener reads the position
 * tag, and the owner calls setSelectedPosition and refreshes.
 */
package com.alberio.wsrtc.faceunity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alberio.wsrtc.faceunity.FaceuConfig;
import com.alberio.wsrtc.faceunity.R;

/**
 * The sticker (prop) row of the beauty dialog: one icon per FaceuConfig sticker, index-aligned
 * with the sticker file names (item 0 removes the sticker). Each item's tag is its position as
 * text, which the click listener reads; the selected item is framed in faceunityRed.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    private final Context mContext;
    private int mSelectedPosition = -1;
    private View.OnClickListener mClickStickerListener;

    public StickerAdapter(Context context) {
        mContext = context;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public void setClickStickerListener(View.OnClickListener listener) {
        mClickStickerListener = listener;
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        float density = mContext.getResources().getDisplayMetrics().density;
        ImageView icon = new ImageView(mContext);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = (int) (6 * density);
        icon.setPadding(padding, padding, padding, padding);
        // Uses RecyclerView.LayoutParams because the ImageView is itself the item view. At density
        // 2 it is 128 px square with 12 px padding.
        icon.setLayoutParams(new RecyclerView.LayoutParams((int) (64 * density), (int) (64 * density)));
        return new StickerHolder(icon);
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ImageView items.
        ImageView icon = (ImageView) holder.itemView;
        icon.setImageResource(FaceuConfig.getInstance().getDaoju_RES_ARRAY()[position]);
        // Unselected items are set transparent so that recycled views lose an old frame.
        icon.setBackgroundColor(position == mSelectedPosition
                ? mContext.getResources().getColor(R.color.faceunityRed) : 0);
        icon.setTag(String.valueOf(position));
        icon.setOnClickListener(mClickStickerListener);
    }

    @Override
    public int getItemCount() {
        return Math.min(FaceuConfig.getInstance().getDaoju_RES_ARRAY().length,
                FaceuConfig.getInstance().getDaoju_FILE_NAME().length);
    }

    static class StickerHolder extends RecyclerView.ViewHolder {
        StickerHolder(View itemView) {
            super(itemView);
        }
    }
}

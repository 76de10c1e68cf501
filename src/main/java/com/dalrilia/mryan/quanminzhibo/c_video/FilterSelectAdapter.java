/*
 * Supplies picker rows for one of three kinds of item (effect, filter or voice), chosen by the
 * type passed to the constructor. The row count and icons come from the matching FaceuConfig
 * array. Voice labels also come from FaceuConfig, and filter labels come from the descriptions in
 * the assets file filter_package/filter.json. Each row is an ItemView wrapped by ItemViewHolder. A
 * click updates the selection state together: mSelectedPos decides which row binding highlights,
 * mLastClickPosition and mItemsClickStateList record the clicked row, and setClickPosition reports
 * it to the OnItemSelectedListener. A click also stores a shared-preference flag that the filter
 * highlight depends on.
 */
package com.dalrilia.mryan.quanminzhibo.c_video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.db.SharePreferenceUtil;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.alberio.wsrtc.faceunity.FaceuConfig;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterSelectAdapter extends RecyclerView.Adapter<FilterSelectAdapter.ItemViewHolder>{

    /**
     * Type codes passed to the constructor; getItemCount, binding and ItemView all branch on them,
     * and in getItemCount any value other than 0 or 1 gets the voice array's length.
     */
    public static final int RECYCLEVIEW_TYPE_EFFECT = 0;
    public static final int RECYCLEVIEW_TYPE_FILTER = 1;
    public static final int RECYCLEVIEW_TYPE_VOICE = 2;
    private OnItemSelectedListener mOnItemSelectedListener;
    private RecyclerView mOwnerRecyclerView;
    private int mOwnerRecyclerViewType;

    /**
     * One entry per row, set true for a clicked row; initItemsClickState fills it with nulls, so
     * rows that were never clicked hold null, and a row only becomes false when a click on another
     * row deselects it.
     */
    private ArrayList<Boolean> mItemsClickStateList;
    private Context context;

    /**
     * Row selected at construction for each type: effect row 1, filter row 0, voice row 2. These
     * index mItemsClickStateList, so each must be below that type's array length.
     */
    private final int EFFECT_DEFAULT_CLICK_POSITION = 1;
    private final int FILTER_DEFAULT_CLICK_POSITION = 0;
    private final int VOICE_DEFAULT_CLICK_POSITION = 2;

    /**
     * Filter display names, shared by every instance because the array is static; the constructor
     * writes index i from the i-th JSON entry, and the array has room for 12 names.
     */
    protected static final String[] FILTERS_NAME = new String[12];


    /**
     * mLastClickPosition is the row last passed to setClickPosition, which is the type's default
     * after construction; mSelectedPos is the row binding highlights, and it starts at 0 for every
     * type.
     */
    private int mLastClickPosition = -1;
    private int mSelectedPos=0;

    public interface OnItemSelectedListener{
        public void onItemSelected(int position, String itemName);
    }

    public FilterSelectAdapter(Context context, RecyclerView recyclerView, int recyclerViewType)
    {
        this.context = context;
        mOwnerRecyclerView = recyclerView;
        mOwnerRecyclerViewType = recyclerViewType;
        mItemsClickStateList = new ArrayList<Boolean>();
        // Only the filter type reads the JSON; each entry's "description" becomes the label at the
        // same index, so the label bound beside filter icon i is entry i's description.
        if (mOwnerRecyclerViewType == RECYCLEVIEW_TYPE_FILTER) {

            //json文件解析
            String filters = AppUtils.jsonFormAssets(context, "filter_package/filter.json");
            JSONArray array = JSON.parseArray(filters);//把字符串转换为数组
            LogUtil.e("array ==", array.size() + "");
            for (int i = 0; i < array.size(); i++) {
                // 读取每个滤镜的描述作为显示名称
                JSONObject obj = array.getJSONObject(i);
                FILTERS_NAME[i] = obj.getString("description");
            }
        }
        // Runs after the names are loaded; no listener can be set yet, so the default selection is
        // recorded without an onItemSelected callback.
        initItemsClickState();
    }

    @Override
    public int getItemCount() {
        // Branches on the adapter type to pick which FaceuConfig array's length is the row count,
        // so rows map one-to-one onto that array.
        return mOwnerRecyclerViewType == RECYCLEVIEW_TYPE_EFFECT ? FaceuConfig.getInstance().getDaoju_RES_ARRAY().length : (mOwnerRecyclerViewType == RECYCLEVIEW_TYPE_FILTER ? FaceuConfig.getInstance().getFILTERS_RES_ARRAY().length : FaceuConfig.getInstance().getVOICE_CHANGER_RES_ARRAY().length);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        // The highlight follows mSelectedPos only; the click handler changes it and calls
        // notifyItemChanged so this runs again for both the old and the new row.
        if(mSelectedPos==position)
        {
            holder.mItemView.setSelectedBackground();
        }
        else
        {
            holder.mItemView.setUnselectedBackground();
        }

        // Taking position modulo the array length leaves indexes below the length unchanged and
        // wraps larger ones; for example, a filter label lookup at position 13 with 12 names uses
        // index 1.
        if (mOwnerRecyclerViewType == RECYCLEVIEW_TYPE_EFFECT)
            holder.mItemView.setItemIcon(FaceuConfig.getInstance().getDaoju_RES_ARRAY()[position % FaceuConfig.getInstance().getDaoju_RES_ARRAY().length]);
        if (mOwnerRecyclerViewType == RECYCLEVIEW_TYPE_FILTER) {
            holder.mItemView.setItemIcon(FaceuConfig.getInstance().getFILTERS_RES_ARRAY()[position % FaceuConfig.getInstance().getFILTERS_RES_ARRAY().length]);
            holder.mItemView.setItemText(FILTERS_NAME[position % FILTERS_NAME.length]);
        }
        if (mOwnerRecyclerViewType == RECYCLEVIEW_TYPE_VOICE) {
            holder.mItemView.setItemIcon(FaceuConfig.getInstance().getVOICE_CHANGER_RES_ARRAY()[position % FaceuConfig.getInstance().getVOICE_CHANGER_RES_ARRAY().length]);
            holder.mItemView.setItemText(FaceuConfig.getInstance().getVOICE_CHANGER_CHINESE_NAME()[position % FaceuConfig.getInstance().getVOICE_CHANGER_CHINESE_NAME().length]);
        }
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the flag that lets a filter row draw its selected background before the
                // highlight is applied below. Worked case: last clicked is 0 and row 3 is tapped.
                // Row 3 is queued for rebinding, row 0's visible holder (if any) is cleared, and
                // its state is set to false. Then row 3 is highlighted, recorded and reported, the
                // old mSelectedPos row is queued for rebinding, and mSelectedPos becomes 3.
                SharePreferenceUtil.getInstance(context).setBoolean("RECORDFILTERBOOLEAN",true);
                //之前是点击了的，但是没有点击当前这个，所以移除之前的，改变当前的
                if (mLastClickPosition != position) {
                    // 更新当前ViewHolder，以便触发重新onBindViewHolder绘制
                    notifyItemChanged(position);
                    // Returns null when the old row is off screen or not laid out; that row then
                    // gets the unselected background from mSelectedPos the next time it is bound.
                    ItemViewHolder lastItemViewHolder = (ItemViewHolder) mOwnerRecyclerView.findViewHolderForAdapterPosition(mLastClickPosition);
                    if (null != lastItemViewHolder)
                        lastItemViewHolder.mItemView.setUnselectedBackground();
                    mItemsClickStateList.set(mLastClickPosition, false);
                }
                holder.mItemView.setSelectedBackground();
                setClickPosition(position);
                // The old row is notified before mSelectedPos changes and the new row after; both
                // rebinds run later and compare against the new value.
                notifyItemChanged(mSelectedPos);
                mSelectedPos=position;
                notifyItemChanged(mSelectedPos);
            }
        });
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each holder gets an ItemView built in code with the adapter's type rather than inflated
        // from parent; the viewType argument is not used.
        return new ItemViewHolder(new ItemView(parent.getContext(), mOwnerRecyclerViewType));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ItemView mItemView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mItemView = (ItemView)itemView;
        }
    }

    // 初始化选项卡点击状态，按类型选中默认项
    private void initItemsClickState()
    {
        if (mItemsClickStateList != null)
        {
            mItemsClickStateList.clear();
            if(mOwnerRecyclerViewType==RECYCLEVIEW_TYPE_EFFECT){
                // new Boolean[n] holds n nulls, so the list gets one null entry per row before the
                // default row is set to true.
                mItemsClickStateList.addAll(Arrays.asList(new Boolean[FaceuConfig.getInstance().getDaoju_RES_ARRAY().length]));
                setClickPosition(EFFECT_DEFAULT_CLICK_POSITION);
            }
            if (mOwnerRecyclerViewType == RECYCLEVIEW_TYPE_FILTER){
                mItemsClickStateList.addAll(Arrays.asList(new Boolean[FaceuConfig.getInstance().getFILTERS_RES_ARRAY().length]));
                setClickPosition(FILTER_DEFAULT_CLICK_POSITION);
            }
            if(mOwnerRecyclerViewType==RECYCLEVIEW_TYPE_VOICE) {
                mItemsClickStateList.addAll(Arrays.asList(new Boolean[FaceuConfig.getInstance().getVOICE_CHANGER_RES_ARRAY().length]));
                setClickPosition(VOICE_DEFAULT_CLICK_POSITION);
            }
        }
    }

    /**
     * Ignores negative positions. Otherwise it marks the row true, records it as last clicked, and
     * reports it with the label at position modulo 12 in FILTERS_NAME.
     */
    private void setClickPosition(int position)
    {
        if (position >= 0)
        {
            mItemsClickStateList.set(position, true);
            mLastClickPosition = position;
            if (mOnItemSelectedListener != null)
                mOnItemSelectedListener.onItemSelected(position, FILTERS_NAME[position % FILTERS_NAME.length]);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener)
    {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Row view: the inflated item_filter_view supplies an icon and a label, the label is hidden
     * for effect rows, and the icon's background drawable marks selection.
     */
    public class ItemView extends LinearLayout
    {

        private ImageView mItemIcon;
        private TextView mItemText;
        private int mItemType;

        public ItemView(Context context, int itemType){
            super(context);
            mItemType = itemType;
            init(context);
        }
        private void init(Context context){

            LinearLayout.LayoutParams rootlayoutParas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(rootlayoutParas);
            // Attaching to this view makes the returned root this ItemView itself, so the lookups
            // below search its inflated children.
            View viewRoot = LayoutInflater.from(context).inflate(R.layout.item_filter_view, this, true);
            this.mItemIcon = (ImageView)viewRoot.findViewById(R.id.item_filter_head);
            this.mItemText = (TextView)viewRoot.findViewById(R.id.item_filter_name);
            if(mItemType==RECYCLEVIEW_TYPE_FILTER){//滤镜
                this.mItemText.setVisibility(View.VISIBLE);
            }
            if(mItemType==RECYCLEVIEW_TYPE_EFFECT){//动效
                this.mItemText.setVisibility(View.GONE);
            }
            if(mItemType==RECYCLEVIEW_TYPE_VOICE){//美音
                this.mItemText.setVisibility(View.VISIBLE);
            }
        }

        public void setUnselectedBackground()
        {
            if(mItemType==RECYCLEVIEW_TYPE_EFFECT){//动效
                mItemIcon.setBackgroundResource(R.drawable.circle_unselected);
            }
            if(mItemType==RECYCLEVIEW_TYPE_FILTER){//滤镜
                mItemIcon.setBackgroundResource(R.drawable.circle_unselected);
            }
            if(mItemType==RECYCLEVIEW_TYPE_VOICE){//美音
                mItemIcon.setBackgroundResource(R.drawable.circle_unselected);
            }
        }

        /**
         * Effect and voice rows always show the selected circle. Filter rows show it only while
         * the RECORDFILTERBOOLEAN preference reads true, so while that flag reads false a selected
         * filter row still shows the unselected circle.
         */
        public void setSelectedBackground()
        {
            if(mItemType==RECYCLEVIEW_TYPE_EFFECT){//动效
                mItemIcon.setBackgroundResource(R.drawable.circle_selected);

            }
            if(mItemType==RECYCLEVIEW_TYPE_FILTER){//滤镜
                if(SharePreferenceUtil.getInstance(getContext()).getBoolean("RECORDFILTERBOOLEAN")){
                    mItemIcon.setBackgroundResource(R.drawable.circle_selected);
                }else{
                    mItemIcon.setBackgroundResource(R.drawable.circle_unselected);
                }
            }
            if(mItemType==RECYCLEVIEW_TYPE_VOICE){//美音
                mItemIcon.setBackgroundResource(R.drawable.circle_selected);
            }
        }

        public void setItemIcon(int resourceId)
        {
            // resourceId must name a drawable; the icon is set as the image while selection sets
            // the background, so neither overwrites the other.
            mItemIcon.setImageDrawable(getResources().getDrawable(resourceId));
        }

        public void setItemText(String text)
        {
            mItemText.setText(text);
        }
    }

}

/*
 * Lists map search results (PoiItem) in a RecyclerView, showing each one's title and snippet in a
 * row and reporting taps to an ItemClickListener as the tapped position. The list and listener are
 * given at construction, and the adapter keeps and reads the caller's list itself. Changes the
 * caller makes to that list therefore show up only after a notify call on the adapter.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.map;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dalrilia.mryan.quanminzhibo.R;

import java.util.List;

public class MapLocationPoiAdapter extends RecyclerView.Adapter<MapLocationPoiAdapter.ViewHolder> {

    private ItemClickListener listener;

    /**
     * listener may be null; poiItems must not be, since getItemCount calls size on it.
     */
    public MapLocationPoiAdapter(Context context, List<PoiItem> poiItems, ItemClickListener listener) {
        this.context = context;
        this.poiList = poiItems;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).
                inflate(R.layout.adapter_map_location_item_view, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PoiItem poiItem = poiList.get(position);
        holder.tv_poiname.setText(poiItem.getTitle());
        holder.tv_poiaddress.setText(poiItem.getSnippet());
        // Every bind sets a new click listener, replacing the one from the row's earlier position;
        // the position it reports is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the adapter be built without a tap callback.
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return poiList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_loc;
        TextView tv_poiname;

        TextView tv_poiaddress;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_loc = (ImageView) itemView.findViewById(R.id.iv_addr_icon);
            tv_poiname = (TextView) itemView.findViewById(R.id.tv_addr);
            tv_poiaddress = (TextView) itemView.findViewById(R.id.tv_addr_info);
        }
    }

    private Context context;
    //列表数据集
    private List<PoiItem> poiList;

    /**
     * Callback for row taps; it receives the position the row was bound with.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

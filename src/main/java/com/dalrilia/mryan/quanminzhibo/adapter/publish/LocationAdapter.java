/*
 * Binds each PoiItem from an AMap search result to a row of the given layout, showing its title
 * and business area. The list passed to the constructor goes to the base adapter, which calls
 * convert once per row.
 */
package com.dalrilia.mryan.quanminzhibo.adapter.publish;

import android.content.Context;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.view.BaseRecyclerAdapter;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load.CommonRcViewHolder;
import com.dalrilia.mryan.quanminzhibo.z_util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends BaseRecyclerAdapter<PoiItem> {
    private List<PoiItem> mData=new ArrayList<>();

    /**
     * datas must not be null, since its size is logged before it is stored.
     */
    public LocationAdapter(Context context, int layoutId, List<PoiItem> datas) {
        super(context, layoutId, datas);
        Log.e("数据"+datas.size());
        this.mContext = context;
        this.mData = datas;
    }

    @Override
    public void convert(CommonRcViewHolder holder, final PoiItem s) {
         TextView buliding_name_two=holder.getView(R.id.buliding_name_two);
         TextView location_address=holder.getView(R.id.location_address);
        buliding_name_two.setText(s.getTitle());
        // The business area, not the street address, fills the address text.
        location_address.setText(s.getBusinessArea());
    }

}

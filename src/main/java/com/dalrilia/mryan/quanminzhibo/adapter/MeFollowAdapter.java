/*
 * Adapts a list of FollowBean items to rows of one layout by passing the context, layout id and
 * list to BaseRecyclerAdapter.
 */
package com.dalrilia.mryan.quanminzhibo.adapter;

import android.content.Context;

import com.dalrilia.mryan.quanminzhibo.a_new_beans.FollowBean;
import com.dalrilia.mryan.quanminzhibo.view.BaseRecyclerAdapter;
import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load.CommonRcViewHolder;

import java.util.List;

public class MeFollowAdapter extends BaseRecyclerAdapter<FollowBean> {

    /**
     * All three arguments go straight to the base class; this class keeps no state of its own.
     */
    public MeFollowAdapter(Context context, int layoutId, List<FollowBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(CommonRcViewHolder holder, FollowBean bean) {

    }
}

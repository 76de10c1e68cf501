/*
 * A RecyclerView adapter for lists whose rows all share one layout. onCreateViewHolder inflates
 * mLayoutId into a CommonRcViewHolder. onBindViewHolder passes the item at the same position to
 * the subclass's convert.
 */
package com.dalrilia.mryan.quanminzhibo.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalrilia.mryan.quanminzhibo.widget.recyclerview_load.CommonRcViewHolder;

import java.util.List;

/**
 * One-layout list adapter: every row inflates layoutId and is filled by convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRcViewHolder> {
    protected Context mContext;
    protected final int mLayoutId;
    /**
     * The list is held by reference, not copied, and a null list counts as empty in getItemCount.
     */
    protected List<T> mDatas;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(CommonRcViewHolder holder, T t);

    @Override
    public CommonRcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params,
        // while leaving RecyclerView to add the view itself.
        return new CommonRcViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonRcViewHolder holder, int position) {
        // Adapter position maps directly to the list index, with no header or footer offset.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}

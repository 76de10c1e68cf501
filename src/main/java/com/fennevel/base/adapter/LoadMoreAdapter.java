/*
 * Shows a list that grows page by page. addList appends rows, and the footer row sits at index
 * mList.size(). Each time the footer is bound it calls onLoadMore, so scrolling to the end fetches
 * the next page. showLast switches the footer to its end state and stops further calls. An empty
 * list has no footer, so nothing loads until the first page arrives.
 */
package com.fennevel.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fennevel.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list: the rows of mList followed by one LoadMoreViewHolder footer while the list has
 * rows. Binding the footer asks the OnLoadMoreListener for the next page until showLast is called.
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * -1 marks the footer, so a subclass's own view types must differ from it.
     */
    private static final int TYPE_LOAD_MORE = -1;

    protected List<T> mList = new ArrayList<>();
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * Set by showLast; cleared only by addList when the list is empty.
     */
    private boolean mIsLast;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Appends a page. A page added to an empty list starts a new sequence, so the footer loads again.
     */
    public void addList(List<T> list) {
        // mList is protected, so only a subclass can empty it; the page added after that clears
        // mIsLast.
        if (mList.isEmpty()) {
            mIsLast = false;
        }
        if (list != null) {
            mList.addAll(list);
        }
        // A full refresh rebinds the footer too, so a footer still on screen asks for another
        // page.
        notifyDataSetChanged();
    }

    /**
     * 没有更多数据：底部显示"已加载全部"，不再请求下一页。
     */
    public void showLast() {
        mIsLast = true;
        if (!mList.isEmpty()) {
            // The footer sits at position mList.size(); with no rows there is no footer to update.
            notifyItemChanged(mList.size());
        }
    }

    protected abstract BaseViewHolder buildViewHolder(ViewGroup parent, int viewType);

    public abstract int getViewType(T t);

    @Override
    public int getItemCount() {
        return mList.isEmpty() ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 rows, positions 0 to 19 take getViewType of their item, and position 20 is the
        // footer.
        return position == mList.size() ? TYPE_LOAD_MORE : getViewType(mList.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false));
        }
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder footer = (LoadMoreViewHolder) holder;
            if (mIsLast) {
                footer.showLast();
            } else {
                footer.showLoad();
                if (mLoadMoreListener != null) {
                    // onLoadMore runs on every footer bind, so the listener may be called again
                    // before its page arrives.
                    mLoadMoreListener.onLoadMore();
                }
            }
        } else {
            holder.onBind(mList.get(position));
        }
    }
}

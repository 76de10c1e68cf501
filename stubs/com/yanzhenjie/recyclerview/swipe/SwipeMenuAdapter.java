// Stand-in for SwipeRecyclerView 1.0.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps each content view in a SwipeMenuLayout carrying the right-hand menu that the
 * SwipeMenuRecyclerView's creator makes for its view type.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView && ((SwipeMenuRecyclerView) parent).mSwipeMenuCreator != null) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            recyclerView.mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
            // Only the right menu is built here, so items put in the left menu are dropped and
            // rows that have only a left menu get no swipe layout; the library also shows a left
            // menu.
            if (!rightMenu.items.isEmpty()) {
                contentView = new SwipeMenuLayout(recyclerView, contentView, rightMenu);
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }

    @Override
    public void onViewRecycled(VH holder) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            holder.itemView.scrollTo(0, 0);
        }
    }
}

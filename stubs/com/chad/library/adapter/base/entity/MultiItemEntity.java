// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served by Maven Central in a fitting version): only the members this app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}

// Stand-in for SwipeRecyclerView 1.0.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}

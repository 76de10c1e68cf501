/*
 * Calls visibleHint only when the view has been created and the user-visible hint is true, and
 * goneHint otherwise. onViewCreated and setUserVisibleHint each record their flag and re-check, so
 * whichever arrives second triggers visibleHint. goneHint runs on every check where either flag is
 * false, including the first one.
 */
package com.dalrilia.mryan.quanminzhibo.a_app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class LazyFragment extends Fragment {
    private boolean viewCreateTag;
    private boolean visibleHintTag;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreateTag = true;
        isVisibleHint();
    }

    /**
     * 用户滑动可见回调
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHintTag = isVisibleToUser;
        isVisibleHint();
    }

    private void isVisibleHint() {
        if (viewCreateTag && visibleHintTag) {
            visibleHint();
        } else {
            goneHint();
        }
    }

    protected abstract void goneHint();

    public abstract void visibleHint();
}

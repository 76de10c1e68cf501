package com.dalrilia.mryan.quanminzhibo.b_seek;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalrilia.mryan.quanminzhibo.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View view2131297339;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.seekEt = Utils.findRequiredViewAsType(source, R.id.seek_et, "field 'seekEt'", EditText.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.la_empty_view, "field 'emptyView'", ViewGroup.class);
        target.hotSearchRv = Utils.findRequiredViewAsType(source, R.id.hot_search_rv, "field 'hotSearchRv'", RecyclerView.class);
        target.recommendVideoRv = Utils.findRequiredViewAsType(source, R.id.recommend_video_rv, "field 'recommendVideoRv'", RecyclerView.class);
        target.seekRv = Utils.findRequiredViewAsType(source, R.id.seek_rv, "field 'seekRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bar_back, "method 'onViewClicked'");
        view2131297339 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seekEt = null;
        target.searchTv = null;
        target.emptyView = null;
        target.hotSearchRv = null;
        target.recommendVideoRv = null;
        target.seekRv = null;

        view2131297339.setOnClickListener(null);
        view2131297339 = null;
    }
}

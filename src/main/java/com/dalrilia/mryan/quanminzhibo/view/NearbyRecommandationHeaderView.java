/*
 * A RelativeLayout header that lists nearby recommended users and offers a button to request
 * another group. init inflates item_nearby_header, routes the button's clicks to an optional
 * listener, and attaches a RecyclerView with a LayoutManager built with 4 and a
 * NearbyRecommendationAdapter. setData replaces the adapter's contents with a new list and
 * refreshes the whole list.
 */
package com.dalrilia.mryan.quanminzhibo.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.b_home.dynamic.adapter.NearbyRecommendationAdapter;
import com.dalrilia.mryan.quanminzhibo.bean.dynamic.NearbyRecommendedUserBean;
import com.dalrilia.mryan.quanminzhibo.u_view.LayoutManager;

import java.util.List;

public class NearbyRecommandationHeaderView extends RelativeLayout {
    private Context context;
    private RecyclerView rv;
    private NearbyRecommendationAdapter nearbyRecommandationAdapter;
    private TextView anotherGroup;
    /**
     * Read at click time, so it can be set before or after the view is shown.
     */
    private OnAnotherGroupClickLinstener onAnotherGroupClickLinstener;

    public NearbyRecommandationHeaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public NearbyRecommandationHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public NearbyRecommandationHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    private void init() {
        LayoutInflater.from(context).inflate(R.layout.item_nearby_header, this);
        anotherGroup=(TextView)findViewById(R.id.another_group);
        anotherGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while no listener is registered.
                if (onAnotherGroupClickLinstener!=null){
                    onAnotherGroupClickLinstener.onAnotherGroupClick();
                }
            }
        });

        rv = (RecyclerView) findViewById(R.id.rv);
        // LayoutManager is constructed with 4 here.
        rv.setLayoutManager(new LayoutManager(context, 4));
        nearbyRecommandationAdapter = new NearbyRecommendationAdapter(context);
        rv.setAdapter(nearbyRecommandationAdapter );


    }



    public void setData(List<NearbyRecommendedUserBean> list) {
        // Clears the adapter's existing list in place before adding, so each call replaces the
        // shown users instead of appending. When the adapter holds no list, the clear is skipped.
        if (nearbyRecommandationAdapter.getData()!=null){
            nearbyRecommandationAdapter.getData().clear();
        }
        nearbyRecommandationAdapter.addData(list);
        // Refreshes every row, since the whole list may have changed.
        nearbyRecommandationAdapter.notifyDataSetChanged();
    }

    public void setOnAnotherGroupClickLinstener(OnAnotherGroupClickLinstener onAnotherGroupClickLinstener) {
        this.onAnotherGroupClickLinstener = onAnotherGroupClickLinstener;
    }

    public interface  OnAnotherGroupClickLinstener{

        public void onAnotherGroupClick();

    }
}

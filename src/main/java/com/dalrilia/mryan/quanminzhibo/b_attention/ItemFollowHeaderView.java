/*
 * Builds a standalone view from the follow-list item layout, lets callers set its background
 * image, and forwards taps on the play icon to a registered OnPlayerClick callback. The inflated
 * view is created once in the constructor and handed out through getView.
 */
package com.dalrilia.mryan.quanminzhibo.b_attention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

public class ItemFollowHeaderView implements View.OnClickListener {
    private Context context;


    private ImageView itemBg;


    private OnPlayerClick onPlayerClick;
    private View view;

    public ItemFollowHeaderView(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
       // Inflating with a null parent gives the root no layout params from a container, so
       // wrap-content params are assigned explicitly below.
       view = LayoutInflater.from(context).inflate(R.layout.item_item_follow_videolist_adapter, null);
        view.findViewById(R.id.iv_follow_play).setOnClickListener(this);

        itemBg = (ImageView) view.findViewById(R.id.iv_rv_item_bg);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no OnPlayerClick is registered.
        if (onPlayerClick != null) {

            switch (v.getId()) {
                case R.id.iv_follow_play:
                    onPlayerClick.onHeaderClick();
                    break;

            }
        }
    }

    public void setOnPlayerClick(OnPlayerClick onPlayerClick) {
        this.onPlayerClick = onPlayerClick;
    }


   /**
    * Loads the url into the background ImageView found during initView.
    */
   public void setImageView(String url){
        ImageLoader.into(context,url,itemBg);
    }

    public interface OnPlayerClick {
        void onHeaderClick();
    }

    public View getView() {
        return view;
    }
}

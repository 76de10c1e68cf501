/*
 * Pages through a fixed list of ImageViews, each view serving as its own page key. A view is added
 * to the pager when its page is shown and removed when the page is dropped.
 */
package com.dalrilia.mryan.quanminzhibo.b_login;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 引导页的适配器: one page per guide image.
 */
public class SplashAdapter extends PagerAdapter {
    private List<ImageView> mImageViewList;

    public SplashAdapter(List<ImageView> imageViewList) {
        this.mImageViewList = imageViewList;
    }

    @Override
    public int getCount() {
        return mImageViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = mImageViewList.get(position);
        // A view can have only one parent, so destroyItem must remove it before the same position
        // is instantiated again; otherwise addView throws.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

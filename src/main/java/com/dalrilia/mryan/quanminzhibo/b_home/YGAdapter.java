/*
 * Shows each YGBean as an item_hot_yg row whose only bound content is the bean's banner image.
 */
package com.dalrilia.mryan.quanminzhibo.b_home;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_bean.YGBean;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

/**
 * The type Yg adapter.
 */
public class YGAdapter extends BaseQuickAdapter<YGBean, BaseViewHolder> {

  /**
   * Instantiates a new Yg adapter.
   */
  public YGAdapter() {
    super(R.layout.item_hot_yg);
  }

  @Override
  protected void convert(BaseViewHolder helper, YGBean item) {
    // Runs for every row that is bound, so a recycled row gets its image loaded again for the new
    // item.
    ImageLoader.into(mContext, item.getBannerImg(), (ImageView) helper.getView(R.id.hot_img_yg));
  }
}

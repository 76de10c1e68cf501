/*
 * Shows a bottom-anchored dialog that pages through the locally cached gift list, lets the user
 * highlight one gift and choose a count, and reports the pick through OnGiftSelectListener. The
 * constructor loads the gifts from GiftJsonUtils, then builds the ViewPager, one marker per page
 * and the click handlers. ViewAdapter slices the gift list into pages of num items, and each page
 * gets its own GiftAdapter grid. The dialog-wide selectGiftBean and each adapter's highlighted
 * position are kept in step when a cell is tapped or the page changes. The pay button closes the
 * dialog and opens a recharge screen chosen by a network response.
 */
package com.dalrilia.mryan.quanminzhibo.e_gift;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_bean.GiftBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;

public class GiftDialog implements View.OnClickListener {

    private Context context;
    private Dialog dialog;
    private TextView gift_zuan, gift_xing, gift_count;
    private ViewPager gift_pager;
    private LinearLayout gift_layout;

    /**
     * Every cached gift in stored order; each page shows a contiguous slice of it cut out by
     * fromArrayList.
     */
    private ArrayList<GiftBean> mArrayList;
    private ArrayList<TextView> markers;
    /**
     * Gifts per page; both the page count in ViewAdapter.getCount and the slice bounds in
     * fromArrayList depend on it.
     */
    private int num = 8;
    /**
     * The gift picked in any page's grid, or null when nothing is highlighted; the send button
     * does nothing while it is null.
     */
    private GiftBean selectGiftBean;
    private GiftDialog.OnGiftSelectListener onGiftSelectListener;
    /**
     * Quantity sent with the gift; reset to 1 on show and on every new selection, and changed only
     * through the count popup.
     */
    private int selectGiftCount;
    /**
     * Grid adapters in the order ViewAdapter instantiated their pages, used to clear highlights on
     * other pages after a swipe.
     */
    private ArrayList<GiftAdapter> giftAdapters;

    /**
     * initGiftData must run before init, because init sizes the pager and the marker row from
     * mArrayList.size().
     */
    public GiftDialog(Context context) {
        this.context = context;
        mArrayList = new ArrayList<>();
        markers = new ArrayList<>();
        giftAdapters = new ArrayList<>();
        initGiftData();
        init();
    }

    /**
     * 初始化礼物数据
     */
    private void initGiftData() {
        // Only reads the cache when a version above zero has been saved; each array element is
        // re-parsed from its string form into a GiftBean.
        if (GiftJsonUtils.getInstance().getGiftVersion() > 0) {
            JSONArray normal = JSON.parseArray(GiftJsonUtils.getInstance().getGiftList());
            for (int i = 0; i < normal.size(); i++) {
                System.out.println("遍历礼物："+normal.getString(i));
                GiftBean bean=JSON.parseObject(normal.getString(i),GiftBean.class);
                mArrayList.add(bean);
            }
        }
    }

    public void init() {
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_gift);
        gift_pager = (ViewPager) dialog.findViewById(R.id.gift_pager);
        dialog.findViewById(R.id.gift_pay).setOnClickListener(this);
        gift_layout = (LinearLayout) dialog.findViewById(R.id.gift_layout);
        gift_zuan = (TextView) dialog.findViewById(R.id.gift_zuan);
        gift_xing = (TextView) dialog.findViewById(R.id.gift_xing);
        gift_count = (TextView) dialog.findViewById(R.id.gift_count);
        gift_count.setOnClickListener(this);

        dialog.findViewById(R.id.gift_send).setOnClickListener(this);

        // The adapter gets only the total gift count and turns it into a page count itself.
        ViewAdapter pagerAdapter = new ViewAdapter(mArrayList.size());
        gift_pager.setAdapter(pagerAdapter);
        gift_zuan.setText(UserData.getDiamond().longValue() + "");
        System.out.println("页数 - " + pagerAdapter.getCount());
        // One marker view per page, so markers.get(i) matches pager page i in onPageSelected.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            View giftMarkerView = LayoutInflater.from(context).inflate(R.layout.item_gift_marker, null);
            TextView marker = (TextView) giftMarkerView.findViewById(R.id.gift_marker);
            markers.add(marker);
            gift_layout.addView(giftMarkerView);
        }
        gift_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Exactly one marker, the one for the new page, gets the selected background.
                for (int i = 0; i < markers.size(); i++) {
                    if (i == position) {
                        markers.get(i).setBackgroundResource(R.drawable.bg_gift_marker_select);
                    } else {
                        markers.get(i).setBackgroundResource(R.drawable.bg_gift_marker_unselect);
                    }
                }
                //清空选择的礼物，更新界面

                for (int i = 0; i < giftAdapters.size(); i++) {
                    // Adapters at any index other than the new position drop their highlight (-1)
                    // and redraw.
                    if (i != position) {
                        giftAdapters.get(i).position = -1;
                        giftAdapters.get(i).notifyDataSetChanged();
                    }
                }
                // The selection is cleared even though the new page keeps its highlight, so the
                // user has to tap again before sending.
                selectGiftBean = null;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With zero gifts there are zero pages and no markers, so this guard keeps get(0) from
        // throwing.
        if (markers.size() > 0) {
            markers.get(0).setBackgroundResource(R.drawable.bg_gift_marker_select);
        }
    }

    /**
     * 根据是否有动画设置份额
     */
    private void uploadAnimationState() {
        // Each new pick starts at a count of 1; for gifts whose animat value is 1 the count view
        // is disabled and greyed, so those are always sent one at a time.
        selectGiftCount = 1;
        gift_count.setText("1");
        if (selectGiftBean.getAnimat() == 1) {
            gift_count.setEnabled(false);
            gift_count.setTextColor(ContextCompat.getColor(context,R.color.text_color_1));
        } else {
            gift_count.setEnabled(true);
            gift_count.setTextColor(ContextCompat.getColor(context,R.color.text_color_4));
        }
    }

    public void setOnGiftSelectListener(GiftDialog.OnGiftSelectListener onGiftSelectListener) {
        this.onGiftSelectListener = onGiftSelectListener;
    }

    /**
     * Resets the count to 1 and re-reads the diamond balance from UserData every time the dialog
     * opens, then pins the window to the bottom at full width.
     */
    public void show() {
        selectGiftCount = 1;
        gift_count.setText("1");
        Window window = dialog.getWindow();
        gift_zuan.setText(UserData.getDiamond().longValue() + "");
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.myDialogStyle);
            window.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_count:
                showPopupWindow();
                break;
            // Casting to BarActivity requires the dialog to be built with that activity as its
            // context, or these clicks throw.
            case R.id.gift_pay:
                dialog.dismiss();
                ((BarActivity)context).showLoading("正在加载...");
                Https.getInstance().getPayMessageData(new HttpsCallback.OnResponseErrorCallback<RechangeActivityBean>() {
                    @Override
                    public void onSucceed(RechangeActivityBean entity) {
                        initReChageData(entity);
                    }

                    // Only an error message containing "活动" falls back to the plain pay screen;
                    // any other error just ends the loading state in onFinish.
                    @Override
                    public void onError(String error) {
                        if (error.contains("活动")) {
                            ActivityLauncher.startPayActivity(context);
                        }
                    }

                    @Override
                    public void onFinish() {
                        ((BarActivity)context).dismissLoading();
                    }
                });
                break;
            // Needs both a listener and a selected gift; the dialog stays open after sending, so
            // several sends in a row are possible.
            case R.id.gift_send:
                if (onGiftSelectListener != null && selectGiftBean != null) {
                    onGiftSelectListener.onGift(selectGiftBean, selectGiftCount);
                }
                break;
        }
    }

    /**
     * A non-null response opens the pay screen that takes that entity; a null response falls back
     * to the plain pay screen.
     */
    private void initReChageData(RechangeActivityBean entity) {
        if (entity != null) {
            ActivityLauncher.startNewPayActivity(context,entity);
        } else {
            ActivityLauncher.startPayActivity(context);
        }
    }

    /**
     * 弹出选择份额的控件
     */
    private void showPopupWindow() {
        // A new popup is created per tap, anchored to the count view; its chosen value replaces
        // both the shown text and selectGiftCount.
        GiftCountPopupWindow popupWindow = new GiftCountPopupWindow(context);
        popupWindow.show(gift_count);
        popupWindow.setOnCountListener(new GiftCountPopupWindow.OnCountListener() {
            @Override
            public void onCount(int count) {
                gift_count.setText(count + "");
                selectGiftCount = count;
            }
        });
    }

    /**
     * 设置当前钻石
     */
    public void setDiamond(BigDecimal diamond) {
        // intValue drops any fractional part of the balance before display.
        gift_zuan.setText(diamond.intValue() + "");
    }

    /**
     * 选择数据
     */
    private ArrayList<GiftBean> fromArrayList(ArrayList<GiftBean> mArrayList, int position) {
        // Returns the items for one page: from position*num up to the page end, or the list end on
        // the last page. With 19 gifts and num 8, page 1 has 19-16=3>0 so it covers indexes 8..15,
        // and page 2 has 19-24<0 so it covers 16..18.
        ArrayList<GiftBean> arrayList = new ArrayList<>();
        int pageSize;
        if (mArrayList.size() - (position + 1) * num > 0) {
            pageSize = (position + 1) * num;
        } else {
            pageSize = mArrayList.size();
        }
        for (int i = position * num; i < pageSize; i++) {
            arrayList.add(mArrayList.get(i));
        }
        return arrayList;
    }

    /**
     * Gets the chosen GiftBean, despite the parameter name, and the quantity.
     */
    public interface OnGiftSelectListener {
        void onGift(GiftBean giftId, int count);
    }

    /**
     * Builds one grid page per slice of num gifts; views are created fresh on instantiate and
     * removed on destroy.
     */
    private class ViewAdapter extends PagerAdapter {

        private int count;

        ViewAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            // Ceiling division: 19 gifts give 19/8+1=3 pages, 16 give exactly 2, and 0 give 0.
            return count % num == 0 ? count / num : count / num + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each instantiation creates a new GiftAdapter and appends it to giftAdapters, so a
            // page that is destroyed and shown again adds another entry.
            View v = LayoutInflater.from(context).inflate(R.layout.item_gift_pager, null);
            GridView gridView = (GridView) v.findViewById(R.id.gift_grid);
            GiftAdapter giftAdapter=new GiftAdapter(fromArrayList(mArrayList, position));
            giftAdapters.add(giftAdapter);
            gridView.setAdapter(giftAdapter
            );
            container.addView(v);
            return v;
        }

    }

    private class GiftAdapter extends BaseAdapter {

        private ArrayList<GiftBean> mArrayList;
        /**
         * Index of the highlighted cell within this page, or -1 for none.
         */
        private int position;

        GiftAdapter(ArrayList<GiftBean> mArrayList) {
            this.mArrayList = mArrayList;
            position = -1;
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index, not the GiftBean; callers must read mArrayList for the data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Only a newly inflated view gets a ViewHolder; a recycled view already carries one in
            // its tag.
            if (view == null) {
                ViewHolder viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_gift, null);
                viewHolder.giftIv = (ImageView) view.findViewById(R.id.dialog_gift_iv);
                viewHolder.price = (TextView) view.findViewById(R.id.dialog_gift_price);
                viewHolder.giftTv = (TextView) view.findViewById(R.id.dialog_gift_tv);
                view.setTag(viewHolder);
            }
            // The listener is set on every bind because it captures this call's position, which
            // changes when a view is recycled.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GiftAdapter.this.position = position;
                    selectGiftBean = mArrayList.get(position);
                    uploadAnimationState();
                    notifyDataSetChanged();
                }
            });
            // Resource 0 clears a highlight left on a recycled view from an earlier cell.
            if (position == this.position) {
                view.findViewById(R.id.item_gift_layout).setBackgroundResource(R.drawable.bg_pays_yx);
            } else {
                view.findViewById(R.id.item_gift_layout).setBackgroundResource(0);
            }
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            GiftBean bean = mArrayList.get(position);
            ImageLoader.into(context, bean.getIcon(), viewHolder.giftIv);
            viewHolder.price.setText(bean.getPrice());
            viewHolder.giftTv.setText(bean.getName());
            return view;
        }

        private class ViewHolder {
            ImageView giftIv;
            TextView price;
            TextView giftTv;
        }
    }

    public interface OnShowListener {
        void onShowing(boolean show);
    }

    /**
     * Reports true when the dialog is shown and false only on cancel (back key or outside tap); a
     * plain dismiss, such as from the pay button, does not fire the cancel listener.
     */
    public void setOnShowListener(final OnShowListener onShowListener) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                onShowListener.onShowing(true);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onShowListener.onShowing(false);
            }
        });

    }
}

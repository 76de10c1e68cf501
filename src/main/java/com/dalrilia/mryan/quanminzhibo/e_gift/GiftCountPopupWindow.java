/*
 * Shows a popup over an anchor view offering preset gift counts and reports the tapped count
 * through OnCountListener, then closes itself.
 */
package com.dalrilia.mryan.quanminzhibo.e_gift;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dalrilia.mryan.quanminzhibo.R;

public class GiftCountPopupWindow implements View.OnClickListener {

    private Context context;
    private PopupWindow popupWindow;
    private OnCountListener onCountListener;

    public void setOnCountListener(OnCountListener onCountListener) {
        this.onCountListener = onCountListener;
    }

    public GiftCountPopupWindow(Context context) {
        this.context = context;
        init();
    }

    public void init() {

    }

    /**
     * Each call inflates new content and a new PopupWindow. measure(0,0) gives unconstrained sizes
     * before showing, and the y value puts the popup's bottom at the anchor's top. Example: an
     * anchor at window y 1500 with a popup 400 high gives y 1100, and x is shifted left by a
     * quarter of the popup's width.
     */
    public void show(View view) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_gift_count, null);
        setClickListener(contentView);
        contentView.measure(0,0);
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        int location[] = new int[2];
        int location2[] = new int[2];
        view.getLocationOnScreen(location);
        view.getLocationInWindow(location2);
        System.out.println("数量按钮距离父布局的高度 ："+location2[1]);
        int x = location[0] - popupWindow.getContentView().getMeasuredWidth()/4;
        int y =location2[1]-popupWindow.getContentView().getMeasuredHeight();
        System.out.println("偏移："+y);
        // A background together with outside touch lets taps outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(view,Gravity.NO_GRAVITY,x,y);
    }

    private void setClickListener( View contentView) {
        contentView.findViewById(R.id.count_1).setOnClickListener(GiftCountPopupWindow.this);
        contentView.findViewById(R.id.count_10).setOnClickListener(GiftCountPopupWindow.this);
        contentView.findViewById(R.id.count_30).setOnClickListener(GiftCountPopupWindow.this);
        contentView.findViewById(R.id.count_66).setOnClickListener(GiftCountPopupWindow.this);
        contentView.findViewById(R.id.count_520).setOnClickListener(GiftCountPopupWindow.this);
        contentView.findViewById(R.id.count_1314).setOnClickListener(GiftCountPopupWindow.this);
    }

    @Override
    public void onClick(View view) {
        // Each button id maps to its fixed count. With no listener set, a tap still dismisses the
        // popup but reports nothing.
        if (onCountListener != null) {
            switch (view.getId()) {
                case R.id.count_1:
                    onCountListener.onCount(1);
                    break;
                case R.id.count_10:
                    onCountListener.onCount(10);
                    break;
                case R.id.count_1314:
                    onCountListener.onCount(1314);
                    break;
                case R.id.count_30:
                    onCountListener.onCount(30);
                    break;
                case R.id.count_520:
                    onCountListener.onCount(520);
                    break;
                case R.id.count_66:
                    onCountListener.onCount(66);
                    break;
            }
        }
        // The popup field is only set by show, and taps come from content created there, so it is
        // never null at this point.
        popupWindow.dismiss();
    }

    /**
     * Receives the count picked in the popup: one of 1, 10, 30, 66, 520 or 1314.
     */
    public interface OnCountListener {
        public void onCount(int count);
    }
}

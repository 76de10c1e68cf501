/*
 * Shows a bottom-docked dialog listing the user's Alipay card numbers, loaded from the server.
 * Tapping a row reports its number, and swiping a row reveals a delete action that removes the
 * card on the server and then locally. Each show call rebuilds the dialog through init, which
 * wires the cancel button, row taps and swipe menu to one shared adapter and then starts the list
 * request. The context must be a BaseActivity because the loading indicator is shown on it.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.AlipayCardBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.fennevel.base.util.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class AliPayOperateDialog {
    private Context context;
    private Dialog dialog;
    private TextView alipayCancel;
    private OnDismissClick onDismissClick;
    private SwipeMenuRecyclerView rvAlipayRv;
    private OnSelectCardNumberListener onSelectCardNumberListener;
    /**
     * Created once per instance and reused by every init, so its list and listener carry over
     * between show calls until a new response replaces the data.
     */
    private AliPayOperateDialogAdapter aliPayOperateDialogAdapter;

    public AliPayOperateDialog(Context context) {
        this.context = context;
        aliPayOperateDialogAdapter = new AliPayOperateDialogAdapter(context);
    }

    /**
     * Creates a new Dialog and its views on every call, and show invokes it before displaying, so
     * the dialog field always holds the most recently built one.
     */
    public void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_alipay_operate);
        rvAlipayRv = (SwipeMenuRecyclerView) dialog.findViewById(R.id.rv_alipay_rv);
        alipayCancel = (TextView) dialog.findViewById(R.id.tv_alipay_cancel);
        rvAlipayRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvAlipayRv.setAdapter(aliPayOperateDialogAdapter);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        aliPayOperateDialogAdapter.notifyDataSetChanged();
        alipayCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The dismiss callback fires only from this cancel button, not from a row
                // selection or the public dismiss method.
                if (onDismissClick != null) {
                    onDismissClick.onDismiss();
                }
            }
        });
        aliPayOperateDialogAdapter.setOnItemClickListener(new AliPayOperateDialogAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String cardNumber) {
                // If no selection listener is registered, tapping a row does nothing and does not
                // close the dialog.
                if (onSelectCardNumberListener != null) {
                    onSelectCardNumberListener.onSelectCardNumber(cardNumber);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        rvAlipayRv.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Every row gets one right-side delete item that fills the row height and is as
                // wide as its text.
                SwipeMenuItem rightMenu = new SwipeMenuItem(context)
                        .setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_6))
                        .setText("　删除　")
                        .setTextColor(ContextCompat.getColor(context, R.color.white))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                swipeRightMenu.addMenuItem(rightMenu);
            }
        });
        rvAlipayRv.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                // The menu is closed before the request starts, and the adapter position captured
                // here is reused when the response arrives.
                closeable.smoothCloseMenu();
                initDeleteData(aliPayOperateDialogAdapter.getData(adapterPosition).getCardNum(), adapterPosition);
            }
        });
        initData();
    }

    /**
     * Deletes the card on the server and removes the row only when the reply text contains "成功".
     * Any other successful reply leaves the list unchanged and shows no message.
     */
    private void initDeleteData(String cardNum, final int adapterPosition) {
        Https.getInstance().deleteAlipayByIdData(cardNum, new HttpsCallback.OnResponseErrorCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                if (entity.contains("成功")) {
                    // deletePosition removes the entry and refreshes the whole list.
                    // notifyItemRemoved then also reports the single removal at that position.
                    aliPayOperateDialogAdapter.deletePosition(adapterPosition);
                    aliPayOperateDialogAdapter.notifyItemRemoved(adapterPosition);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(context, error);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Shows a loading indicator on the host activity, requests the card list with argument 1, and
     * hides the indicator in onFinish whether the request succeeded or failed. A null list keeps
     * the current rows because setData ignores null.
     */
    private void initData() {
        ((BaseActivity) context).showLoading("正在加载...");
        Https.getInstance().getAlipayCardListData(1, new HttpsCallback.OnResponseErrorCallback<ArrayList<AlipayCardBean>>() {
            @Override
            public void onSucceed(ArrayList<AlipayCardBean> entity) {
                aliPayOperateDialogAdapter.setData(entity);
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(context, error);
            }

            @Override
            public void onFinish() {
                ((BaseActivity) context).dismissLoading();
            }
        });
    }

    public void show() {
        init();
        // The window is configured after init, so the settings apply to the newly built dialog:
        // full width, content height, docked to the bottom with the myDialogStyle animation.
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.myDialogStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public void setOnSelectCardNumberListener(OnSelectCardNumberListener onSelectCardNumberListener) {
        this.onSelectCardNumberListener = onSelectCardNumberListener;
    }

    public interface OnSelectCardNumberListener {
        void onSelectCardNumber(String cardNumber);
    }

    /**
     * Does nothing if show has not been called yet or the dialog is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnDismissListener(OnDismissClick onDismissClick) {
        this.onDismissClick = onDismissClick;
    }

    public interface OnDismissClick {
        void onDismiss();
    }
}

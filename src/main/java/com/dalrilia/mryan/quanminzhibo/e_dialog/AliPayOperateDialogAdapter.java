/*
 * Backs the Alipay dialog's swipe-menu list, where each row shows a card number inside its label
 * and a tap passes that number to the registered listener. setData replaces the list as a whole
 * and deletePosition shrinks it. getData lets the dialog look up the entry behind a swiped row.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.AlipayCardBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

class AliPayOperateDialogAdapter extends SwipeMenuAdapter<AliPayOperateDialogAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;

    public AliPayOperateDialogAdapter(Context context) {
        this.context = context;
    }

    private List<AlipayCardBean> data = new ArrayList<>();

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params declared on the item's root view in
        // XML are not applied.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alipay_operate_dialog_adapter, null);
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new ViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // For a card number 1234 the row reads 支付宝(1234).
        holder.tvAliPay.setText("支付宝" + "(" + data.get(position).getCardNum() + ")");
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the dialog registers a listener.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(data.get(position).getCardNum());
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView tvAliPay;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            tvAliPay = (TextView) itemView.findViewById(R.id.tv_alipay);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
    }

    public void deletePosition(int position) {
        // A position outside the list throws IndexOutOfBoundsException. Otherwise the entry is
        // removed and every row is rebound.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void setData(List<AlipayCardBean> data) {
        // A null list is ignored and the previous entries stay. A non-null list is stored by
        // reference, not copied, so later changes the caller makes to it appear here too.
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    public AlipayCardBean getData(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String cardNumber);
    }
}

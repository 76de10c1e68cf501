/*
 * Binds each earning row to an avatar, an ID, a nickname and an earning button. The button's text,
 * background, colour, visibility and enabled state depend on the adapter's type and on the row's
 * unclaimed amounts. Type 1 reads the ticket and diamond fields, and any other type reads the
 * second-level fields. Tapping the button calls receiveDistribution, which sends a claim for the
 * row's userId and type through Https. On success it reports the claimed amounts to the optional
 * OnReceiveDistribution listener and rewrites the button from the server reply.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet.earning;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.EarningBean;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.ReceiveDistributionBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.u_view.QmzhImageView;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;

import java.math.BigDecimal;

class EarningAdapter extends BaseQuickAdapter<EarningBean, BaseViewHolder> {
    private Context context;
    /**
     * Chooses which amounts a row shows and is also sent with every claim. 1 selects the ticket
     * and diamond fields, and any other value selects the second-level fields.
     */
    private int type = 0;
    /**
     * Null until setOnReceiveDistribution is called. Claims still run without it, but no amounts
     * are reported.
     */
    private OnReceiveDistribution onReceiveDistribution;

    public EarningAdapter(Context context, int type) {
        super(R.layout.item_eaning);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EarningBean item) {
        // A null item is skipped entirely, so a recycled view keeps whatever an earlier row bound
        // to it.
        if (item != null) {
            ImageLoader.avatar(context, item.icon, ((QmzhImageView) baseViewHolder.getView(R.id.head)).getBigCircleImageView());
            baseViewHolder.setText(R.id.id, "ID " + item.number);
            baseViewHolder.setText(R.id.name, item.nickName);
            TextView textView = baseViewHolder.getView(R.id.earning);
            String income = "";
            if (type == 1) {
                if (item.existenUnreceived) {
                    // The four branches cover each combination of samllThanOne results for tickets
                    // and diamonds. When both are false the text joins both amounts: if roundDown
                    // gives 12 and 3, the button reads 12民票 + 3钻石.
                    if (AppUtils.samllThanOne(item.unreceivedTicket) == false && AppUtils.samllThanOne(item.unreceivedDiamonds) == false) {
                        baseViewHolder.setBackgroundRes(R.id.earning, R.drawable.bg_gain_income);
                        income = AppUtils.roundDown(item.unreceivedTicket) + "民票" + " + " + AppUtils.roundDown(item.unreceivedDiamonds) + "钻石";
                        textView.setEnabled(true);
                    } else if (AppUtils.samllThanOne(item.unreceivedTicket) == false && AppUtils.samllThanOne(item.unreceivedDiamonds) == true) {
                        income = AppUtils.roundDown(item.unreceivedTicket) + "民票";
                        baseViewHolder.setBackgroundRes(R.id.earning, R.drawable.bg_gain_income);
                        textView.setEnabled(true);
                    } else if (AppUtils.samllThanOne(item.unreceivedTicket) == true && AppUtils.samllThanOne(item.unreceivedDiamonds) == false) {
                        income = AppUtils.roundDown(item.unreceivedDiamonds) + "钻石";
                        baseViewHolder.setBackgroundRes(R.id.earning, R.drawable.bg_gain_income);
                        textView.setEnabled(true);
                    } else if (AppUtils.samllThanOne(item.unreceivedTicket) == true && AppUtils.samllThanOne(item.unreceivedDiamonds) == true) {
                        // Both amounts fail the check even though existenUnreceived is set, so the
                        // button shows 已领取 with no background and is disabled.
                        income = "已领取";
                        baseViewHolder.setBackgroundRes(R.id.earning, 0);
                        textView.setEnabled(false);
                    }
                    // White text is applied in all four branches of the unclaimed case, including
                    // the disabled 已领取 one.
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setVisibility(View.VISIBLE);
                } else {
                    // When nothing is unclaimed, the button only reports accumulated
                    // incomeDiamonds, greyed and disabled, and it is hidden when samllThanOne is
                    // true.
                    if (!AppUtils.samllThanOne(item.incomeDiamonds)) {//已收益钻石不足1则不显示
                        income = "已收益" + AppUtils.roundDown(item.incomeDiamonds) + "钻石";
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    textView.setEnabled(false);
                    textView.setTextColor(context.getResources().getColor(R.color.color_acacac));
                    baseViewHolder.setBackgroundRes(R.id.earning, 0);
                }
            } else {
                if (item.existenUnreceivedLeve) {
                    // This check uses intValue, so a fractional amount with integer part 0, such
                    // as 0.7, falls through to 已领取.
                    if (item.unreceivedSecondLevel.intValue() != 0) {
                        income = AppUtils.roundDown(item.unreceivedSecondLevel) + "钻石";
                        baseViewHolder.setBackgroundRes(R.id.earning, R.drawable.bg_gain_income);
                        textView.setEnabled(true);
                    } else {
                        income = "已领取";
                        baseViewHolder.setBackgroundRes(R.id.earning, 0);
                        textView.setEnabled(false);
                    }
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setVisibility(View.VISIBLE);
                } else {
                    if (!AppUtils.samllThanOne(item.incomeDiamondsSecondLevel)) {
                        income = "已收益" + AppUtils.roundDown(item.incomeDiamondsSecondLevel) + "钻石";
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    textView.setEnabled(false);
                    textView.setTextColor(context.getResources().getColor(R.color.color_acacac));
                    baseViewHolder.setBackgroundRes(R.id.earning, 0);
                }
            }
            // Every path ends here, including the GONE case with an empty string, so a recycled
            // view never keeps an earlier row's text.
            textView.setText(income);
            // The listener is attached on every bind, but a disabled TextView does not dispatch
            // clicks, so only enabled buttons start a claim.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    receiveDistribution(item, textView);
                }
            });
        }
    }

    /**
     * Claims the pending amounts for item.userId. The button is disabled while the request runs.
     * Only onSucceed changes the rest of the view. On error the button is enabled again and can
     * be pressed again.
     */
    private void receiveDistribution(EarningBean item, TextView textView) {
        textView.setEnabled(false);
        Https.getInstance().receiveDistribution(item.userId, type, new HttpsCallback.OnResponseErrorCallback<ReceiveDistributionBean>() {
            @Override
            public void onSucceed(ReceiveDistributionBean entity) {
                // Kept disabled, so a second tap cannot send the same claim again.
                textView.setEnabled(false);
                if (onReceiveDistribution != null) {
                    if (type == 1) {
                        // The reported amounts come from the item as bound, not from the reply.
                        // This method leaves the item's fields unchanged.
                        onReceiveDistribution.OnReceive(AppUtils.roundDown(item.unreceivedTicket), AppUtils.roundDown(item.unreceivedDiamonds));
                    } else {
                        // Claims for types other than 1 always report zero tickets.
                        onReceiveDistribution.OnReceive(new BigDecimal(0), AppUtils.roundDown(item.unreceivedSecondLevel));
                    }
                }
                // When moneyView is 1, info is shown as given. Otherwise info is parsed with new
                // BigDecimal, which throws NumberFormatException for non-numeric text.
                if (entity.moneyView == 1) {
                    textView.setText(entity.info);
                } else {
                    textView.setText("已收益" + AppUtils.roundDown(new BigDecimal(entity.info)) + "钻石");
                }
                textView.setTextColor(context.getResources().getColor(R.color.color_acacac));
                // This clears the background on the view directly, matching the resource 0 that
                // binding uses for claimed rows.
                textView.setBackgroundResource(0);
            }

            @Override
            public void onError(String error) {
                // Re-enabling here is the only path back to a clickable button after a failed
                // claim.
                textView.setEnabled(true);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setOnReceiveDistribution(OnReceiveDistribution onReceiveDistribution) {
        this.onReceiveDistribution = onReceiveDistribution;
    }

    /**
     * Receives the claimed ticket and diamond amounts after a successful claim. The ticket amount
     * is zero for any type other than 1.
     */
    public interface OnReceiveDistribution {
        void OnReceive(BigDecimal ticket, BigDecimal diamond);
    }
}

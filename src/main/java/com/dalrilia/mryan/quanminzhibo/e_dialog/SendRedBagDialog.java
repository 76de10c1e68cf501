/*
 * Bottom sheet for sending a red packet in a room. The user types a packet count and a total
 * diamond amount, and the send button is enabled only while both meet the RedbagConfig limits.
 * Typing a count fills the amount with the count times the minimum per packet. Each non-empty edit
 * updates num or sum and runs enterChange, which toggles two prompt views, and showEnabled sets
 * the button from their visibility. Sending posts num, sum and roomId, stores the returned diamond
 * balance in UserData and closes the dialog. The context is cast to BarActivity and BaseActivity
 * for loading and toasts, so it must be one.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RechangeActivityBean;
import com.dalrilia.mryan.quanminzhibo.d_im_util.ChatUtils;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.h_http.RedbagConfig;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.fennevel.base.ui.dialog.ContentDialog;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class SendRedBagDialog implements View.OnClickListener {
    private Dialog dialog;     // 红包Dialog
    private TextView bagIn;    // 发红包
    private TextView bagTime;    // 红包有效时间
    private TextView bagCount; // 红包数量
    private TextView bagMoney;
    private EditText bagNum;   // 个数
    private EditText bagSum;   // 金额
    private Context context;
    private final ChatUtils mChatUtils;
    /**
     * Packet count parsed from bagNum. It is reset to 0 when that field is cleared.
     */
    private long num;
    /**
     * Total amount parsed from bagSum. It keeps its last value when the field is cleared, but the
     * button is disabled in that case.
     */
    private long sum;
    private long roomId;
    private TextView tvNumPrompt;
    private TextView tvSumPrompt;

    public SendRedBagDialog(Context context, ChatUtils mChatUtils , long roomId) {
        this.context = context;
        this.mChatUtils = mChatUtils;
        this.roomId = roomId;
        init();
    }

    private void init() {
        // Runs before any of the RedbagConfig getters used below and in the watchers.
        RedbagConfig.init();
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_send_redbag);
        dialog.findViewById(R.id.send_bag_back).setOnClickListener(this);
        bagNum = dialog.findViewById(R.id.send_bag_et_num);
        bagSum = dialog.findViewById(R.id.send_bag_et_money);
        bagIn = dialog.findViewById(R.id.send_bag_in);
        bagTime = dialog.findViewById(R.id.send_bag_time);
        tvNumPrompt = dialog.findViewById(R.id.send_redbag_num_prompt);
        tvSumPrompt = dialog.findViewById(R.id.send_redbag_sum_prompt);
        bagIn.setOnClickListener(this);
        dialog.findViewById(R.id.send_bag_pay).setOnClickListener(this);

        bagNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the count also clears the amount. That setText fires the bagSum
                // watcher, which hides the amount prompt and keeps the button disabled.
                if (TextUtils.isEmpty(editable.toString())){
                    bagSum.setText("");
                    num = 0;
                    tvNumPrompt.setVisibility(View.INVISIBLE);
                    bagIn.setEnabled(false);
                    bagIn.setBackgroundResource(R.drawable.bg_send_not_clickable);
                }else {
                    // An exact "0" is wiped, which calls this watcher again with empty text and
                    // takes the branch above. Text such as "05" is not wiped and parses as 5.
                    if (editable.toString().equals("0")){
                        bagNum.setText("");
                    }else {
                        num = Long.parseLong(editable.toString());
                        if (!TextUtils.isEmpty(editable.toString())){
                            // For example, with a count of 5 and a minimum amount of 10, the
                            // amount becomes "50". That setText runs the bagSum watcher first,
                            // which sets sum to 50 and calls enterChange, before this watcher's
                            // own enterChange call below.
                            bagSum.setText(String.valueOf(Long.parseLong(editable.toString()) * RedbagConfig.getMinAmount()));
                        }
                        enterChange();
                    }
                }
            }
        });
        bagSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
              if (TextUtils.isEmpty(editable.toString())){
                  tvSumPrompt.setVisibility(View.INVISIBLE);
                  bagIn.setEnabled(false);
                  bagIn.setBackgroundResource(R.drawable.bg_send_not_clickable);
              }else {
                  // Same handling as for the count: a lone "0" amount is cleared and re-enters
                  // this watcher as empty.
                  if (editable.toString().equals("0")){
                      bagSum.setText("");
                  }else {
                      sum = Long.parseLong(editable.toString());
                      enterChange();
                  }
              }
            }
        });
        bagNum.setSelection(bagNum.getText().length());
        bagSum.setSelection(bagSum.getText().length());
        // The button stays disabled until the first valid input passes enterChange.
        bagIn.setEnabled(false);
        bagIn.setBackgroundResource(R.drawable.bg_send_not_clickable);
        bagTime.setText("本次红包有效时间为 " + RedbagConfig.getBonusTime() +" 秒");
    }

    public void show() {
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, so the window fills the screen with
            // its content pinned to the bottom.
            window.setLayout(-1, -1);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.myDialogStyle); // 添加动画
        }
        dialog.show();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_bag_count: // 红包数量
                showCountPicker();
                break;

            case R.id.send_bag_back:
                dialog.dismiss();
                break;

            case R.id.send_bag_in:
                sendRedWars();
                break;
              case R.id.send_bag_pay: //去充值
                  ((BarActivity)context).showLoading("正在加载....");
                  // The loading view shown above is dismissed in onFinish whether the request
                  // succeeds or fails.
                  Https.getInstance().getPayMessageData(new HttpsCallback.OnResponseErrorCallback<RechangeActivityBean>() {
                      @Override
                      public void onSucceed(RechangeActivityBean entity) {
                          initReChageData(entity);
                      }

                      @Override
                      public void onError(String error) {
                          // The plain pay screen opens only when the error text contains this
                          // fixed substring. Any other error just ends the loading.
                          if (error.contains("活动")){
                              ActivityLauncher.startPayActivity(context);
                          }
                      }

                      @Override
                      public void onFinish() {
                          ((BarActivity)context).dismissLoading();
                      }
                  });

        }
    }
    /**
     * A null entity falls back to the plain pay screen. Otherwise the new pay screen gets the
     * activity data.
     */
    private void initReChageData(RechangeActivityBean entity) {
        if (null != entity){
            ActivityLauncher.startNewPayActivity(context,entity);
        }else {
            ActivityLauncher.startPayActivity(context);
        }
    }

    /**
     * 发送红包，成功后更新钻石余额
     */
    private void sendRedWars() {
        // The button is disabled while the request is in flight so repeated taps cannot send
        // twice. onFinish re-enables it whatever the outcome.
        bagIn.setEnabled(false);
        bagIn.setBackgroundResource(R.drawable.bg_send_not_clickable);
        Https.getInstance().createBonusPackage(num, sum, roomId, new HttpsCallback.OnResponseCallback<String>() {
            @Override
            public void onSucceed(String result) {
                ((BaseActivity)context).showToast("红包已发送");
                try {
                    // The response's "data" string is parsed as a double and cut toward zero, so
                    // "123.9" is stored as 123. On a JSONException the balance is left as it was,
                    // but the dialog still closes.
                    String sdimen =  new JSONObject(result).getString("data");
                    double d_dimen = Double.parseDouble(sdimen);
                    long ldimen = (long) d_dimen;
                    UserData.setDiamond(new BigDecimal(ldimen));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != dialog && dialog.isShowing()){
                    dialog.dismiss();
                }
            }
            @Override
            public void onFinish() {
                bagIn.setEnabled(true);
                bagIn.setBackgroundResource(R.drawable.bg_send_red_bag);
            }
        });
    }

    // 选择页面
    private void showCountPicker() {
        OptionPicker picker = new OptionPicker((Activity) context, new String[]{"10", "20", "30", "50", "100", "200"});
        picker.setCanceledOnTouchOutside(false);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                bagCount.setText(item + "人");
            }
        });
        picker.show();
    }

    /**
     * 校验红包数量和单个金额，并显示相应提示
     */
   private void enterChange(){

// A count below the minimum shows only the count prompt and leaves the amount prompt as it was.
// Otherwise the average per packet is sum divided by num, kept to 2 decimals and rounded down. For
// example, 25 over 3 gives 8.33, which is below a minimum of 10, so the amount prompt appears.
if (num < RedbagConfig.getMinNum()){
    tvNumPrompt.setVisibility(View.VISIBLE);
    tvNumPrompt.setText("红包数量不能少于" + RedbagConfig.getMinNum() + "个" );
    showEnabled();
}else {
    tvNumPrompt.setVisibility(View.INVISIBLE);
    BigDecimal sumMoney = BigDecimal.valueOf(sum);
    BigDecimal redbagNum = BigDecimal.valueOf(num);
    BigDecimal average = sumMoney.divide(redbagNum,2,BigDecimal.ROUND_DOWN);
    // compareTo returns -1 only when the average is strictly lower, so an exact match passes. For
    // example, 30 over 3 gives 10.00, which is allowed with a minimum of 10.
    if (average.compareTo(BigDecimal.valueOf(RedbagConfig.getMinAmount())) == -1){
        tvSumPrompt.setVisibility(View.VISIBLE);
        tvSumPrompt.setText("单个金额不能小于" + RedbagConfig.getMinAmount() + "个钻石");
    }else {
        tvSumPrompt.setVisibility(View.INVISIBLE);
    }
    showEnabled();
      }
   }

    /**
     * A prompt that is INVISIBLE counts as passing. Empty fields are kept disabled separately by
     * the watchers, not here.
     */
    private void showEnabled() {
        if (tvNumPrompt.getVisibility() == View.VISIBLE || tvSumPrompt.getVisibility() == View.VISIBLE){
            bagIn.setEnabled(false);
            bagIn.setBackgroundResource(R.drawable.bg_send_not_clickable);
        }else {
            bagIn.setEnabled(true);
            bagIn.setBackgroundResource(R.drawable.bg_send_red_bag);
        }
    }

    private void showBalanceDialog() {
        String title = "余额不足";
        String quit = "当前余额不足，充值才可以继续送礼，是否去充值";
        ContentDialog dialog = new ContentDialog(context);
        dialog.setTitle(title);
        dialog.setContent(quit);
        dialog.setCancelContent("取消");
        dialog.setAffirmContent("确定");
        dialog.setOnTwoClickListener(new ContentDialog.OnTwoClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAffirm() {
                ActivityLauncher.startPayActivity(context);
            }
        });

        dialog.show();
    }


}

/*
 * Binds an Alipay account to the user and, on success, moves on to the withdrawal screen. The
 * intent extras are kept only to be handed on unchanged, together with the account typed here,
 * once the bind request reports success. A submit can come from the button or from the Enter key
 * in the account field. Both show a loading dialog that the request's onFinish dismisses. The
 * submit button is enabled only while the account field holds non-blank text.
 */
package com.dalrilia.mryan.quanminzhibo.c_wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BarActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.WithdrawalActivityBean;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.z_util.ActivityLauncher;
import com.fennevel.base.ui.dialog.ContentDialog;

/**
 *  绑定支付宝
 */
public class BindAliPayActivity extends BarActivity implements TextWatcher {
    @BindView(R.id.tv_bind_alipay_name)
    TextView tvName;
    @BindView(R.id.et_bind_alipay_number)
    EditText etBindAlipayNumber;
    @BindView(R.id.tv_alipay_bind)
    TextView tvAlipayBind;
    /**
     * Apart from name, which fills tvName, these extras are not used on this screen. All of them
     * are forwarded in showWithDrawSuccessDialog.
     */
    private WithdrawalActivityBean entity;
    private int startPosition;
    private String name;
    private float free;
    private long sum;
    @BindView(R.id.earning_back)
    TextView earningBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ali_pay);
        ButterKnife.bind(this);
        getIntentData(getIntent());
        initView();
        initData();
    }

    /**
     * Missing numeric extras default to 0; missing strings and a missing entity come back as null.
     */
    private void getIntentData(Intent intent) {
        name = intent.getStringExtra("name");
        free = intent.getFloatExtra("bl", 0);
        sum = intent.getLongExtra("mp", 0);
        startPosition = intent.getIntExtra("startPosition", 0);
        entity = (WithdrawalActivityBean) intent.getSerializableExtra("entity");
    }

    private void initData() {

    }

    private void initView() {
        etBindAlipayNumber.addTextChangedListener(this);
        if (!TextUtils.isEmpty(name)) {
            tvName.setText(name);
        }
        //键盘回车键提交
        etBindAlipayNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDone = false;
                if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    showLoading("正在提交");
                    commitData();
                    isDone = true;
                }
                return isDone;
            }
        });
    }

    /**
     * 事件监听
     */
    @OnClick({R.id.earning_back, R.id.tv_alipay_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.earning_back:
                finish();
                break;
            case R.id.tv_alipay_bind:
                showLoading("正在提交");
                commitData();
                break;
        }
    }

    /**
     * The typed account is read when the dialog is confirmed, not when the bind succeeded. After
     * launching the withdrawal screen this one finishes, so going back skips it.
     */
    private void showWithDrawSuccessDialog() {
        ContentDialog contentDialog = new ContentDialog(this);
        contentDialog.setContent("绑定成功");
        contentDialog.setOnOneClickListener(new ContentDialog.OnOneClickListener() {
            @Override
            public void onAffirm() {
                ActivityLauncher.startAliPayWathdrawActivity(BindAliPayActivity.this,
                        name,
                        etBindAlipayNumber.getText().toString().trim(),
                        sum,
                        free,
                        startPosition,
                        entity);
                finish();
            }
        }).show();
    }

    private void commitData() {
        // The request sends the trimmed account text. Only a reply containing "成功" opens the
        // dialog; any other reply leaves the screen unchanged once the loading dialog is
        // dismissed. Errors are shown as a toast.
        Https.getInstance().getAddNewCardData(etBindAlipayNumber.getText().toString().trim(), new HttpsCallback.OnResponseErrorCallback<String>() {
            @Override
            public void onSucceed(String entity) {
                if (entity.contains("成功")) {
                    showWithDrawSuccessDialog();
                }
            }

            @Override
            public void onError(String error) {
                showToast(error);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank or whitespace-only text disables the button and gives it the not-clickable
        // background; any other text enables it.
        if (TextUtils.isEmpty(etBindAlipayNumber.getText().toString().trim())) {
            tvAlipayBind.setEnabled(false);
            tvAlipayBind.setBackgroundResource(R.drawable.bg_send_not_clickable);
        } else {
            tvAlipayBind.setEnabled(true);
            tvAlipayBind.setBackgroundResource(R.drawable.bg_pay_button);
        }
    }
}

/*
 * Full-screen, top-anchored dialog for editing the user's signature. The constructor builds the
 * dialog, fills the field with the signature stored in UserData, and registers this object as both
 * click and text listener. Save runs the text through SensitivewordFilter, and only text with no
 * flagged words reaches OnSaveListener. The listener receives the dialog and must dismiss it
 * itself, because save never dismisses. Back dismisses without saving, and the counter view is
 * refreshed on every edit.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.netease.nim.uikit.session.fragment.SensitivewordFilter;
import com.fennevel.base.util.ToastUtils;

public class SignDialog implements View.OnClickListener, TextWatcher {
    private EditText editText;
    private Context context;
    private TextView textView;
    private Dialog dialog;
    private SensitivewordFilter sensitivewordFilter;
    private String content;

    // 定义保存回调接口
    public interface OnSaveListener {
        /**
         * content is the untrimmed field text, even though the sensitive-word check ran on the
         * trimmed text.
         */
        void onSave(Dialog dialog, String content);
    }

    private SignDialog.OnSaveListener onSaveListener;

    public SignDialog(Context context) {
        this.context = context;
        init();
    }

    public SignDialog(Context context, String content) {
        this.context = context;
        this.content = content;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.have_background_dialog);
        dialog.setContentView(R.layout.dialog_sign);

        editText = (EditText) dialog.findViewById(R.id.dialog_sign_et);
        textView = (TextView) dialog.findViewById(R.id.dialog_sign_sum);
        dialog.findViewById(R.id.dialog_sign_back).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_sign_save).setOnClickListener(this);
        editText.addTextChangedListener(this);

        // A touch outside the dialog does not close it; only the back view, the listener or the
        // system back key do.
        dialog.setCanceledOnTouchOutside(false);
        initEditView();
    }

    private void initEditView() {
        String sign = UserData.getSignaTure();
        // A null or empty stored signature leaves the field blank. Otherwise the cursor is moved
        // to the end, for example index 12 for a 12-character signature.
        if (sign != null && !sign.equals("")) {
            editText.setText(sign);
            editText.setSelection(sign.length());
        }
    }

    /**
     * Overrides the prefilled signature when called after construction; null or empty content
     * keeps what is already there.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.editText.setText(content);
        }
    }

    public void show() {
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.myDialogTop);
        window.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_onlinenum));

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_sign_back:
                dialog.dismiss();
                break;
            case R.id.dialog_sign_save:
                // A new filter is created on every save tap.
                sensitivewordFilter = new SensitivewordFilter(context);
                if (sensitivewordFilter.isContaintWord(editText.getText().toString().trim())) {
                    ToastUtils.showToast(context, "签名内容中含有敏感词~");
                } else {
                    // With no listener set, save does nothing visible and the dialog stays open.
                    if (onSaveListener != null) {
                        onSaveListener.onSave(dialog, editText.getText().toString());
                    }
                }
                break;
        }
    }

    public void setOnSaveListener(SignDialog.OnSaveListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The colour changes to text_color_8 only when the length is exactly 100; every other
        // length uses text_color_2. The counter shows the length followed by "/30", so 7
        // characters gives "7/30".
        if (editable.toString().length() == 100) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_8));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_2));
        }
        textView.setText(editable.toString().length() + "/30");
    }

}

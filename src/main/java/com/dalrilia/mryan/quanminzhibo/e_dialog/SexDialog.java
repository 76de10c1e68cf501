/*
 * Bottom-sheet dialog for choosing one of two sexes, whose numeric codes the caller supplies as
 * man and women. Tapping an option calls selectSex, which swaps the right-hand markers on both
 * rows to show the choice and records its code in sex. Confirming passes a label and that code to
 * OnSexSelectListener and closes. The drawables are loaded and sized in the constructor before
 * init wires the views, because selectSex depends on them.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.fennevel.base.util.ToastUtils;

public class SexDialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    /**
     * 0 means nothing is chosen yet. If a caller passes 0 as man or women, picking that option
     * still counts as no choice at confirm.
     */
    private int sex; // 当前选择性别
    private int man; // 男 性别参数
    private int women; // 女 性别参数
    /**
     * drawable1 marks the chosen row and drawable2 the other one. drawable3 and drawable4 are the
     * fixed left icons of the man and women rows.
     */
    private Drawable drawable1;
    private Drawable drawable2;
    private Drawable drawable3;
    private Drawable drawable4;
    private TextView dialog_sex_man;
    private TextView dialog_sex_women;
    private OnSexSelectListener onSexSelectListener;

    public SexDialog(Context context, int man, int women) {
        this.context = context;
        this.man = man;
        this.women = women;
        this.sex = 0;
        initDrawable();
        init();
    }

    private void initDrawable() {
        drawable1 = ContextCompat.getDrawable(context, R.mipmap.gr_ziliao_yx_xingbie);
        drawable2 = ContextCompat.getDrawable(context, R.mipmap.gr_ziliao_wx_xingbie);
        // setCompoundDrawables draws with the bounds it is given, so each drawable is sized to its
        // own minimum size here. Without bounds it would draw at zero size.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        drawable3 = ContextCompat.getDrawable(context, R.mipmap.gr_ziliao_nan);
        drawable4 = ContextCompat.getDrawable(context, R.mipmap.gr_ziliao_nv);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_sex);
        dialog_sex_man = dialog.findViewById(R.id.dialog_sex_man);
        dialog_sex_man.setOnClickListener(this);
        dialog_sex_women = dialog.findViewById(R.id.dialog_sex_women);
        dialog_sex_women.setOnClickListener(this);
        dialog.findViewById(R.id.dialog_sex_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_sex_affirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_sex_cancel:
                dialog.dismiss();
                break;
            case R.id.dialog_sex_man:
                selectSex(man);
                break;
            case R.id.dialog_sex_women:
                selectSex(women);
                break;
            case R.id.dialog_sex_affirm:
                // Confirming with no choice shows a toast and keeps the dialog open.
                if (sex == 0) {
                    ToastUtils.showToast(context, "请选择性别");
                    return;
                }
                if (onSexSelectListener != null) {
                    // The label is the male one only when sex equals man. If the caller passes
                    // equal codes, the male label is always used. The dialog closes even when no
                    // listener is set.
                    onSexSelectListener.onSex(sex == man ? "男" : "女", sex);
                }
                dialog.dismiss();
                break;
        }
    }

    public void setOnSexSelectListener(OnSexSelectListener onSexSelectListener) {
        this.onSexSelectListener = onSexSelectListener;
    }

    /**
     * Any value other than man puts the chosen marker on the women row. The left icons are set
     * again on each call.
     */
    private void selectSex(int s) {
        if (s == man) {
            dialog_sex_man.setCompoundDrawables(drawable3, null, drawable1, null);
            dialog_sex_women.setCompoundDrawables(drawable4, null, drawable2, null);
        } else {
            dialog_sex_man.setCompoundDrawables(drawable3, null, drawable2, null);
            dialog_sex_women.setCompoundDrawables(drawable4, null, drawable1, null);
        }
        sex = s;
    }

    public void show() {
        // The layout, animation and bottom gravity are applied to the window on each call before
        // showing.
        if (null != dialog) {
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.myDialogStyle); // 添加动画
            window.setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    }
    public interface OnSexSelectListener {
        void onSex(String name, int sex);
    }
}

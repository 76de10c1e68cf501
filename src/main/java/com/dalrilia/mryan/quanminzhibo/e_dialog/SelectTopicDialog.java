/*
 * Plain Dialog with a title, a text field and cancel and confirm buttons for entering a topic. On
 * confirm, the text has its spaces stripped. Empty text is rejected with a toast, and text that
 * SensitiveWordUtils flags is silently kept back. Text that passes goes to an
 * EditDialog.OnClickListener, and then the dialog closes. The views are looked up once while the
 * constructor runs, so setTitle, setHint and setOnClickListener work both before and after show.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.EditTextViewUtils;
import com.dalrilia.mryan.quanminzhibo.z_util.SensitiveWordUtils;
import com.netease.nim.uikit.session.fragment.SensitivewordFilter;
import com.fennevel.base.util.ToastUtils;

public class SelectTopicDialog implements View.OnClickListener {
    private Dialog dialog;
    private SensitivewordFilter sensitivewordFilter;
    private Context context;
    private TextView title;
    private EditText edit;
    private EditDialog.OnClickListener onClickListener;

    public SelectTopicDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_select_topic);
        title = dialog.findViewById(R.id.dialog_topic_title);
        edit = dialog.findViewById(R.id.dialog_topic_edit);
        dialog.findViewById(R.id.dialog_topic_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_topic_affirm).setOnClickListener(this);
        EditTextViewUtils.EditTextViewListener(context, edit);

    }

    public void setTitle(String str){
        title.setText(str);
    }

    public void setHint(String str){
        edit.setHint(str);
    }

    public void setOnClickListener(EditDialog.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_topic_cancel:
                dialog.dismiss();
                break;
            case R.id.dialog_topic_affirm:

                // Only the plain space character is removed, so "   " counts as empty and shows
                // the toast. Tabs or line breaks are not removed.
                if (TextUtils.isEmpty(edit.getText().toString().replace(" ",""))) {
                    ToastUtils.showToast(context, "请输入有效话题");
                    return;
                }
                // The check runs on the same text the listener gets, with every space
                // removed. For example, "a b" is checked and delivered as "ab".
                if (nickNameLegal()) {
                    // With no listener set, a valid confirm does nothing and the dialog stays
                    // open.
                    if (onClickListener != null) {
                        onClickListener.onClick(edit.getText().toString().replace(" ",""));
                        dialog.dismiss();
                    }
                }
                break;
        }
    }
    /**
     * Returns true when the space-stripped text is not reported as sensitive, so confirm goes on
     * only in that case.
     */
    private boolean nickNameLegal() {
        return !SensitiveWordUtils.isSensitive(context, edit.getText().toString().replace(" ",""));
    }

    /**
     * The window is centred, full width and content height, and the layout is set again on each
     * call before showing.
     */
    public void show(){
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public interface OnClickListener {
        public void onClick(String content);
    }

}

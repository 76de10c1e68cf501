/*
 * Bottom-sheet comment input for one video that hands posting, permission requests and keyboard
 * hiding to a CommPresenter. The constructor builds the dialog once and gives the presenter its
 * EditText. Pressing Enter posts the text, clears the box and closes the dialog. The
 * rl_video_comment view is visible only while the box is empty, and tapping it asks the presenter
 * for a permission. show(name) sets a default or "@name" hint, shows the dialog and opens the
 * keyboard after a short delay. The dialog also closes when the custom EditText reports the
 * keyboard was hidden.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.fragment.dialog.CommDialogFragment;
import com.dalrilia.mryan.quanminzhibo.fragment.dialog.TextEditTextView;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.presenter.CommPresenter;
import com.tencent.mars.xlog.FTLog;

/**
 * 评论弹框
 */
public class CommDialog implements View.OnClickListener, DialogInterface.OnCancelListener,
        DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {
    private Tag TAG = Tag.CommDialog;

    /**
     * Held as an Activity because it is both the dialog's context and the source of the input
     * method service.
     */
    private Activity context;
    /**
     * 用户评论的样式
     */
    private CommDialogFragment.DialogTheme mDialogTheme;

    //评论控制器
    CommPresenter mPresenter;

    private XDialog dialog;
    private RelativeLayout rl_video_comment;
    private TextEditTextView et_comment_content;
    private LinearLayout rl_root_layout;
    /**
     * The video id passed to every goComment call from this dialog.
     */
    private String mVideoid;

    /**
     * 初始化用户评论
     */
    public CommDialog(Activity context, CommDialogFragment.DialogTheme dialogTheme, CommPresenter commPresenter,
                      String videoId) {
        this.context = context;
        this.mDialogTheme = dialogTheme;
        mPresenter = commPresenter;
        mVideoid = videoId;
        init();
    }

    /**
     * dialog初始化
     */
    public void init() {
        // Built once from the constructor; show() builds again only if this is null.
        dialog = new XDialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_common);

        et_comment_content = (TextEditTextView) dialog.findViewById(R.id.et_comment_content);
        rl_video_comment = (RelativeLayout) dialog.findViewById(R.id.rl_video_comment);
        rl_root_layout = (LinearLayout) dialog.findViewById(R.id.rl_root_layout);

        rl_video_comment.setOnClickListener(this);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.myDialogStyle);

        // The presenter receives the EditText before any listener fires, so its comment and
        // keyboard calls work on this field.
        mPresenter.setEditText(et_comment_content);
        // Only BLACK gets the dark background, grey hint and white text; any other theme,
        // including null, gets a white background.
        if (mDialogTheme == CommDialogFragment.DialogTheme.BLACK) {
            rl_root_layout.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.color_item_chain_txt));
            et_comment_content
                    .setHintTextColor(ContextCompat.getColor(context, R.color.color_616161));
            et_comment_content.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            rl_root_layout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        et_comment_content.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Runs on the key-up of Enter only. The user id is turned into a String by
                // concatenation, and the last goComment argument is always 0 here.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //处理事件
                    String commentStr = et_comment_content.getText().toString();
                    FTLog.d(TAG, "onKey>> KEYCODE_ENTER >>" + commentStr);
                    mPresenter.goComment(mVideoid, "" + UserData.getUid(), commentStr,
                            0);
                    //清空输入框，还原成输入框的形式
                    et_comment_content.setText("");
                    mPresenter.hideKeyBord();
                    showVideoComment(true);

                    //隐藏弹框
                    dismiss();
                }
                // Returning false leaves the Enter event unconsumed.
                return false;
            }
        });

        et_comment_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                FTLog.d(TAG, "onTextChanged>>" + TextUtils.isEmpty(s.toString()));
                // rl_video_comment becomes INVISIBLE rather than GONE, so it keeps its space in
                // the layout while text is typed.
                if (TextUtils.isEmpty(s.toString())) {
                    showVideoComment(true);
                } else {
                    showVideoComment(false);
                }

            }
        });

        // Closing the keyboard closes the whole comment dialog through dismiss().
        et_comment_content.setOnKeyBoardHideListener(new TextEditTextView.OnKeyBoardHideListener() {
            @Override
            public void onKeyHide(int keyCode, KeyEvent event) {
                FTLog.d(TAG, "软键盘隐藏");
                //软键盘隐藏，隐藏评论窗口
                dismiss();
            }
        });

        // This class handles all three dialog events itself; cancel and dismiss do nothing, and
        // the key handler only logs.
        dialog.setOnCancelListener(this);
        dialog.setOnKeyListener(this);
        dialog.setOnDismissListener(this);
    }

    /**
     * 视频评论界面的控制:编辑与发布的按钮切换
     */
    private void showVideoComment(boolean isShow) {
        rl_video_comment.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_video_comment:
                // The permission request goes through the presenter; what follows it is up to the
                // presenter.
                mPresenter.requestPermission();
                break;
            default:
                break;
        }
    }


    /**
     * A non-empty name becomes the hint, not the text, so nothing is inserted into the box. The
     * selection is placed at the end of any text already there, and rl_video_comment is hidden
     * even if the box is empty.
     */
    public void show(String name) {
        if (dialog == null) {
            init();
        }

        if (TextUtils.isEmpty(name)) {
            et_comment_content.setHint("说点啥，鼓励一下小可爱～");
        } else {
            showVideoComment(false);
            et_comment_content.setHint("@" + name + " ");
            et_comment_content.setSelection(et_comment_content.getText().toString().length());
        }
        // Calling show() again while the dialog is showing only updates the hint and asks for the
        // keyboard again.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // The 100 ms delay lets the dialog window appear before focus and the soft keyboard are
        // requested. The Handler uses the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //让输入框获取焦点,并且iput显示
                et_comment_content.setFocusable(true);
                et_comment_content.setFocusableInTouchMode(true);
                //请求获取焦点
                et_comment_content.requestFocus();
                //调用系统输入法
                InputMethodManager inputMethodManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_comment_content, 0);
            }

        }, 100);
    }

    public void dismiss() {
        FTLog.d(TAG, "dismiss dismiss");
        // The isShowing check makes repeated calls harmless, including the call made when the
        // keyboard is hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * dialog监听事件
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        FTLog.d(TAG, "onKey");
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            FTLog.d(TAG, "onKey KEYCODE_BACK");
        }
        // Returning false lets the dialog go on handling keys itself, so back still cancels it.
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FTLog.d(TAG, "onDismiss onDismiss Listener ");

    }

}

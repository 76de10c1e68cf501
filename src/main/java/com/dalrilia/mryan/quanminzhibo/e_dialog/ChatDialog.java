/*
 * Shows a bottom-anchored chat input dialog and passes trimmed text to an OnSendListener, either
 * as a normal message or, when the switch is on, as a colored bullet-screen message. show()
 * rebuilds the dialog through init() on every call, positions its window, and after a short delay
 * focuses the input and opens the soft keyboard. callUser() opens the dialog with an "@name "
 * mention already typed. An optional OnIsShowListener is told true when the dialog appears and
 * false when the user cancels it.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_live.LiveActivity;
import com.dalrilia.mryan.quanminzhibo.a_palyer.PlayerActivity;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatDialog
{
    /**
     * Null until the first init(); every show() replaces it with a new Dialog, so views from an
     * earlier show are dropped.
     */
    private Dialog dialog;
    private EditText chatEt;
    /**
     * Both send paths call this without a null check, so it must be set before the user can press
     * Enter or the send view.
     */
    private OnSendListener onSendListener;
    private Context context;
    private SwitchButton dialogSwitch;
    private OnIsShowListener onIsShowListener;
    private TextView chatSend;

    public ChatDialog(Context context)
    {
        this.context = context;
    }

    /**
     * Inflates the layout, binds the three views and wires their listeners. show() calls this each
     * time, so each showing starts with an empty input and the switch in its layout default state.
     */
    public void init()
    {
        dialog = new Dialog(context, R.style.dialog_transparent);
        dialog.setContentView(R.layout.dialog_chat);
        chatEt = (EditText) dialog.findViewById(R.id.dialog_chat_et);
        dialogSwitch = (SwitchButton) dialog.findViewById(R.id.dialog_switch);
        chatSend = (TextView) dialog.findViewById(R.id.dialog_chat_send);

        chatEt.setOnKeyListener(new View.OnKeyListener()
        {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {

                // Acts only on the key-up of Enter, so one press sends once instead of on both
                // down and up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
                {
                    String sendTxt = chatEt.getText().toString();
                    // Enter sends the text only trimmed, like the send view below, so inner
                    // spaces are kept.
                    if (TextUtils.isEmpty(checkEmpty(sendTxt)))
                    {
                        // The toast repeats the current hint, which the switch listener changes.
                        // Clearing the text removes whitespace-only input such as "  \n".
                        AppUtils.showToast(chatEt.getHint().toString());
                        chatEt.setText("");
                    } else
                    {
                        sendTxt = sendTxt.trim();
                        // With the switch hidden for LiveActivity the user cannot turn it on
                        // there, so that side sends through onSend.
                        if (dialogSwitch.isChecked())//彩色弹幕
                        {
                            onSendListener.onSendBulletScreen(sendTxt);
                        } else//普通发送
                        {
                            onSendListener.onSend(sendTxt);
                        }
                    }
                }

                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // normal Enter handling.
                return false;
            }
        });

        // Runs the same empty check and switch choice as the Enter key, but reads the field again
        // when sending.
        chatSend.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String sendTxt = chatEt.getText().toString();
                if (TextUtils.isEmpty(checkEmpty(sendTxt)))
                {
                    AppUtils.showToast(chatEt.getHint().toString());
                    chatEt.setText("");
                } else
                {
                    if (dialogSwitch.isChecked())//彩色弹幕
                    {
                        onSendListener.onSendBulletScreen(chatEt.getText().toString().trim());
                    } else//普通发送
                    {
                        onSendListener.onSend(chatEt.getText().toString().trim());
                    }
                }
            }
        });


        // The hint set here is also what the empty-input toast shows, so the warning follows the
        // chosen mode.
        dialogSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked)
                    chatEt.setHint("彩色弹幕 1钻/条");
                else
                    chatEt.setHint("说点什么吧...");
            }
        });
        // The two checks are independent; a context that is neither activity keeps the switch
        // visibility from the layout.
        if (context instanceof PlayerActivity)//是观众端
        {
            System.out.println("当前是观众端");
            dialogSwitch.setVisibility(View.VISIBLE);
        }
        if (context instanceof LiveActivity)//是主播端
        {
            System.out.println("当前是主播端");
            dialogSwitch.setVisibility(View.GONE);
        }
        // This reports true on every showing. The matching false comes only from the cancel
        // listener in show(), not from dismiss().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (onIsShowListener != null) {
                    onIsShowListener.isShowCallback(true);
                }
            }
        });

    }

    /**
     * Strips all whitespace for the emptiness test only, and the sent text is not taken from it.
     * For example, " \t a b\n" gives "ab", "   " gives "" and is treated as empty, and null gives
     * "".
     */
    private String checkEmpty(String str)
    {
        if (TextUtils.isEmpty(str))
        {
            str = "";
        } else
        {
            String regEx = "\t|\r|\n|\\s*";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(str);
            matcher.replaceAll("");
            //将所有空白符去除
            str = str.replaceAll("\\s*", "");
        }
        return str;
    }

    public void setOnIsShowListener(OnIsShowListener onIsShowListener) {
        this.onIsShowListener = onIsShowListener;
    }

    /**
     * Calls init() first, so the window settings and cancel listener below apply to the newly
     * built dialog.
     */
    public void show() {
        init();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full screen width and only as tall as its content, pinned to the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.myDialogStyle);
        // Cancel fires on back or an outside touch. A call to dismiss() on this class does not
        // reach it, so the listener gets no false then.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                System.out.println("取消对话框");
                if (onIsShowListener != null) {
                    onIsShowListener.isShowCallback(false);
                }
            }
        });
        dialog.show();

        // The Handler uses the calling thread's Looper. The 100 ms delay lets the new window
        // appear before focus and the soft keyboard are requested.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //让输入框获取焦点,并且iput显示
                chatEt.setFocusable(true);
                chatEt.setFocusableInTouchMode(true);
                //请求获取焦点
                chatEt.requestFocus();
                //调用系统输入法
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(chatEt, 0);
            }

        }, 100);
    }

    /**
     * 艾特用户专用
     *
     * @param userName
     */
    public void callUser(String userName) {
        // When the dialog is null, init() runs here and then again inside show(). The text is set
        // afterwards, so it lands in the current EditText.
        if (dialog == null) {
            init();
        }
        if (!dialog.isShowing()) {
            show();
        }
        // With userName "abc" the field reads "@abc " and the cursor is placed at index 5, after
        // the space.
        chatEt.setText("@" + userName + " ");
        chatEt.setSelection(chatEt.getText().toString().length());
    }


    public void setOnSendListener(OnSendListener onSendListener)
    {
        this.onSendListener = onSendListener;
    }

    public interface OnSendListener
    {
        //发送
        void onSend(String message);

        //单条弹幕
        void onSendBulletScreen(String message);
    }

    /**
     * Does nothing before the first init().
     */
    public void dismiss()
    {
        if (dialog != null)
            dialog.dismiss();
    }

    /**
     * Reports false until a dialog has been built.
     */
    public boolean isShow()
    {
        if (dialog != null)
            return dialog.isShowing();
        else
            return false;
    }


    /**
     * chatEt exists only after init(), so this must not be called before the dialog has been
     * shown.
     */
    public void emptyEdit()
    {
        chatEt.setText("");
    }

    /**
     * 监听对话框的显示状态
     */
    public interface OnIsShowListener {
        /**
         * Called with true from the show listener and with false from the cancel listener.
         */
        void isShowCallback(boolean isShow);
    }
}

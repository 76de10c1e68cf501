/*
 * Lets the host look up a user by id and make them a room administrator, as a child page inside
 * RoomAdminFragmentDialog. An id of at least 8 characters enables search, by button or keyboard
 * action. Search asks the server for page 1, and the first hit fills in the nickname, userId and
 * imAccid and enables confirm. Confirm refuses the current user's own uid, then addAdmin posts
 * userId with the parent's systemRoomId. A true reply goes back through the listener, reloads the
 * parent's admin list and marks imAccid as manager of the parent's NIM chat room. The parent's
 * temId carries the typed id from onStop to the next onResume.
 */
package com.dalrilia.mryan.quanminzhibo.a_live;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_app.UserData;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.UserSearchInfo;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RoomAdminFragmentDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.dalrilia.mryan.quanminzhibo.z_util.AppUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.fennevel.base.util.ToastUtils;
import com.tencent.mars.xlog.FTLog;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddRoomAdminFragment extends Fragment implements View.OnClickListener {


    /**
     * Enabled only by a search hit; the text watcher, the delete key, an empty result and
     * re-showing the page all disable it again.
     */
    private Button mConfirm;
    /**
     * Set through setIOnOpterListener and may stay null, so each use is checked; back() runs on
     * cancel and after a successful add.
     */
    private RoomAdminFragmentDialog.IOnOpterListener listener;
    private EditText mInputuserId;
    private TextView mUserName;
    /**
     * Id of the last search hit as a string; confirm stays disabled until a hit sets it, so
     * onClick can read it.
     */
    private String userId;
    private String temId;
    /**
     * Held weakly and read on each use; the parent must be a RoomAdminFragmentDialog, since
     * onCreateView casts the parent fragment to that type.
     */
    private WeakReference<RoomAdminFragmentDialog> roomAdminFragmentDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        roomAdminFragmentDialog = new WeakReference<>((RoomAdminFragmentDialog) getParentFragment());
        View inflate = inflater.inflate(R.layout.dialog_live_add_admin, container, false);

        initView(inflate);
        return inflate;
    }

    /**
     * IM account of the last search hit, used as the account in the MemberOption after a
     * successful add.
     */
    private String imAccid;

    public void setIOnOpterListener(RoomAdminFragmentDialog.IOnOpterListener listener) {
        this.listener = listener;
    }

    /**
     * Enabled only while the input holds at least 8 characters.
     */
    private TextView search;

    /**
     * The text watcher below writes to mConfirm and mUserName, which are assigned near the end of
     * this method; this works because the watcher fires only on later text changes, such as the
     * setText in onResume.
     */
    private void initView(View inflate) {

        inflate.findViewById(R.id.cancel).setOnClickListener(this);
        mInputuserId = (EditText) inflate.findViewById(R.id.input_user_id);
        search = (TextView) inflate.findViewById(R.id.search);
        search.setOnClickListener(this);
        mInputuserId.addTextChangedListener(new TextWatcher() {
            // Text before each change, so onTextChanged can tell a real edit from a setText with
            // the same content.
            private String oldInput;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldInput = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Search is enabled only once the input has at least 8 characters. The keyboard
                // search action in onSearch uses the same minimum. Any change to the id clears the
                // last lookup, as the delete key does, so an edited id cannot be confirmed against
                // it; the same id put back on resume keeps it.
                if (!s.toString().equals(oldInput)) {
                    mConfirm.setEnabled(false);
                    mUserName.setText(getString(R.string.live_room_admin_user_nickname));
                    mUserName.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                }
                // For example, "1234567" (7 characters) disables search and "12345678" (8) enables
                // it.
                if (s.length() >= 8) {
                    AddRoomAdminFragment.this.search.setEnabled(true);
                } else {
                    AddRoomAdminFragment.this.search.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputuserId.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN resets the lookup, so one key press does not reset twice;
                // returning false lets the EditText still delete the character.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mConfirm.setEnabled(false);
                    mUserName.setText(getString(R.string.live_room_admin_user_nickname));
                    mUserName.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                }
                return false;
            }
        });
        AppUtils.setSearch(mInputuserId, new AppUtils.OnSearchListener() {
            @Override
            public void onSearch(String content) {
                // The loading dialog shown before the request is dismissed by the search
                // callbacks.
                if (!TextUtils.isEmpty(content) && content.length() >= 8) {
                    FTLog.i(Tag.SearchActivity, "搜索内容 :" + content);
                    ((BaseActivity) (roomAdminFragmentDialog.get()).getActivity()).showLoading("正在搜索...");
                    search(content);
                }
            }
        });
        mUserName = (TextView) inflate.findViewById(R.id.user_name);
        mConfirm = (Button) inflate.findViewById(R.id.confirm);
        mConfirm.setOnClickListener(this);
        mConfirm.setEnabled(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.back();
                }
                break;
            case R.id.confirm:
                // The found id is compared as text with the current uid, so uid 1024 becomes
                // "1024"; adding oneself shows a toast and sends no request.
                if (userId.equals(UserData.getUid() + "")) {
                    ToastUtils.showToast(getContext(), "不能添加自己");
                    break;
                }
                ((BaseActivity) (roomAdminFragmentDialog.get()).getActivity()).showLoading("正在添加...");
                addAdmin();
                break;
            case R.id.search:
                ((BaseActivity) (roomAdminFragmentDialog.get()).getActivity()).showLoading("正在搜索...");
                // The button is enabled only at 8 or more characters, so the text is sent without
                // a recheck.
                search(mInputuserId.getText().toString());
                break;
        }
    }

    private void search(String content) {
        // hasNextPage is not used: only page 1 is requested and only its first entry is read.
        HttpsCallback.OnPageNextCallback<List<UserSearchInfo>> onSearchFanCallback = new HttpsCallback.OnPageNextCallback<List<UserSearchInfo>>() {
            @Override
            public void onSucceed(List<UserSearchInfo> entity, boolean hasNextPage) {
                // A dialog closed while the request ran has no screen left to show the reply on.
                if (!isAdded()) return;
                ((BaseActivity) (roomAdminFragmentDialog.get()).getActivity()).dismissLoading();
                if (entity.size() > 0) {
                    mUserName.setText(entity.get(0).getNickName());
                    mUserName.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                    userId = entity.get(0).getId() + "";
                    imAccid = entity.get(0).getImAccid();
                    mConfirm.setEnabled(true);
                } else {
                    // An empty result disables confirm, so the earlier hit cannot be added.
                    mConfirm.setEnabled(false);
                    mUserName.setText("暂时无此人");
                    mUserName.setTextColor(getContext().getResources().getColor(R.color.color_ff3737));
                }
            }

            @Override
            public void onFinish() {
                if (!isAdded()) return;
                ((BaseActivity) (roomAdminFragmentDialog.get()).getActivity()).dismissLoading();
            }
        };
        Https.getInstance().searchUser(content, 1, onSearchFanCallback);
    }

    private void addAdmin() {
        // The server call uses the parent's systemRoomId, while the NIM marking below uses its
        // roomId.
        Https.getInstance().AddRoomAdmin(userId, (roomAdminFragmentDialog.get()).systemRoomId, new HttpsCallback.OnResponseErrorCallback<Boolean>() {
            @Override
            public void onSucceed(Boolean entity) {
                if (!isAdded()) return;
                ((BaseActivity) (roomAdminFragmentDialog.get()).getActivity()).dismissLoading();
                // A false reply only dismisses the loading dialog, with no toast; the toast is
                // shown only from onError.
                if (entity) {
                    if (listener != null) {
                        listener.back();
                    }
                    // After a successful add, the listener goes back first, then the parent's list
                    // fragment is asked to reload its admins.
                    roomAdminFragmentDialog.get().roomAdminListFragment.getRoomAdmin();
                    MemberOption option = new MemberOption(roomAdminFragmentDialog.get().roomId, imAccid);
                    // Flags imAccid as a manager in the NIM chat room; the result of this call is
                    // not checked here.
                    NIMClient.getService(ChatRoomService.class).markChatRoomManager(true, option);
                }
            }

            @Override
            public void onError(String message) {
                if (!isAdded()) return;
                ((BaseActivity) (roomAdminFragmentDialog.get()).getActivity()).dismissLoading();
                ToastUtils.showToast(getContext(), "设置管理员失败");
            }

            @Override
            public void onFinish() {
                if (!isAdded()) return;
                ((BaseActivity) (roomAdminFragmentDialog.get()).getActivity()).dismissLoading();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the id saved by onStop; setText runs the text watcher, which keeps the last
        // lookup only when the text is unchanged.
        mInputuserId.setText(roomAdminFragmentDialog.get().temId);
        mInputuserId.setFocusable(true);
        mInputuserId.setFocusableInTouchMode(true);
        mInputuserId.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        imm.showSoftInput(mInputuserId, 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hidden) {
            imm.hideSoftInputFromWindow(mInputuserId.getWindowToken(), 0);
        } else {
            // When this page is shown again, the input, name and confirm are reset, focus is
            // requested and the soft keyboard is toggled.
            mInputuserId.setText("");
            mConfirm.setEnabled(false);
            mUserName.setText(getString(R.string.live_room_admin_user_nickname));
            mUserName.setTextColor(getContext().getResources().getColor(R.color.color_666666));

            mInputuserId.setFocusable(true);
            mInputuserId.setFocusableInTouchMode(true);
            mInputuserId.requestFocus();
            // toggleSoftInput opens the keyboard if it is closed and closes it if it is open.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only non-empty text is saved, so an empty field leaves the earlier temId in place for
        // the next onResume.
        if (mInputuserId.getText().length() > 0) {
            roomAdminFragmentDialog.get().temId = mInputuserId.getText().toString();
        }
    }
}

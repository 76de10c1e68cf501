/*
 * Shows the room's administrators inside a parent RoomAdminFragmentDialog. onCreateView keeps the
 * parent as a weak reference, inflates the list, and fetches admins at once through
 * Https.getRoomAdmin, enabling the add button when fewer than three come back. Removing a row
 * calls deleteRoomAdmin with the parent's systemRoomId. On success, it revokes the chat-room
 * manager role through the NIM SDK using the parent's roomId and drops the row. Cancel and add
 * clicks are forwarded to the listener given to setIOnOpterListener.
 */
package com.dalrilia.mryan.quanminzhibo.a_live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_app.BaseActivity;
import com.dalrilia.mryan.quanminzhibo.a_new_beans.RoomAdminBean;
import com.dalrilia.mryan.quanminzhibo.c_assist.LiveRoomAdminAdapter;
import com.dalrilia.mryan.quanminzhibo.e_dialog.RoomAdminFragmentDialog;
import com.dalrilia.mryan.quanminzhibo.h_http.Https;
import com.dalrilia.mryan.quanminzhibo.h_http.HttpsCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;
import com.fennevel.base.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RoomAdminListFragment extends Fragment implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private TextView mAdd;
    /**
     * Set from outside through setIOnOpterListener; while it is null, cancel and add clicks do
     * nothing.
     */
    private RoomAdminFragmentDialog.IOnOpterListener listener;
    private LiveRoomAdminAdapter mAdapter;
    /**
     * The parent dialog supplies the hosting activity for the loading indicator and both room ids
     * used when removing an admin.
     */
    private WeakReference<RoomAdminFragmentDialog> roomAdminFragmentDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent fragment must be a RoomAdminFragmentDialog, or the cast throws. This is set
        // before initView because the remove callbacks read it.
        roomAdminFragmentDialog = new WeakReference<>((RoomAdminFragmentDialog) getParentFragment());

        View inflate = inflater.inflate(R.layout.dialog_live_admin, container, false);
        initView(inflate);
        return inflate;
    }

    public void setIOnOpterListener(RoomAdminFragmentDialog.IOnOpterListener listener) {
        this.listener = listener;
    }

    private void initView(View inflate) {
        inflate.findViewById(R.id.cancel).setOnClickListener(this);
        mAdd = inflate.findViewById(R.id.live_room_controller_add);
        mAdd.setOnClickListener(this);
        // The add button starts disabled and grey until the fetch result decides its state.
        mAdd.setEnabled(false);
        mAdd.setTextColor(getContext().getResources().getColor(R.color.color_666666));


        mRecyclerView = inflate.findViewById(R.id.manager_rv);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LiveRoomAdminAdapter(getContext());
        // The adapter shows this empty view when the list has no admins.
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.admin_list_emtpy_view, null));
        mAdapter.setOnClickListener(new LiveRoomAdminAdapter.OnClickListener() {
            @Override
            public void onRemove(RoomAdminBean item) {
                ((BaseActivity) roomAdminFragmentDialog.get().getActivity()).showLoading("正在删除...");

                // A loading indicator is shown first; the callbacks in removeAdmin dismiss it.
                removeAdmin(item);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        getRoomAdmin();
    }

    /**
     * Public so the list can be reloaded; each successful response replaces the adapter contents.
     */
    public void getRoomAdmin() {
        Https.getInstance().getRoomAdmin(new HttpsCallback.OnResponseCallback<ArrayList<RoomAdminBean>>() {
            @Override
            public void onSucceed(ArrayList<RoomAdminBean> list) {
                // If the fragment has no context by the time the response arrives, the UI update
                // is skipped.
                if (getContext() != null) {
                    // Clearing before addData makes the response replace the list instead of
                    // appending to it.
                    if (mAdapter.getData() != null) {
                        mAdapter.getData().clear();
                    }
                    mAdapter.addData(list);
                    // Three is the cap. For example, a response of 3 admins leaves add disabled
                    // and grey, while 2 admins enables it with white text.
                    if (list.size() >= 3) {
                        mAdd.setEnabled(false);

                        mAdd.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                    } else {
                        mAdd.setEnabled(true);
                        mAdd.setTextColor(getContext().getResources().getColor(R.color.white));
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void removeAdmin(RoomAdminBean item) {

        // The admin's numeric user id is turned into a string by concatenating it with an empty
        // string.
        Https.getInstance().deleteRoomAdmin("" + item.getAdminUserId(), roomAdminFragmentDialog.get().systemRoomId,
                new HttpsCallback.OnResponseErrorCallback<Boolean>() {
                    @Override
                    public void onSucceed(Boolean entity) {
                        ((BaseActivity) roomAdminFragmentDialog.get().getActivity()).dismissLoading();

                        // A false result only dismisses the loading indicator, with no message and
                        // no list change.
                        if (entity) {
                            // Identifies the member to the chat room by the parent's roomId and
                            // the admin's IM account id.
                            MemberOption memberOption = new MemberOption(roomAdminFragmentDialog.get().roomId, item.getImAccid());

                            // Passing false removes the manager mark in the chat room; the call's
                            // own result is not checked.
                            NIMClient.getService(ChatRoomService.class).markChatRoomManager(false, memberOption);

                            // Skips the list update if the adapter is gone or the fragment is no
                            // longer nested in its parent.
                            if (mAdapter != null && getParentFragment() != null) {
                                mAdapter.getData().remove(item);
                                mAdapter.notifyDataSetChanged();
                                // Removing one admin brings the count below the cap, for example
                                // from 3 to 2, so add is re-enabled.
                                mAdd.setEnabled(true);
                                mAdd.setTextColor(getContext().getResources().getColor(R.color.white));

                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        ((BaseActivity) roomAdminFragmentDialog.get().getActivity()).dismissLoading();
                    }

                    // Dismisses loading and shows the "移除管理员失败" toast; the row stays in the list.
                    @Override
                    public void onError(String error) {
                        ((BaseActivity) roomAdminFragmentDialog.get().getActivity()).dismissLoading();
                        ToastUtils.showToast(getContext(), "移除管理员失败");

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; clicks on other ids are ignored.
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.back();
                }
                break;
            case R.id.live_room_controller_add:
                if (listener != null) {
                    listener.addManager();
                }
                break;
        }
    }

    /**
     * Appends one row without changing the add button's enabled state.
     */
    public void addRoomAdminBean(RoomAdminBean bean) {
        mAdapter.addData(bean);
    }


}

/*
 * A private-message panel that slides up from the bottom: it reads avatar, nickname, contact id
 * and an anchor flag from its arguments, shows a header with that avatar and nickname unless the
 * flag is set, and embeds the NIM UI kit's recent-contacts list as a child fragment. onCreateView
 * inflates the layout, and onActivityCreated then reads the arguments before building the views,
 * because initView needs both the inflated view and those fields. On every resume, isShowAnchor
 * queries the recent contacts and may hide the header again. A button opens a one-to-one chat with
 * the stored account through NimUIKit.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.ImageLoader;
import com.dalrilia.mryan.quanminzhibo.z_util.log.LogUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 聊天
 */

public class PrivateMsgDialogNew extends DialogFragment {

    private View view;

    /**
     * Filled from the argument keys "avatar", "anchorName" and "account"; without arguments they
     * stay null.
     */
    private String avatar, anchorName, account;//头像 昵称 云信id

    /**
     * Read from "isAnchor"; when true the header is always hidden, and it defaults to false when
     * no arguments are given.
     */
    private boolean isAnchor;

    private LinearLayout headLayout;
    private ImageView mHead;
    private TextView mNickName;

    private FragmentManager childFragmentManager;
    private RecentContactsFragment recentContactsFragment;

    private TextView tvMessage;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so only R.style.dialog shapes the window.
        setStyle(STYLE_NO_FRAME, R.style.dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the window spans the full width, takes the
        // height of its content and is pinned to the bottom edge.
        Window w = getDialog().getWindow();
        w.setLayout(-1, -2);
        w.setWindowAnimations(R.style.myDialogStyle);
        w.setGravity(Gravity.BOTTOM);

        getDialog().setCanceledOnTouchOutside(true);

        // Must run before initView, which reads isAnchor, avatar, anchorName and account.
        getBundle();
        initView();
    }

    private void initView() {
        headLayout = (LinearLayout) view.findViewById(R.id.dialog_private_head_layout);
        mHead = (ImageView) view.findViewById(R.id.dialog_private_head);
        mNickName = (TextView) view.findViewById(R.id.dialog_private_name);

        tvMessage = (TextView) view.findViewById(R.id.dialog_private_message);

        view.findViewById(R.id.dialog_private_initiated).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a peer-to-peer session with the account taken from the arguments.
                NimUIKit.startP2PSession(getContext(), account);
            }
        });

        view.findViewById(R.id.dialog_msg_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        // First pass at header visibility; isShowAnchor recomputes it from the recent-contact list
        // once the fragment resumes.
        if (isAnchor) {
            headLayout.setVisibility(View.GONE);

        } else {
            headLayout.setVisibility(View.VISIBLE);
            ImageLoader.avatar(getContext(), avatar, mHead);
            mNickName.setText(anchorName);
        }

        // An empty P2P message stamped with the current time serves as the anchor, so the pull
        // asks the server for history with this account from before now, with a limit of 1 and the
        // last flag false.
        IMMessage anchor = MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, System.currentTimeMillis());
        NIMClient.getService(MsgService.class).pullMessageHistory(anchor, 1, false);

        childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        recentContactsFragment = new RecentContactsFragment();
        fragmentTransaction.add(R.id.container, recentContactsFragment);
        // commitAllowingStateLoss adds the fragment even if the host state was already saved,
        // where commit would throw; the add can then be lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void getBundle() {
        Bundle bundle = getArguments();
        // With no arguments the fields keep their defaults: null strings and false.
        if (bundle != null) {
            avatar = bundle.getString("avatar");
            anchorName = bundle.getString("anchorName");
            account = bundle.getString("account");
            isAnchor = bundle.getBoolean("isAnchor");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_private_msg_new, container, false);
        return view;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    public void isShowAnchor() {
        // The query is asynchronous, so the callback runs later and writes to the header views;
        // this is safe because onResume comes after onActivityCreated has run initView.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int i, List<RecentContact> recents, Throwable throwable) {
                // recents参数即为最近联系人列表（最近会话列表）
                LogUtil.e("onResult  recents == ", " account == " + account);
                // A null list leaves the header as initView set it.
                if (recents == null)
                    return;
                // Contacts are walked in order: an empty id stops the walk, an id equal to account
                // after trimming both hides the header and stops, and any other id re-applies the
                // isAnchor rule. Example with isAnchor false, recents [A, B] and account B: A
                // shows the header, then B hides it.
                for (int j = 0; j < recents.size(); j++) {
                    LogUtil.e("onResult  getContactId == ", "" + recents.get(j).getContactId());
                    RecentContact contact = recents.get(j);
                    String id = contact.getContactId();
                    if(TextUtils.isEmpty(id))
                        break;
                    if (id.trim().equals(account.trim()))
                    {
                        headLayout.setVisibility(View.GONE);
                        break;
                    }
                    if (isAnchor) {
                        headLayout.setVisibility(View.GONE);

                    } else {
                        headLayout.setVisibility(View.VISIBLE);
                        ImageLoader.avatar(getContext(), avatar, mHead);
                        mNickName.setText(anchorName);
                    }
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including after returning from the chat opened by the button, so
        // header visibility follows the current recent-contact list.
        isShowAnchor();
    }
}

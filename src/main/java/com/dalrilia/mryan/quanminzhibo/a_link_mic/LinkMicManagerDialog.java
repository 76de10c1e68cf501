/*
 * Keeps the pending link-mic requests in one adapter and shows them in a bottom dialog whose
 * layout is built in code. Requests arrive through update and delete. The anchor's taps reach
 * reply through the adapter's listener, and reply answers through LinkMicUtils and removes the
 * row. refreshEmpty keeps the empty label in step with the count. The list lives in the adapter
 * rather than the view, so it survives dismiss and re-show.
 */
package com.dalrilia.mryan.quanminzhibo.a_link_mic;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alberio.wsrtclinkmicsdk.LinkMicManager;
import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.a_beans.LinkMicBean;
import com.dalrilia.mryan.quanminzhibo.logtag.Tag;
import com.tencent.mars.xlog.FTLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 连麦管理: the anchor's list of viewers waiting to link, each with accept and refuse. One instance
 * serves the live room; LinkMicUtils' AnchorListener feeds it (update, delete) whether or not it is
 * showing, and the live room reads the waiting count from getNum.
 */
public class LinkMicManagerDialog extends DialogFragment {

    /**
     * WSDefaultChatViewManager has six small-view slots, so at most six viewers link at once.
     */
    private static final int MAX_LINK_MIC = 6;

    /**
     * Created on the first getInstance call and never reset anywhere in this class, so the adapter
     * and its requests last as long as this class is loaded.
     */
    private static LinkMicManagerDialog instance;

    /**
     * Final and built with the dialog, so requests added while no view exists are kept and shown
     * when the view is rebuilt.
     */
    private final LinkMicAdapter adapter = new LinkMicAdapter();
    private LinkMicUtils linkMicUtils;
    private String roomId;
    private OnUpdateCountUIListener onUpdateCountUIListener;
    private TextView emptyView;
    private RecyclerView recyclerView;

    public static LinkMicManagerDialog getInstance() {
        if (instance == null) {
            instance = new LinkMicManagerDialog();
        }
        return instance;
    }

    public LinkMicManagerDialog() {
        adapter.setOnSelectListener(new LinkMicAdapter.OnSelectListener() {
            @Override
            public void onAcceptCallback(LinkMicBean bean, int position) {
                // The list is full when the link count has already reached MAX_LINK_MIC. In that
                // case only onLinkMicFull is called, and the request stays in the list so it can
                // be accepted later.
                if (LinkMicManager.getInstance().getLinkMicCount() >= MAX_LINK_MIC) {
                    if (onUpdateCountUIListener != null) {
                        onUpdateCountUIListener.onLinkMicFull();
                    }
                    return;
                }
                reply(bean, position, true);
            }

            @Override
            public void onRefuseCallback(LinkMicBean bean, int position) {
                reply(bean, position, false);
            }
        });
    }

    /**
     * Answers the request and takes it off the list.
     */
    private void reply(LinkMicBean bean, int position, boolean accept) {
        FTLog.d(Tag.LinkMicUtils, "连麦申请 " + (accept ? "同意" : "拒绝") + " uid:" + bean.getUid() + " room:" + roomId);
        // setLinkMicUtils must have run before any row is answered, because linkMicUtils is used
        // here without a null check.
        linkMicUtils.anchorReplyLinkMic(bean.getUid(), accept);
        // The row is removed before the callback, so the reported count already excludes it. With
        // three waiting, answering one passes 2.
        adapter.remove(position);
        refreshEmpty();
        if (onUpdateCountUIListener != null) {
            onUpdateCountUIListener.onUpdateUICallback(getNum());
        }
    }

    public void setLinkMicUtils(LinkMicUtils linkMicUtils) {
        // Only a different LinkMicUtils clears the list, and null counts as different once one is
        // set. Passing the same one again, or setting the first one, keeps the waiting requests.
        // Rows are removed from the last index down, so each removal leaves lower indices
        // unchanged.
        if (this.linkMicUtils != null && this.linkMicUtils != linkMicUtils) {
            for (int i = getNum() - 1; i >= 0; i--) {
                adapter.remove(i);
            }
            refreshEmpty();
        }
        this.linkMicUtils = linkMicUtils;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setOnUpdateCountUIListener(OnUpdateCountUIListener onUpdateCountUIListener) {
        this.onUpdateCountUIListener = onUpdateCountUIListener;
    }

    /**
     * Adds the viewers not listed yet.
     */
    public void update(ArrayList<LinkMicBean> list) {
        adapter.update(list);
        // refreshEmpty does nothing while no view exists, so update can run while the dialog is
        // hidden.
        refreshEmpty();
    }

    /**
     * Removes the viewer with this uid (the request was withdrawn).
     */
    public void delete(String userId) {
        List<LinkMicBean> data = adapter.getData();
        // Walks backward so that removing index i never shifts an entry not yet visited. Every row
        // with this uid is removed, duplicates included. A null userId matches nothing, and unlike
        // reply no count callback is made.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getUid().equals(userId)) {
                adapter.remove(i);
            }
        }
        refreshEmpty();
    }

    /**
     * Number of requests waiting for an answer.
     */
    public int getNum() {
        return adapter.getData().size();
    }

    public void show(Activity activity) {
        // Adding a fragment that is already added makes the FragmentManager throw, so calls while
        // showing do nothing. The activity must be a FragmentActivity, or the cast fails.
        if (!isAdded()) {
            show(((FragmentActivity) activity).getSupportFragmentManager(), "LinkMicManagerDialog");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, and onCreate comes before that.
        setStyle(STYLE_NO_FRAME, R.style.dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.background_color_1));
        // This is 12dp in pixels, for example 36 at a density of 3.0. The empty label doubles it
        // vertically to 72.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        TextView title = new TextView(inflater.getContext());
        title.setText("连麦申请");
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.text_color_1));
        title.setPadding(padding, padding, padding, padding);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        emptyView = new TextView(inflater.getContext());
        emptyView.setText("暂无连麦申请");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(ContextCompat.getColor(inflater.getContext(), R.color.text_color_2));
        emptyView.setPadding(padding, padding * 2, padding, padding * 2);
        root.addView(emptyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Called here because the adapter may already hold requests that arrived while no view
        // existed.
        refreshEmpty();
        return root;
    }

    /**
     * Bottom sheet: full width, content height.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.myDialogStyle);
        window.setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // Detaching lets the long-lived adapter drop its tie to the destroyed RecyclerView.
            // Nulling emptyView makes later refreshEmpty calls skip the UI.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        emptyView = null;
    }

    private void refreshEmpty() {
        if (emptyView != null) {
            // The label shows only when nothing is waiting. The list itself stays in the layout
            // either way.
            emptyView.setVisibility(getNum() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnUpdateCountUIListener {
        /**
         * The waiting count after the anchor answered a request.
         */
        void onUpdateUICallback(int num);

        /**
         * An accept was refused because every link-mic place is taken.
         */
        void onLinkMicFull();
    }
}

/*
 * Keeps one list of recent contacts that is shared by the SDK observer, the initial query, the
 * adapter and the click handler. All of these read or change it from callbacks. The observer is
 * registered in onCreate and removed in onDestroy, so it outlives each view, while the query runs
 * each time a view is created. Every change goes through refresh, which re-sorts by time and tells
 * the adapter.
 */
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 最近联系人列表: the logged-in account's conversations, latest first, each with the other side's
 * nick name and the latest message. It is loaded from MsgService.queryRecentContacts when the view
 * is made and kept up to date by observeRecentContact. Tapping one opens its P2P session.
 */
public class RecentContactsFragment extends Fragment {

    /**
     * Sorted newest first by refresh; the adapter's positions index straight into this list.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RecentAdapter adapter;
    private TextView emptyView;

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            // A changed conversation replaces the one with the same contact id.
            for (RecentContact contact : changed) {
                // Walks backwards so that removing at i does not shift the entries still to be
                // checked. Every entry with the same id is removed, not just the first.
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(items.get(i).getContactId(), contact.getContactId())) {
                        items.remove(i);
                    }
                }
                // Added at the end; refresh then moves it to its place by time.
                items.add(contact);
            }
            refresh();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so events can arrive while adapter is still null;
        // refresh handles that case.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        emptyView = new TextView(inflater.getContext());
        emptyView.setText("还没有会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The ListView shows emptyView while the adapter count is 0 and hides it otherwise. Its
        // text reads "no conversations yet".
        listView.setEmptyView(emptyView);
        adapter = new RecentAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly, because the adapter reads the same list in the
                // same order.
                NimUIKit.startP2PSession(getActivity(), items.get(position).getContactId());
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                // On failure the list keeps its current content.
                if (recents == null) {
                    return;
                }
                // Replaces everything, including contacts the observer added before the query
                // answered.
                items.clear();
                items.addAll(recents);
                refresh();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; the observer lives as long as the fragment,
        // not its view.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
    }

    private void refresh() {
        Collections.sort(items, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact lhs, RecentContact rhs) {
                // Comparing rhs first gives descending time, so times 100 and 200 sort as 200,
                // 100.
                return Long.compare(rhs.getTime(), lhs.getTime());
            }
        });
        // adapter is null until onCreateView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class RecentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public RecentContact getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            RecentContact contact = getItem(position);
            // Looked up for every row each time getView runs, since the list holds only contacts
            // and not their user infos.
            List<NimUserInfo> infos = NIMClient.getService(UserService.class)
                    .getUserInfoList(Collections.singletonList(contact.getContactId()));
            NimUserInfo info = infos.isEmpty() ? null : infos.get(0);
            // Without a nick name the account itself is shown.
            String name = info == null || TextUtils.isEmpty(info.getName()) ? contact.getContactId() : info.getName();
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(name);
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(contact.getContent() == null ? "" : contact.getContent());
            return convertView;
        }
    }
}

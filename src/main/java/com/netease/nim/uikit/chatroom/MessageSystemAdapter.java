/*
 * Backs a ListView with a list of MessageSystemInfo items, one row per item from the
 * nim_system_message_item layout. Rows are recycled through a ViewHolder kept in each view's tag.
 * setData swaps in a new list and tells the ListView to redraw.
 */
package com.netease.nim.uikit.chatroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.chatroom.viewholder.MessageSystemInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageSystemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setData is given a list.
     */
    private List<MessageSystemInfo> data = new ArrayList<>();

    public MessageSystemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MessageSystemInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when the list is replaced.
        return position;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder{
        private TextView tvMessage;
        private TextView tvTime;
        private ImageView ivIcon;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no row is free for reuse, so a new one is inflated and its
        // holder attached as its tag. Otherwise the holder stored earlier is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.nim_system_message_item, null);
            viewHolder.tvMessage = convertView.findViewById(R.id.message_item_nickname);
            viewHolder.tvTime = convertView.findViewById(R.id.message_item_time);
            viewHolder.ivIcon = convertView.findViewById(R.id.message_item_portrait_left);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageSystemInfo item = getItem(position);

        // Both branches set visibility, because a recycled row may still carry the state of its
        // earlier item.
        if (!TextUtils.isEmpty(item.getPushContent())){
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
            viewHolder.tvMessage.setText(item.getPushContent());
        }else {
            viewHolder.tvMessage.setVisibility(View.GONE);
            viewHolder.tvMessage.setText("系统消息");
        }

        // A row with an empty or null time hides the time view. Otherwise the string is shown
        // exactly as stored.
        if (!TextUtils.isEmpty(item.getPushTime())){
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(item.getPushTime());
        }else {
            viewHolder.tvTime.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Keeps the caller's list object itself, not a copy, and ignores null so the current rows
     * stay.
     */
    public void setData(List<MessageSystemInfo> messageSystemInfos) {
        if (messageSystemInfos != null){
            data = messageSystemInfos;
            notifyDataSetChanged();
        }
    }
}

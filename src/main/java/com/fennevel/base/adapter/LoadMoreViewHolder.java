/*
 * Footer row for a paged list that switches between three states: loading with a spinner, end of
 * data, or an error the user can tap to retry. Binding does nothing, so callers drive the state by
 * calling these methods directly.
 */
package com.fennevel.base.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennevel.base.R;

public class LoadMoreViewHolder extends BaseViewHolder {
    private ProgressBar mProgressBar;
    private TextView mInfo;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_load);
        mInfo = (TextView) findViewById(R.id.tv_info);
    }

    @Override
    public void onBind(Object data) {

    }

    public void showLoad() {
        mProgressBar.setVisibility(View.VISIBLE);
        mInfo.setText(R.string.tip_status_loading);
    }

    public void showLast() {
        mProgressBar.setVisibility(View.GONE);
        mInfo.setText(R.string.tip_status_last);
        // Any listener set by an earlier showError stays attached, and turning off clickability is
        // what stops taps from reaching it.
        itemView.setClickable(false);
    }


    public void showError(View.OnClickListener onClickListener) {
        mProgressBar.setVisibility(View.GONE);
        mInfo.setText(R.string.tip_status_error);
        itemView.setClickable(true);
        // On Android, setOnClickListener also marks the view clickable, so a tap now runs the
        // caller's retry action.
        itemView.setOnClickListener(onClickListener);
    }
}

/*
 * Builds a centered row holding a small spinner and a grey label in code, and setState switches it
 * between four looks. Normal hides the whole footer, Loading shows the spinner with text, and
 * TheEnd and NetWorkError show text only.
 */
package com.dalrilia.mryan.quanminzhibo.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * List footer that shows the paging state: loading (spinner), the end, or a network error to tap.
 */
public class LoadingFooter extends RelativeLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This converts 12dp to pixels with the screen density, for example 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        // The spinner is 20dp square, scaled with the same density.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        row.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(pad / 2, 0, 0, 0);
        row.addView(textView);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(row, lp);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starting in Normal keeps a new footer hidden until a caller sets a state.
        setState(State.Normal);
    }

    public void setState(State state) {
        // GONE rather than INVISIBLE means a Normal footer takes no height in the list.
        setVisibility(state == State.Normal ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        switch (state) {
            case Loading:
                textView.setText("正在加载...");
                break;
            case TheEnd:
                textView.setText("没有更多了");
                break;
            case NetWorkError:
                textView.setText("网络不给力，点击重试");
                break;
            default:
                // Normal clears the label, so no old text shows if the footer becomes visible
                // again.
                textView.setText("");
                break;
        }
    }
}

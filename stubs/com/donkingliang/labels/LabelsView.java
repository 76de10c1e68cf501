// Stand-in for LabelsView (com.donkingliang.labels; not served by Maven Central): only the members this app calls.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Labels (TextViews) laid out in wrapping rows. A tap selects a label and deselects the one
 * selected before (tapping the selected label deselects it); each change is reported.
 */
public class LabelsView extends ViewGroup {
    private final int mSpace;
    private OnLabelSelectChangeListener mSelectChangeListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes for label text colour, background and margins are not read here, unlike
        // the library; spacing is fixed at 8dp.
        mSpace = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final T data = labels.get(i);
            final TextView label = new TextView(getContext());
            label.setText(provider.getLabelText(label, i, data));
            label.setPadding(mSpace * 3 / 2, mSpace / 2, mSpace * 3 / 2, mSpace / 2);
            label.setTextColor(0xFF333333);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(0xFFFFD8D8));
            background.addState(new int[0], new ColorDrawable(0xFFF2F2F2));
            label.setBackground(background);
            final int position = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean select = !label.isSelected();
                    for (int j = 0; j < getChildCount(); j++) {
                        TextView other = (TextView) getChildAt(j);
                        if (other != label && other.isSelected()) {
                            other.setSelected(false);
                            notifyChange(other, j);
                        }
                    }
                    label.setSelected(select);
                    notifyChange(label, position);
                }
            });
            label.setTag(data);
            addView(label);
        }
    }

    private void notifyChange(TextView label, int position) {
        if (mSelectChangeListener != null) {
            mSelectChangeListener.onLabelSelectChange(label, label.getTag(), label.isSelected(), position);
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mSelectChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpace;
            contentWidth = Math.max(contentWidth, x - mSpace);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}

// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework; not served by Maven Central in a fitting version): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One wheel of whole numbers from setRange, with an optional unit label beside it. */
public class NumberPicker extends WheelPicker {
    private int start;
    private int end;
    private int selected;
    private String label;
    private int itemWidth;
    private android.widget.NumberPicker wheel;
    private OnNumberPickListener onNumberPickListener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    public void setRange(int startNumber, int endNumber) {
        start = startNumber;
        end = endNumber;
        selected = startNumber;
    }

    public void setSelectedItem(int number) {
        selected = number;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** Width of the wheel in dp. */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        onNumberPickListener = listener;
    }

    @Override
    protected void makeCenterView(LinearLayout row) {
        wheel = addWheel(row);
        if (itemWidth > 0) {
            wheel.setLayoutParams(new LinearLayout.LayoutParams(dp(itemWidth), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        String[] texts = new String[Math.max(end - start + 1, 0)];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(start + i);
        }
        fill(wheel, texts, selected - start);
        if (label != null) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            labelView.setTextColor(textColor);
            row.addView(labelView);
        }
    }

    @Override
    protected void onSubmit() {
        if (onNumberPickListener != null) {
            int index = wheel.getValue();
            onNumberPickListener.onNumberPicked(index, start + index);
        }
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}

// Stand-in for SwipeRecyclerView 1.0.x (not served by Maven Central in a fitting version): working replacement, only the members this app calls.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/** One menu button: its label, colours and size (ViewGroup.LayoutParams values or pixels). */
public class SwipeMenuItem {
    final Context context;
    int backgroundColor;
    String text;
    int textColor;
    int width = -2;
    int height = -2;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        this.text = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }
}

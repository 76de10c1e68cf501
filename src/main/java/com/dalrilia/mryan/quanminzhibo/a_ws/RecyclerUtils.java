/*
 * Fades one edge of a RecyclerView by drawing its contents into an offscreen layer and masking
 * that layer with a gradient. onDraw opens the layer before the items are drawn, and onDrawOver
 * then paints the gradient over them with DST_IN and restores the layer, so the two callbacks pair
 * up inside each frame and share layerId. The gradient is built on the first draw from direction
 * and then cached, so setDirection must be called before the list first draws.
 */
package com.dalrilia.mryan.quanminzhibo.a_ws;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerUtils {
    private RecyclerView recyclerView;
    public static final int VERTICAL_DIRECTION = 1;
    public static final int HORIZONTAL_DIRECTION = 2;
    /**
     * Left at 0 unless set, which falls to the default branch and gives the vertical fade.
     */
    private int direction;
    private Paint mPaint;
    private LinearGradient linearGradient;
    /**
     * Save count returned by saveLayer in onDraw and restored in onDrawOver.
     */
    private int layerId;

    /**
     * Returns a new instance on every call; nothing is shared between callers.
     */
    public static RecyclerUtils getInstance(RecyclerView recyclerView) {
        return new RecyclerUtils(recyclerView);
    }


    public RecyclerUtils(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerUtils setDirection(int direction) {
        this.direction = direction;
        return this;
    }


    public void doTopGradualEffect() {
        if (this.recyclerView != null) {
            this.mPaint = new Paint();
            // DST_IN keeps the drawn items, scaled by the alpha of the gradient: transparent parts
            // erase them and opaque parts keep them.
            final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            this.mPaint.setXfermode(xfermode);
            this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDrawOver(c, parent, state);
                    // Built once, so it uses the parent's width at the first draw.
                    if (linearGradient == null) {
                        initLinearGradient(parent);
                    }
                    mPaint.setXfermode(xfermode);
                    mPaint.setShader(linearGradient);
                    c.drawRect(0, 0, parent.getRight(), parent.getHeight(), mPaint);
                    mPaint.setXfermode(null);
                    // Restoring the layer composites the masked contents back onto the list's
                    // canvas.
                    c.restoreToCount(layerId);
                }

                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), mPaint, Canvas.ALL_SAVE_FLAG);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
        }
    }

    private void initLinearGradient(RecyclerView parent) {
        switch (this.direction) {
            case VERTICAL_DIRECTION:
                // Vertical example: alpha goes from 0 at y=0 to full at y=60, and CLAMP keeps
                // everything below y=60 opaque, so only the top 60 px fade.
                linearGradient = new LinearGradient(0, 0, 0, 60,
                        new int[]{0x00000000, 0xFF000000},
                        null, Shader.TileMode.CLAMP);
                break;
            case HORIZONTAL_DIRECTION:
                // Runs from the right edge (transparent) to 60 px inside it (opaque), so the right
                // 60 px fade instead.
                linearGradient = new LinearGradient(parent.getWidth() + 0, 0, parent.getWidth() - 60, 0,
                        new int[]{0x00000000, 0xFF000000},
                        null, Shader.TileMode.CLAMP);
                break;
            default:
                linearGradient = new LinearGradient(0, 0, 0, 60,
                        new int[]{0x00000000, 0xFF000000},
                        null, Shader.TileMode.CLAMP);
        }
    }

}

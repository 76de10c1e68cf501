/*
 * Turns a drawable resource and a text string into one bitmap. The text is drawn white and bold
 * with a black shadow at size 50 onto a transparent strip, and the strip's width comes from
 * counting wide and narrow characters. The resource image is then stacked above the strip with a
 * 10-pixel gap. mergeWatermark is the entry point; the counting helpers and dip2px also work
 * alone.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

public class WatermarkBitmap {

    /**
     * 加载图片，并在图片上加字
     */
    private static  Bitmap textChangeBitmap(String str){
        // Text size, strip height and baseline all derive from this one value, so changing it
        // rescales them together.
        int drawableSize = 50;
        int width = getWidth(str,drawableSize);//  获取并且判断文字的长度

        int Cwidth = width;//  Cwidth  最后画布上的宽度
        int Cheight = drawableSize + 1;

        // An empty string gives width 0, which Bitmap.createBitmap rejects with
        // IllegalArgumentException.
        Bitmap textBmp = Bitmap.createBitmap(Cwidth, Cheight ,
                Config.ARGB_8888);

        Canvas canvasTemp = new Canvas(textBmp);
        // Clears the new bitmap to fully transparent, so only the text and its shadow show once
        // merged.
        canvasTemp.drawColor(0);
        Paint p = new Paint();
        String familyName = "宋体";
        Typeface font = Typeface.create(familyName, Typeface.BOLD);

        String DrawStr = str;
        p.setColor(Color.WHITE);
        p.setAntiAlias(true);// 设置画笔的锯齿效果
        p.setDither(true);
        p.setSubpixelText(true);
        p.setTypeface(font);
        p.setTextSize(drawableSize);

        p.setShadowLayer(2f, 2, 2, Color.BLACK);
        // The baseline sits at y=45 on a 51-pixel canvas, leaving room below for descenders and
        // the 2-pixel shadow offset.
        canvasTemp.drawText(DrawStr, 0, drawableSize-5, p);
        return textBmp;
    }

    /**
     * 根据不同的字符数量汉字相当于字体大小 英文字母 数字（一个半）的长度
     * @return   返回所需要的画布的长度   =    汉字字数*字体大小+英文字母数量*字体大小/2  //（还有一些空隙距离）
     */
    private static  int getWidth(String str,int drawableSize){
        int cNum = getChineseCount(str);
        int eNum = getEnglishCount(str);
        // Example: "ab中" gives cNum=1 and eNum=2, so the width is 1*50 + (2*50)/2 + 2*2 = 104
        // pixels.
        int Width = cNum*drawableSize+ (eNum*drawableSize)/2 + eNum*2;
        System.out.println("英文字符长度："+eNum);
        return Width;
    }

    /**
     * 将两幅图片合成一副图片
     * @param mDstBmp 图片1
     * @param mSrcBmp 图片2
     * @return 合成后的图片
     */

    private static Bitmap mergeBitmap(Bitmap mDstBmp, Bitmap mSrcBmp) {
        // 得到合成后的宽
        int w = 0;
        // The result is as wide as the wider image and as tall as both plus the 10-pixel gap; each
        // image keeps its left edge at x=0.
        w = mDstBmp.getWidth() > mSrcBmp.getWidth() ? mDstBmp.getWidth() : mSrcBmp.getWidth();

        // 得到合成后的高
        int h = (mDstBmp.getHeight()+mSrcBmp.getHeight()+10);
        Bitmap newbit = Bitmap.createBitmap(w, h, mDstBmp.getConfig());

        Canvas cv = new Canvas(newbit);
        cv.drawColor(Color.TRANSPARENT);

        cv.drawBitmap(mDstBmp, 0, 0, null);
        cv.drawBitmap(mSrcBmp, 0, mDstBmp.getHeight()+10, null);

        return newbit;
    }

    public static Bitmap mergeWatermark(Context context, String str,int DrawableResId){// 根据Drawable资源  得到图片，并且将文字合成到图片上。

        Resources res =  context.getResources();
        InputStream is =res.openRawResource(DrawableResId);
        BitmapDrawable bmpDraw=new BitmapDrawable(is);
        Bitmap bmp=bmpDraw.getBitmap();
        return mergeBitmap(bmp,textChangeBitmap(str));
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public    static  int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 获取字符长度，即每个汉字
     */
    private static int getChineseCount(String str){
        return parseStringNumber(str,1);
    }

    /**
     * 获取字符串的字母长度
     */
    public static int getEnglishCount(String str){
        return parseStringNumber(str,0);

    }

    /**
     * 判断字符串中文 英文长度  isQj = 1（判断中文） isQj = 0 (判断英文字符)
     */
    private static int parseStringNumber(String srStr,int isQj){
        int cNum = 0;
        int eNum = 0;
        char[] str = srStr.toCharArray();
        for(char s:str) {
            // Any char outside 0x00–0xFF, such as a CJK ideograph, counts as wide; everything
            // else, including spaces and digits, counts as narrow.
            if (String.valueOf(s).matches("[^\\x00-\\xff]")) cNum++;
            else eNum++;
        }
        // Any isQj value other than 1 returns the narrow count.
        if(isQj==1)
            return cNum;
        else
            return eNum;

    }
}

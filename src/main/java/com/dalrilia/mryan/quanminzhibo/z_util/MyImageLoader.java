/*
 * Bridges the image picker's ImageLoader to Glide for local files. The requested width and height
 * are not passed on, so Glide sizes the picture to the view.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Image picker thumbnails through Glide. Paths are local files.
 */
public class MyImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Uri.fromFile turns the plain path into a file uri for Glide.
        Glide.with(activity).load(Uri.fromFile(new File(path))).into(imageView);
    }

    /**
     * Glide's memory cache is left untouched here.
     */
    @Override
    public void clearMemoryCache() {
    }
}

/*
 * Wraps every image load of the app in Glide calls that differ only in their RequestOptions.
 * Ordinary pictures and avatars get a grey colour placeholder; one variant takes a resource
 * placeholder that also covers errors; some fix the decode size. A bitmap path serves blurring and
 * custom targets. Each call starts a new request bound to the given context through Glide.with,
 * and into(imageView) replaces any earlier request on that view.
 */
package com.dalrilia.mryan.quanminzhibo.z_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide wrapper for the app's images. The model can be anything Glide loads: a URL or path
 * string, a File, a Uri or a drawable resource id.
 */
public class ImageLoader {
    /** Grey box shown while a picture or avatar loads. */
    private static final int LOADING_COLOR = Color.parseColor("#E5E5E5");

    /**
     * Avatars go into circle views, which cannot show Glide's cross-fade, so no animation.
     */
    public static void avatar(Context context, Object url, ImageView imageView) {
        // Each call builds a new ColorDrawable, so no placeholder drawable is shared between
        // views.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(new ColorDrawable(LOADING_COLOR)).dontAnimate())
                .into(imageView);
    }

    /**
     * override makes Glide decode to width by height pixels instead of to the view's measured
     * size.
     */
    public static void avatar(Context context, Object url, int width, int height, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(new ColorDrawable(LOADING_COLOR)).dontAnimate().override(width, height))
                .into(imageView);
    }

    /**
     * Unlike avatar, this keeps Glide's default cross-fade when the picture arrives.
     */
    public static void into(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(new ColorDrawable(LOADING_COLOR)))
                .into(imageView);
    }

    /**
     * @param placeholder drawable resource shown while loading and when the load fails
     */
    public static void into(Context context, Object url, ImageView imageView, int placeholder) {
        // The same resource serves as placeholder and error drawable, so a failed load leaves the
        // placeholder showing.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * Grey placeholder plus a fixed decode size, with the default animation kept.
     */
    public static void into(Context context, Object url, int width, int height, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(new ColorDrawable(LOADING_COLOR)).override(width, height))
                .into(imageView);
    }

    /**
     * Without a placeholder, so whatever the view shows (e.g. the splash picture) stays until the
     * new picture is there.
     */
    public static void notDefaultInto(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Type and category icons: shown whole (fit centre), without a placeholder.
     */
    public static void intoType(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().fitCenter()).into(imageView);
    }

    /**
     * Video cover behind a player: cropped to fill, black while it loads.
     */
    public static void smallVideoBackground(Context context, Object url, ImageView imageView) {
        // centerCrop scales the picture to cover the whole view and trims the edges that overflow,
        // keeping the aspect ratio.
        Glide.with(context).load(url)
                .apply(new RequestOptions().centerCrop().placeholder(new ColorDrawable(Color.BLACK)))
                .into(imageView);
    }

    /**
     * Loads the picture blurred (FastBlurUtil, radius 10), for backgrounds behind an avatar.
     */
    public static void setFastBlur(Context context, Object url, ImageView imageView) {
        // asBitmap makes Glide deliver a Bitmap, which the overridden target passes through
        // FastBlurUtil before the view shows it.
        Glide.with(context).asBitmap().load(url).into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // When the target is cleared, Glide passes null here; null is handed on unblurred
                // so the view is emptied.
                super.setResource(resource == null ? null : FastBlurUtil.toBlur(resource, 10));
            }
        });
    }

    public static void loadImageSimpleTarget(Context context, Object url, SimpleTarget<BitmapDrawable> target) {
        // as(BitmapDrawable.class) gives the caller's target a drawable it can set on any view. No
        // options are applied, so the size is whatever the target asks for.
        Glide.with(context).as(BitmapDrawable.class).load(url).into(target);
    }
}

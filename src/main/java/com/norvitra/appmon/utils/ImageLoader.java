/*
 * Fills an ImageView either at once from a drawable resource or, for an address, with a Volley
 * ImageRequest sent through the shared ApiClient queue.
 */
package com.norvitra.appmon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.norvitra.appmon.network.ApiClient;

public class ImageLoader {

    public static void loadImage(int resId, ImageView imageView, Context context) {
        imageView.setImageResource(resId);
    }

    /**
     * Fetches the picture through the app's Volley queue and sets it when it arrives; on failure
     * the view keeps what it showed.
     */
    public static void loadImage(String url, final ImageView imageView, Context context) {
        // A maximum width and height of 0 mean no downscaling, and ARGB_8888 keeps full colour
        // depth; the null error listener drops failures.
        ApiClient.getInstance().add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }
}

/*
 * Turns JSON text into the app's models, creating a new Gson for each call. parseObject reads one
 * object of the sample's class, while parseArray reads an array whose element type is chosen from
 * the sample. Neither method accepts null data.
 */
package com.norvitra.appmon.parsers;

import com.norvitra.appmon.models.BannerItem;
import com.norvitra.appmon.models.NewsItem;
import com.norvitra.appmon.utils.AppLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonParser {

    /**
     * The sample's runtime class is the target. Empty data gives null.
     * Malformed JSON returns the sample itself instead of null. Null data throws.
     */
    public BaseModel parseObject(BaseModel sample, String data) {
        BaseModel result = null;

        if (!data.isEmpty()) {
            Gson gson = new GsonBuilder().create();

            try {
                // Keys missing from the JSON leave fields at their defaults; only text that Gson
                // cannot map to the class reaches the catch.
                result = gson.fromJson(data, sample.getClass());
            } catch (Exception e) {
                AppLog.log("BaseParser ", " ListNewsParser Exception: " + e);
                result = sample;
            }
        }
        return result;
    }

    public BaseModel[] parseArray(BaseModel sample, String data) {
        BaseModel[] arr = null;

        if (!data.isEmpty()) {
            Gson gson = new GsonBuilder().create();

            try {
                // The check uses instanceof, so subclasses of BannerItem or NewsItem also select
                // those array types. The arrays are returned as BaseModel[], so callers must cast
                // the elements back.
                if( sample instanceof BannerItem ) {
                    arr = gson.fromJson(data, BannerItem[].class);
                } else if( sample instanceof NewsItem ) {
                    arr = gson.fromJson(data, NewsItem[].class);
                } else {
                    // Any other sample yields plain BaseModel elements, which have no fields to
                    // fill.
                    arr = gson.fromJson(data, BaseModel[].class);
                }
            } catch (Exception e) {
                AppLog.log("BaseParser ", " ListNewsParser Exception: " + e);
                // Unlike parseObject, a parse failure here gives null, the same result as empty
                // data.
                arr = null;
            }
        }
        return arr;
    }
}

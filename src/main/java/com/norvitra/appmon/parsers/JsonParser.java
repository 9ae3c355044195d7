package com.norvitra.appmon.parsers;

import com.norvitra.appmon.models.BannerItem;
import com.norvitra.appmon.models.NewsItem;
import com.norvitra.appmon.utils.AppLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonParser {

    /**
     * clazz is only a sample, and its runtime class is the target. Empty data gives null.
     * Malformed JSON returns the sample itself instead of null. Null data throws.
     */
    public BaseModel parseObject(BaseModel clazz, String data) {
        BaseModel result = null;

        if (!data.isEmpty()) {
            Gson gson = new GsonBuilder().create();

            try {
                result = gson.fromJson(data, clazz.getClass());
            } catch (Exception e) {
                AppLog.log("BaseParser ", " ListNewsParser Exception: " + e);
                result = clazz;
            }
        }
        return result;
    }

    public BaseModel[] parseArray(BaseModel clazz, String data) {
        BaseModel[] arr = null;

        // Only BannerItem and NewsItem get typed arrays, and other samples parse as plain
        // BaseModel. Empty or malformed data gives null.
        if (!data.isEmpty()) {
            Gson gson = new GsonBuilder().create();

            try {
                if( clazz instanceof BannerItem ) {
                    arr = gson.fromJson(data, BannerItem[].class);
                } else if( clazz instanceof NewsItem ) {
                    arr = gson.fromJson(data, NewsItem[].class);
                } else {
                    arr = gson.fromJson(data, BaseModel[].class);
                }
            } catch (Exception e) {
                AppLog.log("BaseParser ", " ListNewsParser Exception: " + e);
                arr = null;
            }
        }
        return arr;
    }
}

/*
 * Gson model of one news entry, filled from JSON keys with the same names as the annotated fields.
 * Keys missing from the JSON leave the strings null and the android flag false.
 */
package com.norvitra.appmon.models;

import com.google.gson.annotations.SerializedName;

public class NewsItem extends com.norvitra.appmon.parsers.BaseModel{

    @SerializedName("android")
    private boolean android;

    @SerializedName("icon")
    private String icon;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("screen")
    private String screen;

    @SerializedName("link")
    private String link;

    /**
     * The date is kept as the raw JSON string, and nothing here parses it.
     */
    @SerializedName("date")
    private String date;

    public boolean getAndroid() {
        return android;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getScreen() {
        return screen;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }
}

/*
 * Gson model of one banner entry holding a sequence number, a url and a link. UrlCheckTask probes
 * the url with a HEAD request and reports the sequence as its tag.
 */
package com.norvitra.appmon.models;

import com.google.gson.annotations.SerializedName;

public class BannerItem extends com.norvitra.appmon.parsers.BaseModel{

    @SerializedName("sequence")
    private int sequence;

    @SerializedName("url")
    private String url;

    @SerializedName("link")
    private String link;

    public int getSequence() {
        return sequence;
    }

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }
}

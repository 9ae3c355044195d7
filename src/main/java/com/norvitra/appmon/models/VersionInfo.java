/*
 * Gson model whose "android" key holds a nested object with version and url strings;
 * getAndroidInfo returns null when the JSON has no such key.
 */
package com.norvitra.appmon.models;

import com.google.gson.annotations.SerializedName;

public class VersionInfo extends com.norvitra.appmon.parsers.BaseModel {
    @SerializedName("android")
    private AndroidInfo androidInfo;

    public AndroidInfo getAndroidInfo() {
        return androidInfo;
    }

    public static class AndroidInfo {
        @SerializedName("version")
        public String version;

        @SerializedName("url")
        public String url;
    }
}

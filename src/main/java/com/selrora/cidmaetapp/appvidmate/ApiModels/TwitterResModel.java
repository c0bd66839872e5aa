package com.selrora.cidmaetapp.appvidmate.ApiModels;

/** One medium of a tweet: its URL, and its type ("image" for a picture). */
public class TwitterResModel {
    private String url, type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}

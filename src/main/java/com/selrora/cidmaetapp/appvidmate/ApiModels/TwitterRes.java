package com.selrora.cidmaetapp.appvidmate.ApiModels;

import java.util.List;

/** The media API's answer for a tweet: its media, each picture or video size one entry. */
public class TwitterRes {
    private List<TwitterResModel> videos;

    public List<TwitterResModel> getVideos() {
        return videos;
    }
}

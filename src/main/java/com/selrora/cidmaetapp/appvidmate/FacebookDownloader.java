package com.selrora.cidmaetapp.appvidmate;

import com.selrora.cidmaetapp.appvidmate.Models.Constant;

/** Downloads the video of a facebook.com post link. */
public class FacebookDownloader extends PostDownloader {
    public FacebookDownloader() {
        super("facebook.com", Constant.FacebookDirectory, "og:video");
    }
}

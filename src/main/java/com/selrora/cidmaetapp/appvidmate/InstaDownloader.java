package com.selrora.cidmaetapp.appvidmate;

import com.selrora.cidmaetapp.appvidmate.Models.Constant;

/** Downloads the video, or else the picture, of an instagram.com post link. */
public class InstaDownloader extends PostDownloader {
    public InstaDownloader() {
        super("instagram.com", Constant.InstaDirectory, "og:video", "og:image");
    }
}

package com.selrora.cidmaetapp.appvidmate.Models;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/** The download folders, under the public Downloads folder, and the download itself. */
public class Constant {
    public static final String TwitterDirectory = "/Downloader/Twitter/";
    public static final String FacebookDirectory = "/Downloader/Facebook/";
    public static final String InstaDirectory = "/Downloader/Instagram/";
    public static final File TwitterShowDirectory = showDirectory(TwitterDirectory);
    /** The folders that the gallery lists. */
    public static final File[] ShowDirectories = {TwitterShowDirectory, showDirectory(FacebookDirectory), showDirectory(InstaDirectory)};

    static File showDirectory(String directory) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), directory);
    }

    /** Hands url to the DownloadManager, to be saved as fileName in directory. */
    public static void startDownload(String url, String directory, Context context, String fileName) {
        showDirectory(directory).mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, directory + fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}

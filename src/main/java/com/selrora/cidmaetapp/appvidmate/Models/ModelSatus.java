/*
 * A plain holder whose fields stay null until set; WsGridAdapter reads path to build the bitmap
 * and the ending of filename to choose picture or video.
 */
package com.selrora.cidmaetapp.appvidmate.Models;

import android.net.Uri;

/** One file of a grid: where it is and its name. */
public class ModelSatus {
    private Uri uri;
    private String path, filename;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}

/*
 * Turns a list of ModelSatus items into grid cells: getView reuses the recycled view or inflates
 * item_status, whose root must be an ImageView, and shows a bitmap made from the file at the
 * item's path. Every item is cast to ModelSatus.
 */
package com.selrora.cidmaetapp.appvidmate.Adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.selrora.cidmaetapp.appvidmate.Models.ModelSatus;
import com.selrora.cidmaetapp.appvidmate.R;

import java.util.ArrayList;

/** A grid cell for each ModelSatus: the picture, or a video's thumbnail. */
public class WsGridAdapter extends ArrayAdapter<Object> {
    public WsGridAdapter(Context context, ArrayList<Object> filesList) {
        super(context, R.layout.item_status, filesList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_status, parent, false));
        ModelSatus file = (ModelSatus) getItem(position);
        // Only a lowercase ".mp4" ending counts as video; anything else, "clip.MP4" included, goes
        // to decodeFile.
        image.setImageBitmap(file.getFilename().endsWith(".mp4")
                ? ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND)
                : BitmapFactory.decodeFile(file.getPath()));
        return image;
    }
}

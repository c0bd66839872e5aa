/*
 * Builds the downloads gallery once, in onCreate: each entry directly inside the folders of
 * Constant.ShowDirectories, taken in that folder order, becomes a ModelSatus with file URI,
 * absolute path and name, and the list feeds a WsGridAdapter on gridView. Files downloaded later
 * show only when the screen is created again.
 */
package com.selrora.cidmaetapp.appvidmate;

import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrora.cidmaetapp.appvidmate.Adapters.WsGridAdapter;
import com.selrora.cidmaetapp.appvidmate.Models.Constant;
import com.selrora.cidmaetapp.appvidmate.Models.ModelSatus;

import java.io.File;
import java.util.ArrayList;

/** Lists the downloaded files, those of every download folder, in a grid. */
public class GalleryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ArrayList<Object> filesList = new ArrayList<>();
        for (File directory : Constant.ShowDirectories) {
            File[] files = directory.listFiles();
            // a folder that nothing was downloaded into yet
            if (files == null) {
                continue;
            }
            // There is no filter on name or type, so subfolders and hidden files also get a cell.
            for (File file : files) {
                ModelSatus model = new ModelSatus();
                model.setUri(Uri.fromFile(file));
                model.setPath(file.getAbsolutePath());
                model.setFilename(file.getName());
                filesList.add(model);
            }
        }
        ((GridView) findViewById(R.id.gridView)).setAdapter(new WsGridAdapter(this, filesList));
    }
}

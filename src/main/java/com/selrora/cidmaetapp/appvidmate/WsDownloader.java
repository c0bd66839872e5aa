/*
 * Shows the files in WhatsApp's hidden statuses folder in a grid. After asking for storage
 * permission, it loads the folder through refreshLayout. That method clears filesList, refills it
 * in getDataList and hands it to a new WsGridAdapter. A swipe shows an ad, reloads the folder at
 * once and hides the spinner after 2000 ms.
 */
package com.selrora.cidmaetapp.appvidmate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrora.cidmaetapp.appvidmate.Adapters.WsGridAdapter;
import com.selrora.cidmaetapp.appvidmate.Models.ModelSatus;
import com.selrora.cidmaetapp.appvidmate.Models.VidmateAd;

import java.io.File;
import java.util.ArrayList;

public class WsDownloader extends AppCompatActivity {

    TextView textView;
    GridView gridView;


    private WsGridAdapter gridAdapter;

    /**
     * Raw listing from the last load. It is null when the folder was missing or could not be read.
     */
    File[] files;
    /**
     * One list is reused on every load and handed to the adapter itself, so it must be cleared
     * before it is refilled.
     */
    ArrayList<Object> filesList = new ArrayList<>();
    SwipeRefreshLayout swipeLayout;
    VidmateAd vidmateAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request does not block, so the first load below may run before access is granted. In
        // that case the grid stays empty until a swipe reloads it.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        setContentView(R.layout.activity_ws_downloader);

        vidmateAd=new VidmateAd(this);
        vidmateAd.loadAd();
        textView = findViewById(R.id.textView);
        gridView = findViewById(R.id.gridView);
        swipeLayout = findViewById(R.id.swipeLayout);
        String title = getResources().getString(R.string.ws_title);
        textView.setText(Html.fromHtml(title));
        refreshLayout();
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                vidmateAd.ShowAd(null);
                // The reload below runs synchronously, so the spinner stays for a fixed 2000 ms
                // afterwards rather than tracking any work.
                swipeLayout.setRefreshing(true);
                refreshLayout();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
    }

    private ArrayList<Object> getDataList() {
        // The path is built under the device's external storage root, so its full form varies by
        // device.
        String targetPath = Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses";
        File targetDirector = new File(targetPath);
        files = targetDirector.listFiles();
        // folder missing or unreadable
        if (files == null) {
            return filesList;
        }

        // Each entry becomes a ModelSatus holding its file URI, absolute path and name. Entries
        // whose URI ends in .nomedia are skipped, so a folder with a.jpg, b.mp4 and .nomedia
        // yields two items. Order follows listFiles, which does not guarantee any order.
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            ModelSatus obj_model = new ModelSatus();
            obj_model.setUri(Uri.fromFile(file));
            obj_model.setPath(files[i].getAbsolutePath());
            obj_model.setFilename(file.getName());

            if (!obj_model.getUri().toString().endsWith(".nomedia")){
                filesList.add(obj_model);
            }
        }
        return filesList;
    }

    private void refreshLayout() {
        // Clearing first stops repeated refreshes from duplicating items, because getDataList
        // appends to this same list.
        filesList.clear();
        gridAdapter = new WsGridAdapter(this, getDataList());
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

}

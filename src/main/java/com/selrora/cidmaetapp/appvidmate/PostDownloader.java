/*
 * Takes a link through checks, a page fetch and a download request. The button hands the text
 * field to download, which validates it and asks VidmateForApi for the page; onPage is then called
 * back on the main thread and passes the first matching tag's URL to Constant.startDownload. Each
 * subclass fixes host, folder and tag order in its no-argument constructor. The screen reuses the
 * Twitter layout and its ids.
 */
package com.selrora.cidmaetapp.appvidmate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selrora.cidmaetapp.appvidmate.Models.Constant;
import com.selrora.cidmaetapp.appvidmate.Models.VidmateAd;
import com.selrora.cidmaetapp.appvidmate.vidmateAPI.VidmateForApi;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A downloader, in the manner of TwitterDownloader, for post links whose page names its media in
 * og: meta tags: the page is fetched and the URL of the first of the tags that it holds is
 * downloaded into the screen's folder.
 */
public abstract class PostDownloader extends AppCompatActivity {
    private final String host, directory;
    /**
     * Tags are tried in order, so the first one the page holds wins; InstaDownloader prefers
     * og:video to og:image.
     */
    private final String[] tags;
    EditText editUrl;
    VidmateAd vidmateAd;

    PostDownloader(String host, String directory, String... tags) {
        this.host = host;
        this.directory = directory;
        this.tags = tags;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_downloader);
        vidmateAd = new VidmateAd(this);
        vidmateAd.loadAd();
        editUrl = findViewById(R.id.editTwitterUrl);
        findViewById(R.id.btnTwitDownloader).setOnClickListener(view -> download(editUrl.getText().toString()));
        SharedPreferences sharedPreferences = getSharedPreferences("SharObject", MODE_PRIVATE);
        ImageView bannerobject = findViewById(R.id.bannerobject);
        bannerobject.setOnClickListener(view -> {
            // Read at click time, so a package the database sends later is used; empty when none
            // has arrived.
            String id = sharedPreferences.getString("packageObject", "");
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
            } catch (Exception e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
        });
        bannerobject.setImageResource(R.drawable.vidmate_native);
    }

    private void download(String url) {
        if (url.isEmpty()) {
            return;
        }
        // Fetched first but checked last, so a malformed link with no network still gets "Invalid
        // Url".
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            toast("Invalid Url");
        } else if (!String.valueOf(Uri.parse(url).getHost()).contains(host)) {
            toast("Enter Url");
        } else if (network == null || !network.isConnected()) {
            toast("Connexion Failed!!");
        } else {
            toast("Please wait");
            VidmateForApi.getInstance(this).callPageApi(url, this::onPage, error -> toast("Download failed"));
            // The fetch is asynchronous, so a loaded ad shows while the page loads; null opens no
            // other screen.
            vidmateAd.ShowAd(null);
        }
    }

    private void onPage(String page) {
        for (String tag : tags) {
            // Matches only property before content, in double quotes and split by whitespace.
            Matcher media = Pattern.compile("property=\"" + tag + "\"\\s+content=\"([^\"]+)\"").matcher(page);
            if (media.find()) {
                // Undoes the &amp; escape of the attribute: "clip.mp4?a=1&amp;b=2" becomes
                // "clip.mp4?a=1&b=2".
                String url = media.group(1).replace("&amp;", "&");
                Constant.startDownload(url, directory, this, new File(Uri.parse(url).getPath()).getName());
                editUrl.setText("");
                return;
            }
        }
        toast("No media found");
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}

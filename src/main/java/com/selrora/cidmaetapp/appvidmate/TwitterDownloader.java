/*
 * Lets the user paste a tweet link and download its media. A button click checks the text against
 * Patterns.WEB_URL. GetTwitterData then requires a twitter.com host and pulls the numeric tweet id
 * from the path, and useGetTwitterData sends that id through VidmateForApi with the shared
 * observer as callback. The observer picks one media URL from the reply and passes it to
 * Constant.startDownload with a name from getFilenameFromURL. A progress dialog built in onCreate
 * covers the request, ads are shown after attempts and on completion, and the banner opens a store
 * page for a package name read from preferences.
 */
package com.selrora.cidmaetapp.appvidmate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selrora.cidmaetapp.appvidmate.ApiModels.TwitterRes;
import com.selrora.cidmaetapp.appvidmate.ApiModels.TwitterResModel;
import com.selrora.cidmaetapp.appvidmate.Models.Constant;
import com.selrora.cidmaetapp.appvidmate.Models.VidmateAd;
import com.selrora.cidmaetapp.appvidmate.vidmateAPI.VidmateForApi;
import com.google.firebase.storage.StorageReference;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class TwitterDownloader extends AppCompatActivity {
    EditText editTwitterUrl;
    Button btnTwitDownloader;
    /**
     * Holds the media URL chosen by the observer. It starts empty and is overwritten on each
     * reply.
     */
    String twittVid="";
    VidmateAd vidmateAd;
    VidmateForApi vidmateForApi;
    ImageView bannerobject;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    View dialogView;
    StorageReference StorageObject;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_downloader);

        ////////// Integerasion  @AD @  ///////
        vidmateAd=new VidmateAd(this);
        vidmateAd.loadAd();
        editTwitterUrl=findViewById(R.id.editTwitterUrl);
        btnTwitDownloader=findViewById(R.id.btnTwitDownloader);
        bannerobject=findViewById(R.id.bannerobject);
        vidmateForApi=VidmateForApi.getInstance(this);

        ////////// create Twitter Folder //////////
        createTwitFolder();

        // Empty text is ignored without any message. Non-empty text that fails Patterns.WEB_URL
        // shows "Invalid Url", so only matching text reaches GetTwitterData.
        btnTwitDownloader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String getThisUrl=editTwitterUrl.getText().toString();
                if(!getThisUrl.equals("")){
                    if(!Patterns.WEB_URL.matcher(getThisUrl).matches()){
                        Toast.makeText(TwitterDownloader.this, "Invalid Url", Toast.LENGTH_SHORT).show();
                    }else{
                        ///////// create Folder if not exist ////////
                        GetTwitterData();
                    }
                }
            }
        });
        // These preferences are opened before the banner listener is set so its click can read
        // "packageObject". This is the same "SharObject" file the other screens open.
        sharedPreferences=getSharedPreferences("SharObject",MODE_PRIVATE);
        ////////// Banner of download apk  @ banner @   ///////////
        bannerobject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // If no app handles the market scheme, startActivity throws
                    // ActivityNotFoundException and the catch retries with the web store page for
                    // the same id. When no id is stored, both attempts use an empty id.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+sharedPreferences.getString("packageObject",""))));

                }catch ( Exception e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+sharedPreferences.getString("packageObject",""))));
                }
            }
        });
        bannerobject.setImageResource(R.drawable.vidmate_native);
        // This must run before any click, because showProgress uses the dialog it creates.
        BuildProgress();
    }

    ///////// Call Api for download Tiweeter Video @   ////////
    private void GetTwitterData() {

        // "twitter.com/a/status/1" passes Patterns.WEB_URL but has no scheme, so new URL throws
        // MalformedURLException.
        try{
            // Repeats the onCreate check so the folder exists before each download attempt.
            createTwitFolder();
            ///////// check if Twiter connection /////////
            String hostname =new URL (editTwitterUrl.getText().toString()).getHost();
            // This is a substring test, so any host containing "twitter.com" passes. Other hosts
            // get "Enter Url", and neither a request nor an ad follows.
            if(hostname.contains("twitter.com")){
                Toast.makeText(this, "Please wait", Toast.LENGTH_LONG).show();
                //////////// get teeterID /////
                Long tweetId=getTweeterId(editTwitterUrl.getText().toString());

                // A null id means the path had no parsable number at the expected position. In
                // that case no request is sent, but the ad below is still shown.
                if(tweetId!=null){

                    useGetTwitterData(String.valueOf(tweetId));

                }
                ////////// Call Api display Ad Every time ///////
                vidmateAd.ShowAd(null);
            }else{
                Toast.makeText(this, "Enter Url", Toast.LENGTH_SHORT).show();

            }
        }catch(MalformedURLException e){
            Toast.makeText(this, "Invalid Url", Toast.LENGTH_SHORT).show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /////////// Request twitterVideo Download  ///////
    private  void  useGetTwitterData( final  String tweetId){
        try{
            if(isInternetAvailable()){
                // The progress dialog appears only when a request is actually sent. With no
                // network, a toast is shown instead.
                if(vidmateForApi!=null){
                    showProgress();
                    vidmateForApi.callTwitterApi(observer,"https://twittervideodownloaderpro.com/twittervideodownloadv2/index.php",tweetId);
                }
            }else{
                Toast.makeText(TwitterDownloader.this, "Connexion Failed!!", Toast.LENGTH_SHORT).show();
            }

        }catch( Exception e){
            e.printStackTrace();
        }
    }

    ////////// Observer to get Twitter video resultat //////////
    private DisposableObserver<TwitterRes> observer =new DisposableObserver<TwitterRes>() {
        @Override
        public void onNext(TwitterRes twitterRes) {
            // The first entry decides the kind of media. An "image" type downloads that first URL
            // as a picture; otherwise the last entry's URL is downloaded as mp4, so with three
            // video entries the third is used. An empty list throws IndexOutOfBoundsException and
            // ends in the catch with "No media found".
            try{
                // @ if video is image
                twittVid = twitterRes.getVideos().get(0).getUrl();
                if (twitterRes.getVideos().get(0).getType().equals("image")) {
                    ///////// download image
                    Constant.startDownload(twittVid,Constant.TwitterDirectory,TwitterDownloader.this,getFilenameFromURL(twittVid,"image"));
                    // The input is cleared only after a download starts, so a failed reply leaves
                    // the link in place for another try.
                    editTwitterUrl.setText("");

                } else {
                    twittVid=twitterRes.getVideos().get(twitterRes.getVideos().size()-1).getUrl();
                    //////////// resolve mp4 video ////
                    Constant.startDownload(twittVid,Constant.TwitterDirectory,TwitterDownloader.this,getFilenameFromURL(twittVid,"mp4"));
                    editTwitterUrl.setText("");
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(TwitterDownloader.this, "No media found", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            // On error the user only sees a toast; the ad in onComplete is not shown on this path.
            Toast.makeText(TwitterDownloader.this, "Download failed", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onComplete() {
            vidmateAd.ShowAd(null);

        }
    };
    //////////// get File name from url   //////////
    public String getFilenameFromURL(String url,String type) {
        // Both branches return the last segment of the URL path, so a path ending in /abc/clip.mp4
        // gives clip.mp4. The type only chooses the fallback suffix, .jpg or .mp4, added to the
        // current time when the URL cannot be parsed. An empty path or one ending in a slash
        // yields an empty name.
        if(type.equals("image")){
            try {
                return   new File(new URL(url).getPath()).getName();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return   System.currentTimeMillis() + ".jpg";
            }
        }else{
            try{
                return    new File(new URL(url).getPath()).getName();

            }catch (MalformedURLException e){
                e.printStackTrace();
            }
            return   System.currentTimeMillis() + ".mp4";
        }

    }
    /////////// Check net Connextion  //////////
    public boolean isInternetAvailable() {

        // getActiveNetworkInfo returns null when no network is active, and that counts as offline
        // here.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }
    private Long getTweeterId (String url){

        try{
            // Splits on every slash, takes index 5 and drops any query. A link made of scheme,
            // host, user, "status" and "123?s=20" splits into "https:", "", host, user, "status",
            // "123?s=20"; index 5 becomes "123", which parses to 123. Fewer segments or a
            // non-number are logged and return null.
            String [] splited=url.split("\\/");
            String [] endSplited=splited[5].split("\\?");
            return Long.parseLong(endSplited[0]);

        }catch(Exception e){
            Log.d("TwitterID", "getTweeterId: "+e.getLocalizedMessage());
            return null;
        }
    }

    ////////////  Progress build ///////////
    private void BuildProgress(){
        builder=new AlertDialog.Builder(this);
        dialogView=getLayoutInflater().inflate(R.layout.dialog_progress,null);
        builder.setView(dialogView);
        dialog=builder.create();
        // The dialog is not cancelable, so only the timed dismiss in showProgress closes it.
        dialog.setCancelable(false);
        // Context.getDrawable(int) exists only from API 21, hence the version check. Older devices
        // keep the default dialog background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog.getWindow().setBackgroundDrawable(getDrawable(R.drawable.custom_border));
    }
    private void showProgress(){
        // Showing is skipped when the dialog is already visible or the activity is finishing,
        // since showing a window on a finishing activity can fail. Once shown, the dialog closes
        // itself after 3000 ms whatever the state of the request.
        if(!dialog.isShowing()&&!isFinishing()){
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            },3000);
        }
    }
    //////////////////////////  * create Twitter Folder  * //////////////////////
    private void createTwitFolder() {
        // Only the show directory is checked here; mkdirs also creates any missing parent folders.
        if(!Constant.TwitterShowDirectory.exists()){
            Constant.TwitterShowDirectory.mkdirs();
            Toast.makeText(this, "create Folder", Toast.LENGTH_SHORT).show();
        }
    }
}

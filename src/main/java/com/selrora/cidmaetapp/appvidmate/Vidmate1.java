/*
 * Menu screen that routes each of five image buttons to its own downloader or gallery activity and
 * shows a store banner. All button clicks go through clickeListenner, which picks the target class
 * by view id, stores the intent in getNewActivity and then calls openSelectedActivity to start it.
 * The screen also opens the "SharObject" preferences and starts a FireBaseExp listener. When
 * tapped, the banner reads "packageObject" from those preferences.
 */
package com.selrora.cidmaetapp.appvidmate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.selrora.cidmaetapp.appvidmate.Models.FireBaseExp;

public class Vidmate1 extends AppCompatActivity {
    ImageView fbButton,instaButton,WsButton,twitterButton,galleryBtn,bannerobject;
    Intent getNewActivity;
    SharedPreferences.Editor editorObject;
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vidmate1);
        fbButton=findViewById(R.id.fbButton);
        instaButton=findViewById(R.id.instaButton);
        twitterButton=findViewById(R.id.twitterButton);
        WsButton=findViewById(R.id.WsButton);
        galleryBtn=findViewById(R.id.galleryBtn);
        bannerobject=findViewById(R.id.bannerobject);

        //////////////////  @lambda expression  @  /////////////////////
        fbButton.setOnClickListener(view -> clickeListenner(view));

        // Like the Facebook button above, each lambda passes the clicked view to one shared switch
        // that routes by its id.
        instaButton.setOnClickListener(view -> clickeListenner(view));

        twitterButton.setOnClickListener(view -> clickeListenner(view));

        WsButton.setOnClickListener(view -> clickeListenner(view));

        galleryBtn.setOnClickListener(view -> clickeListenner(view));
        // These preferences are opened before showBanner so the banner click can read them.
        sharedPreferences=getSharedPreferences("SharObject",MODE_PRIVATE);
        ////// start firebase realtime listener //////
        // This starts the same listener as MainActivity, each screen with its own FireBaseExp
        // instance.
        new FireBaseExp(sharedPreferences).realTimeListenner();
        showBanner();
    }

    private void showBanner(){
        ////////// Banner of download apk  @ banner @   ///////////
        bannerobject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // On a device with no market-scheme handler, startActivity throws
                    // ActivityNotFoundException. The catch then opens the web store page for the
                    // same package id, which is empty when none is stored.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+sharedPreferences.getString("packageObject",""))));

                }catch ( Exception e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+sharedPreferences.getString("packageObject",""))));
                }
            }
        });
        bannerobject.setImageResource(R.drawable.vidmate_native);
    }

    ////////////////////  @ open selected activity @ ///////////////////
    private void openSelectedActivity(){
        // Requires getNewActivity to be set already; every case in clickeListenner sets it just
        // before calling this method.
        startActivity(getNewActivity);
    }
    private void clickeListenner(View view){
        // Only these five ids are wired to this method. Any other id falls through and nothing
        // happens.
        switch(view.getId()){
            case R.id.fbButton:
                getNewActivity=new Intent(Vidmate1.this,FacebookDownloader.class);
                openSelectedActivity();
                break;
            case R.id.instaButton:
                getNewActivity=new Intent(Vidmate1.this,InstaDownloader.class);
                openSelectedActivity();
                break;
            case  R.id.twitterButton:
                getNewActivity=new Intent(Vidmate1.this,TwitterDownloader.class);
                openSelectedActivity();
                break;
            case  R.id.WsButton:
                getNewActivity=new Intent(Vidmate1.this,WsDownloader.class);
                openSelectedActivity();
                break;
            case  R.id.galleryBtn:
                getNewActivity=new Intent(Vidmate1.this,GalleryActivity.class);
                openSelectedActivity();
                break;
        }
    }
}

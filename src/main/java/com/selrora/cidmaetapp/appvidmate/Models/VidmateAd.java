package com.selrora.cidmaetapp.appvidmate.Models;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.InterstitialAd;

/**
 * A screen's interstitial ad: loadAd() asks the ad network for one, ShowAd shows it once it is
 * loaded, then opens the given screen; null opens none.
 */
public class VidmateAd {
    Activity activity;
    InterstitialAd interstitialAd;

    public VidmateAd(Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd();
    }

    public void ShowAd(Intent next) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        if (next != null) {
            activity.startActivity(next);
        }
    }
}

package com.example.mamoon.photokeypadlock;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Full-screen host for the wallpaper gallery that also loads and shows an interstitial ad.
 */
public class AppGallery extends FragmentActivity {
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    private AdView adView;

    InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //to remove status bar
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //to set layout
        setContentView(R.layout.activity_app_gallery);

        ads();

        // After 2000 ms the ad is shown only if its load has finished, otherwise nothing appears;
        // a fresh load starts either way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                displayInterstitial();
                ads();
            }
        }, 2000);

        // On recreation the fragment manager has already restored the gallery fragment.
        if (savedInstanceState != null) return;
        AppGalleryFragment fragment = new AppGalleryFragment();

        //to open a fragment layout/screen
        FragmentManager fragmentManager = getSupportFragmentManager();

        //it will allow to fragment to add, remove or replace
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.addToBackStack(null);

        //it will add the gallery fragment to the frame container
        fragmentTransaction.add(R.id.frame_container, fragment);

        //to commit the changes
        fragmentTransaction.commit();
    }

    /**
     * Needs ads() to have run first, since interstitial is null until then.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();

        }
    }

    public void ads() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
    }


    @Override
    public void onBackPressed() {
        // The pop removes the gallery fragment, then finish() closes the activity so a single
        // press exits.
        super.onBackPressed();

        //To close the activity on back press
        finish();
    }
}

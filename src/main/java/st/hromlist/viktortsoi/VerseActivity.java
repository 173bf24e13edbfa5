/*
 * Lists verse titles and texts from two string-array resources in a RecyclerView, under a themed
 * toolbar with an up arrow, and shows a banner and an interstitial ad. Back and up first show the
 * interstitial if one has loaded; the ad callback finishes the activity once the ad is shown or
 * fails to show.
 */
package st.hromlist.viktortsoi;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import st.hromlist.viktortsoi.lifecycle.AdMobAdaptiveBannerObserver;
import st.hromlist.viktortsoi.myclass.Storage;

public class VerseActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings load before MainActivity.themeId is read, and the theme is applied before
        // super.onCreate so the layout inflates with it.
        Storage.loadSettings(this);

        setTheme(MainActivity.themeId);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verse);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The two arrays go to AdapterRecyclerVerse together, which pairs each verse with a title
        // by position.
        String[] verseContents = getResources().getStringArray(R.array.verses);
        String[] titleContents = getResources().getStringArray(R.array.verses_title);
        RecyclerView recyclerView = findViewById(R.id.verse_recycler);
        recyclerView.setHasFixedSize(true);
        RecyclerView.Adapter adapter = new AdapterRecyclerVerse(verseContents, titleContents);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adMobAdaptiveBanner();

        runInterstitial();
    }

    @Override
    public void onBackPressed() {
        // A loaded ad is shown instead of leaving, and its callback finishes the activity; with no
        // ad, back behaves normally.
        if (mInterstitialAd != null)
            mInterstitialAd.show(VerseActivity.this);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up navigation reuses onBackPressed so it also shows the interstitial.
        if(item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void adMobAdaptiveBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_container_view);

        new AdMobAdaptiveBannerObserver(this, adContainerView, getLifecycle()).show();
    }

    private void runInterstitial() {
        AdRequest adRequest;

        // With non-personalized consent, an npa extra of 1 is attached for the AdMob adapter.
        if(AdMobAdaptiveBannerObserver.isNonPersonalized(getApplicationContext())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else
            adRequest = new AdRequest.Builder().build();

        // Asynchronous load; mInterstitialAd remains null until onAdLoaded, so an early back press
        // simply leaves.
        InterstitialAd.load(this, getString(R.string.AD_MOB_INTERSTITIAL_GENERAL_ID), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // finish() in the shown and failed-to-show callbacks completes the back press that
                // onBackPressed held back.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override public void onAdDismissedFullScreenContent() { }
                    @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) { finish(); }
                    @Override public void onAdShowedFullScreenContent() { finish(); }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }

}

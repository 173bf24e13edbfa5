/*
 * Shows a scrolling list of photo entries in a themed screen with a back-enabled toolbar, an
 * adaptive banner and an interstitial ad. The static photos table holds the resource ids of each
 * entry, and onCreate hands the list to AdapterRecyclerPhoto inside a vertical
 * LinearLayoutManager. The interstitial loads in the background from onCreate. Until it arrives,
 * back and Up leave normally. Once it is loaded, either one shows the ad, and the activity
 * finishes itself from the ad callbacks.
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

public class PhotoActivity extends AppCompatActivity {
    /**
     * Each Photo takes a title, an image, a quote, an about text and an author as resource ids,
     * with R.string.empty filling every part an entry lacks. Entries keep the order written here,
     * which does not follow the numbering in the resource names: 34 to 36 come before 26, and 25
     * is last.
     */
    public static Photo[] photos = {
            new Photo(R.string.title_quote_one, R.drawable.foto_1, R.string.quote_one, R.string.about_photo_and_quote_one, R.string.author_photo_one),
            new Photo(R.string.title_quote_two, R.drawable.foto_2, R.string.quote_two, R.string.about_photo_and_quote_two, R.string.author_photo_two),
            new Photo(R.string.title_quote_three, R.drawable.foto_3, R.string.quote_three, R.string.about_photo_and_quote_three, R.string.author_photo_three),
            new Photo(R.string.title_quote_four, R.drawable.foto_4, R.string.quote_four, R.string.empty, R.string.author_photo_four),
            new Photo(R.string.title_quote_five, R.drawable.foto_5, R.string.quote_five, R.string.about_photo_and_quote_five, R.string.author_photo_five),
            new Photo(R.string.title_quote_six, R.drawable.foto_6, R.string.quote_six, R.string.empty, R.string.author_photo_six),
            new Photo(R.string.title_quote_seven, R.drawable.foto_7, R.string.quote_seven, R.string.empty, R.string.author_photo_seven),
            new Photo(R.string.title_quote_eight, R.drawable.foto_8, R.string.quote_eight, R.string.about_photo_and_quote_eight, R.string.author_photo_eight),
            new Photo(R.string.title_quote_nine, R.drawable.foto_9, R.string.quote_nine, R.string.empty, R.string.author_photo_nine),
            new Photo(R.string.title_quote_ten, R.drawable.foto_10, R.string.quote_ten, R.string.empty, R.string.author_photo_ten),
            new Photo(R.string.title_quote_eleven, R.drawable.foto_11, R.string.quote_eleven, R.string.about_photo_and_quote_eleven, R.string.author_photo_eleven),
            new Photo(R.string.title_quote_twelve, R.drawable.foto_12, R.string.quote_twelve, R.string.empty, R.string.author_photo_twelve),
            new Photo(R.string.title_quote_thirteen, R.drawable.foto_13, R.string.quote_thirteen, R.string.about_photo_and_quote_thirteen, R.string.author_photo_thirteen),
            new Photo(R.string.title_quote_fourteen, R.drawable.foto_14, R.string.quote_fourteen, R.string.empty, R.string.author_photo_fourteen),
            new Photo(R.string.empty, R.drawable.foto_15, R.string.quote_fifteen, R.string.about_photo_and_quote_fifteen, R.string.empty),
            new Photo(R.string.empty, R.drawable.foto_16, R.string.quote_sixteen, R.string.about_photo_and_quote_sixteen, R.string.empty),
            new Photo(R.string.empty, R.drawable.foto_17, R.string.quote_seventeen, R.string.about_photo_and_quote_seventeen, R.string.empty),
            new Photo(R.string.empty, R.drawable.foto_18, R.string.quote_eighteen, R.string.about_photo_and_quote_eighteen, R.string.empty),
            new Photo(R.string.empty, R.drawable.foto_19, R.string.quote_nineteen, R.string.about_photo_and_quote_nineteen, R.string.empty),
            new Photo(R.string.empty, R.drawable.foto_20, R.string.quote_twenty, R.string.about_photo_and_quote_twenty, R.string.empty),
            new Photo(R.string.empty, R.drawable.foto_21, R.string.quote_twenty_one, R.string.about_photo_and_quote_twenty_one, R.string.empty),
            new Photo(R.string.empty, R.drawable.foto_22, R.string.quote_twenty_two, R.string.about_photo_and_quote_twenty_two, R.string.empty),
            new Photo(R.string.empty, R.drawable.foto_23, R.string.quote_twenty_three, R.string.about_photo_and_quote_twenty_three, R.string.empty),
            new Photo(R.string.title_quote_twenty_four, R.drawable.foto_24, R.string.quote_twenty_four, R.string.about_photo_and_quote_twenty_four, R.string.empty),
            new Photo(R.string.title_quote_thirty_four, R.drawable.foto_34, R.string.empty, R.string.empty, R.string.empty),
            new Photo(R.string.title_quote_thirty_five, R.drawable.foto_35, R.string.empty, R.string.empty, R.string.empty),
            new Photo(R.string.title_quote_thirty_six, R.drawable.foto_36, R.string.empty, R.string.empty, R.string.empty),
            new Photo(R.string.title_quote_twenty_six, R.drawable.foto_26, R.string.quote_twenty_six, R.string.about_photo_and_quote_twenty_six, R.string.empty),
            new Photo(R.string.title_quote_twenty_seven, R.drawable.foto_27, R.string.quote_twenty_seven, R.string.about_photo_and_quote_twenty_seven, R.string.empty),
            new Photo(R.string.title_quote_twenty_eight, R.drawable.foto_28, R.string.quote_twenty_eight, R.string.empty, R.string.empty),
            new Photo(R.string.title_quote_twenty_nine, R.drawable.foto_29, R.string.quote_twenty_nine, R.string.about_photo_and_quote_twenty_nine, R.string.empty),
            new Photo(R.string.title_quote_thirty, R.drawable.foto_30, R.string.quote_thirty, R.string.empty, R.string.empty),
            new Photo(R.string.title_quote_thirty_two, R.drawable.foto_32, R.string.quote_thirty_two, R.string.about_photo_and_quote_thirty_two, R.string.empty),
            new Photo(R.string.title_quote_thirty_three, R.drawable.foto_33, R.string.quote_thirty_three, R.string.about_photo_and_quote_thirty_three, R.string.empty),
            new Photo(R.string.title_quote_thirty_seven, R.drawable.foto_37, R.string.quote_thirty_seven, R.string.about_photo_and_quote_thirty_seven, R.string.empty),
            new Photo(R.string.title_quote_thirty_one, R.drawable.foto_31, R.string.quote_thirty_one, R.string.about_photo_and_quote_thirty_one, R.string.empty),
            new Photo(R.string.title_quote_twenty_five, R.drawable.foto_25, R.string.quote_twenty_five, R.string.about_photo_and_quote_twenty_five, R.string.empty)
    };

    /**
     * Stays null until onAdLoaded assigns it, and is set back to null by onAdFailedToLoad.
     * onBackPressed uses it to choose between showing the ad and leaving.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The saved settings are loaded and the theme is applied before super.onCreate and
        // setContentView, so the inflated layout is built with the chosen theme. Setting the theme
        // later would leave the views in the default one.
        Storage.loadSettings(this);
        setTheme(MainActivity.themeId);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar must be installed as the support action bar first, or getSupportActionBar
        // has nothing to return for the Up arrow.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A LinearLayoutManager with no orientation argument lays the items out in a vertical
        // scrolling list.
        AdapterRecyclerPhoto adapter = new AdapterRecyclerPhoto(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_photo);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adMobAdaptiveBanner();

        // The load is asynchronous, so a back press that comes before onAdLoaded still finds
        // mInterstitialAd null and simply leaves the screen.
        runInterstitial();

    }

    @Override
    public void onBackPressed() {
        // When an interstitial is loaded, back shows it instead of leaving. The activity is then
        // finished from onAdShowedFullScreenContent, or onAdFailedToShowFullScreenContent, not
        // through super.onBackPressed.
        if(mInterstitialAd != null)
            mInterstitialAd.show(this);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

//        Обрабатываем нажатие на кнопку Up, она в меню у нас одна, но всё же
        if (item.getItemId() == android.R.id.home) {
            // Up is sent through onBackPressed rather than finish, so it shows the loaded
            // interstitial just as the system back button does.
            onBackPressed();
            return true;
        }
        // Every other menu item keeps the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void adMobAdaptiveBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_container_view);
        // The banner is given its container and this activity's Lifecycle, and that observer takes
        // it from there.
        new AdMobAdaptiveBannerObserver(this, adContainerView, getLifecycle()).show();
    }

    private void runInterstitial() {
        AdRequest adRequest;
        // Проверка на требование ограничения рекламы, Non-Personalized Ads – Не персонализированная реклама
        if (AdMobAdaptiveBannerObserver.isNonPersonalized(getApplicationContext())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // Запрос не персональной рекламы
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else
            adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from a string resource. The callback writes its result into
        // mInterstitialAd, the field that onBackPressed reads.
        InterstitialAd.load(this,getString(R.string.AD_MOB_INTERSTITIAL_GENERAL_ID), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Both the shown path and the failed-to-show path finish this activity, so
                        // a back press that shows an ad still closes the screen.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when fullscreen content failed to show; back still leaves.
                                PhotoActivity.this.finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                PhotoActivity.this.finish();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With the field null, onBackPressed falls through to super.onBackPressed
                        // and the user can leave without any ad.
                        mInterstitialAd = null;
                    }
                });
    }

}

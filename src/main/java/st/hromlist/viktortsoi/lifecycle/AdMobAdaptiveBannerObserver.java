/*
 * Shows an AdMob adaptive banner inside a given container and ties the banner's pause, resume and
 * destroy calls to the lifecycle it registers with in its constructor. Calling show creates the
 * AdView, adds it to the container and loads an ad whose width comes from the screen. Until show
 * runs, the lifecycle callbacks do nothing because the view is still null. Whether ads are
 * requested non-personalized depends on consent state that is read once per process and held in
 * static fields shared by all instances.
 */
package st.hromlist.viktortsoi.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import st.hromlist.viktortsoi.R;

/*
* AdView use Android Lifecycle library to report when an activity is paused, resumed, or destroyed.
* */
public class AdMobAdaptiveBannerObserver implements LifecycleObserver {
    private final Context context;
    private final FrameLayout adContainerView;
    private AdView mAdView;
    /**
     * Cached after the first lookup in getInEEA, so later calls and all instances reuse the same
     * answer for the life of the process.
     */
    private static Boolean inEEA;
    private static ConsentStatus consentStatus;

    public AdMobAdaptiveBannerObserver(Context context, FrameLayout adContainerView, Lifecycle lifecycle) {
        this.context = context;
        this.adContainerView = adContainerView;
        lifecycle.addObserver(this);
    }

    /**
     * Returns true only when the request is located in the EEA or its location is unknown, and the
     * cached consent status is anything other than PERSONALIZED. Outside that region it returns
     * false without reading consent.
     */
    public static boolean isNonPersonalized(Context context) {
        boolean inEEA = getInEEA(context);
        if (inEEA) {
            if (consentStatus == null) {
                consentStatus = ConsentInformation.getInstance(context).getConsentStatus();
            }
            return consentStatus != ConsentStatus.PERSONALIZED;
        }
        return false;
    }

    public static Boolean getInEEA(Context context) {
        if (inEEA == null) {
            inEEA = ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
        }
        return inEEA;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    /*
    * Request an ad
    * */
    public void show() {
        testDevice();
        // Each call creates and adds a new AdView, and mAdView then points to it, so the lifecycle
        // callbacks act only on the most recent banner.
        mAdView = new AdView(context);
        mAdView.setAdUnitId(context.getString(R.string.AD_MOB_BANNER_GENERAL_ID));
        adContainerView.addView(mAdView);
        loadBanner();
    }

    /*
    * Start loading the ad in the background.
    * */
    private void loadBanner() {
        AdRequest adRequest;

        // Request an ad.
        if (isNonPersonalized(context.getApplicationContext())) {
            // Non-personalized ads.
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" asks AdMob to serve non-personalized ads for this
            // request.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else { // Personalized ads.
            adRequest = new AdRequest.Builder().build();
        }

        // The size is set just before loadAd because an AdView needs an ad size before it can load
        // an ad.
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
    }

    /*
    * Determine the screen width to use for the ad width.
    * */
    private AdSize getAdSize() {
        // The context given to the constructor must be an Activity here; any other Context makes
        // this cast throw ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent pixels, truncating the result: a 1080-pixel-wide
        // screen at density 2.625 gives 411.43, so adWidth is 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive AdSize.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /*
    * Test device.
    * */
    public static void testDevice() {
    }

}

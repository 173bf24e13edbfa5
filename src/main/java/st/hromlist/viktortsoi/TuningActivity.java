/*
 * Plays one of six preloaded sound samples over and over while its string button is selected,
 * tinting and animating the matching line view, and also shows a banner and an interstitial ad.
 * onCreate builds the views, a main-thread Handler and a SoundPool, and loads the six samples; the
 * load-complete listener reveals each button and restarts the string that was saved in the
 * instance state. onClickButton toggles strings so that at most one flag is set. Each runnable
 * plays its sample, starts the animations and posts itself again. onPause stops the active string;
 * onDestroy releases the pool and cancels every runnable.
 */
package st.hromlist.viktortsoi;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.color.MaterialColors;

import st.hromlist.viktortsoi.lifecycle.AdMobAdaptiveBannerObserver;
import st.hromlist.viktortsoi.myclass.Storage;

public class TuningActivity extends AppCompatActivity {

    /**
     * One stream per string sample, so the pool can play all six without stealing a stream.
     */
    final int MAX_STREAMS = 6;

    /**
     * Bundle key that carries buttonStringActivated across activity recreation.
     */
    private final String BUTTON_STRING_ACTIVATED = "st.hromlist.viktortsoi.BUTTON_STRING_ACTIVATED";

    private Handler mHandler;
    private SoundPool mSoundPool;

    private int soundSix;
    private int soundFive;
    private int soundFour;
    private int soundThree;
    private int soundTwo;
    private int soundOne;

    private Animation animationButton;
    private Animation animationStringOne;
    private Animation animationStringTwo;

    private TextView stringSix;
    private TextView stringFive;
    private TextView stringFour;
    private TextView stringThree;
    private TextView stringTwo;
    private TextView stringOne;

    private View lineSix;
    private View lineFive;
    private View lineFour;
    private View lineThree;
    private View lineTwo;
    private View lineOne;

    private Drawable stringPassive;

    private int stringActivate;

    /**
     * Only the stream from the most recent play() call is kept, because each runnable overwrites
     * it; onDestroy pauses just this one.
     */
    private int streamId;

    /**
     * Number of the selected string, 1 to 6, or 0 for none; it is saved and restored and is left
     * unchanged by resetConditionButton, so a pause does not forget the choice.
     */
    private int buttonStringActivated;
    /**
     * At most one of these six flags is true at a time: onClickButton calls resetConditionButton
     * before it sets a flag, and the load listener sets only the flag that matches
     * buttonStringActivated.
     */
    private boolean buttonStringActivatedSix;
    private boolean buttonStringActivatedFive;
    private boolean buttonStringActivatedFour;
    private boolean buttonStringActivatedThree;
    private boolean buttonStringActivatedTwo;
    private boolean buttonStringActivatedOne;

    private InterstitialAd mInterstitialAd;

    private final Runnable mRunnableStringSix = new Runnable() {
        @Override
        public void run() {
            // Arguments: full left and right volume, priority 1, no loop (0), normal rate (1); the
            // sample plays once per tick.
            streamId = mSoundPool.play(soundSix, 1, 1, 1, 0, 1);
            stringSix.startAnimation(animationButton);
            lineSix.startAnimation(animationStringOne);
            // Reposts itself, so string six replays every 5000 ms until removeCallbacks cancels
            // it; strings four and three also use 5000 ms, while five, two and one use 4000 ms.
            mHandler.postDelayed(this, 5000);
        }
    };

    private final Runnable mRunnableStringFive = new Runnable() {
        @Override
        public void run() {
            streamId = mSoundPool.play(soundFive, 1, 1, 1, 0, 1);
            stringFive.startAnimation(animationButton);
            lineFive.startAnimation(animationStringOne);
            mHandler.postDelayed(this, 4000);
        }
    };

    private final Runnable mRunnableStringFour = new Runnable() {
        @Override
        public void run() {
            streamId = mSoundPool.play(soundFour, 1, 1, 1, 0, 1);
            stringFour.startAnimation(animationButton);
            lineFour.startAnimation(animationStringOne);
            mHandler.postDelayed(this, 5000);
        }
    };

    private final Runnable mRunnableStringThree = new Runnable() {
        @Override
        public void run() {
            streamId = mSoundPool.play(soundThree, 1, 1, 1, 0, 1);
            stringThree.startAnimation(animationButton);
            lineThree.startAnimation(animationStringOne);
            mHandler.postDelayed(this, 5000);
        }
    };

    private final Runnable mRunnableStringTwo = new Runnable() {
        @Override
        public void run() {
            streamId = mSoundPool.play(soundTwo, 1, 1, 1, 0, 1);
            stringTwo.startAnimation(animationButton);
            lineTwo.startAnimation(animationStringOne);
            mHandler.postDelayed(this, 4000);
        }
    };

    private final Runnable mRunnableStringOne = new Runnable() {
        @Override
        public void run() {
            streamId = mSoundPool.play(soundOne, 1, 1, 1, 0, 1);
            stringOne.startAnimation(animationButton);
            lineOne.startAnimation(animationStringOne);
            mHandler.postDelayed(this, 4000);
        }
    };

    /**
     * Attached only to animationStringOne, so when a runnable's first line animation ends, the
     * active line continues with animationStringTwo.
     */
    Animation.AnimationListener mListenerAnimation = new Animation.AnimationListener() {

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The else-if chain reaches just one line; this works because at most one flag is set.
            if(buttonStringActivatedSix) lineSix.startAnimation(animationStringTwo);
            else if(buttonStringActivatedFive) lineFive.startAnimation(animationStringTwo);
            else if(buttonStringActivatedFour) lineFour.startAnimation(animationStringTwo);
            else if(buttonStringActivatedThree) lineThree.startAnimation(animationStringTwo);
            else if(buttonStringActivatedTwo) lineTwo.startAnimation(animationStringTwo);
            else if(buttonStringActivatedOne) lineOne.startAnimation(animationStringTwo);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings are loaded before MainActivity.themeId is read, and setTheme runs before
        // super.onCreate and setContentView so the layout inflates with that theme.
        Storage.loadSettings(this);

        setTheme(MainActivity.themeId);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tuning);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // On a fresh start the field keeps its default 0, so no string is restarted.
        if (savedInstanceState != null)
            buttonStringActivated = savedInstanceState.getInt(BUTTON_STRING_ACTIVATED);

        // These buttons are local, but the load listener below captures them to make each one
        // visible once its sample is ready.
        FrameLayout buttonSix = findViewById(R.id.button_string_six);
        FrameLayout buttonFive = findViewById(R.id.button_string_five);
        FrameLayout buttonFour = findViewById(R.id.button_string_four);
        FrameLayout buttonThree = findViewById(R.id.button_string_three);
        FrameLayout buttonTwo = findViewById(R.id.button_string_two);
        FrameLayout buttonOne = findViewById(R.id.button_string_one);

        lineSix = findViewById(R.id.line_six);
        lineFive = findViewById(R.id.line_five);
        lineFour = findViewById(R.id.line_four);
        lineThree = findViewById(R.id.line_three);
        lineTwo = findViewById(R.id.line_two);
        lineOne = findViewById(R.id.line_one);

        stringSix = findViewById(R.id.text_view_six);
        stringFive = findViewById(R.id.text_view_five);
        stringFour = findViewById(R.id.text_view_four);
        stringThree = findViewById(R.id.text_view_three);
        stringTwo = findViewById(R.id.text_view_two);
        stringOne = findViewById(R.id.text_view_one);

        // The theme's listDivider drawable becomes the idle line background that
        // resetConditionButton and onClickButton restore; the TypedArray is recycled once the
        // drawable has been read.
        int[] attrs = { android.R.attr.listDivider };
        TypedArray typedArray = getTheme().obtainStyledAttributes(attrs);
        stringPassive = typedArray.getDrawable(0);
        typedArray.recycle();

        // The accent colour is resolved through the theme of stringOne's context and is used as
        // the selected line's background colour.
        stringActivate = MaterialColors.getColor(stringOne, R.attr.colorAccent);

        adMobAdaptiveBanner();

        // Bound to the main looper, so every runnable touches the views and the pool on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper());

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();

        mSoundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(MAX_STREAMS)
                .build();
        // load() returns sample IDs at once, but a sample can be played only after the
        // load-complete listener reports that ID; until then its button stays hidden.
        soundSix = mSoundPool.load(this, R.raw.e_6, 1);
        soundFive = mSoundPool.load(this, R.raw.a_5, 1);
        soundFour = mSoundPool.load(this, R.raw.d_4, 1);
        soundThree = mSoundPool.load(this, R.raw.g_3, 1);
        soundTwo = mSoundPool.load(this, R.raw.h_2, 1);
        soundOne = mSoundPool.load(this, R.raw.e_1, 1);

        // Each string button appears once its sound is loaded; a restored active string resumes playing
        mSoundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
            if (sampleId == soundSix) {
                buttonSix.setVisibility(View.VISIBLE);
                if(buttonStringActivated == 6) {
                    buttonStringActivatedSix = true;
                    lineSix.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringSix);
                }
            } else if (sampleId == soundFive) {
                buttonFive.setVisibility(View.VISIBLE);
                if(buttonStringActivated == 5) {
                    buttonStringActivatedFive = true;
                    lineFive.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringFive);
                }
            } else if (sampleId == soundFour) {
                buttonFour.setVisibility(View.VISIBLE);
                if(buttonStringActivated == 4) {
                    buttonStringActivatedFour = true;
                    lineFour.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringFour);
                }
            } else if (sampleId == soundThree) {
                buttonThree.setVisibility(View.VISIBLE);
                if(buttonStringActivated == 3) {
                    buttonStringActivatedThree = true;
                    lineThree.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringThree);
                }
            } else if (sampleId == soundTwo) {
                buttonTwo.setVisibility(View.VISIBLE);
                if(buttonStringActivated == 2) {
                    buttonStringActivatedTwo = true;
                    lineTwo.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringTwo);
                }
            } else if (sampleId == soundOne) {
                buttonOne.setVisibility(View.VISIBLE);
                if(buttonStringActivated == 1) {
                    buttonStringActivatedOne = true;
                    lineOne.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringOne);
                }
            }
        });

        // Loaded after the listener is registered but still inside onCreate on the main thread, so
        // load callbacks that post runnables run only after these animations exist.
        animationButton = AnimationUtils.loadAnimation(this, R.anim.anim_button);
        animationStringOne = AnimationUtils.loadAnimation(this, R.anim.anim_string_one);
        animationStringTwo = AnimationUtils.loadAnimation(this, R.anim.anim_string_two);

        animationStringOne.setAnimationListener(mListenerAnimation);

        runInterstitial();
    }

    @Override
    protected void onPause() {
        // Clears the flag, line and runnable of whichever string is active, while
        // buttonStringActivated keeps its value for onSaveInstanceState.
        resetConditionButton();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the last started stream, then releases the pool; the callbacks are removed in the
        // same main-thread call, so no runnable can run between these steps.
        mSoundPool.pause(streamId);
        mSoundPool.release();

        mHandler.removeCallbacks(mRunnableStringOne);
        mHandler.removeCallbacks(mRunnableStringTwo);
        mHandler.removeCallbacks(mRunnableStringThree);
        mHandler.removeCallbacks(mRunnableStringFour);
        mHandler.removeCallbacks(mRunnableStringFive);
        mHandler.removeCallbacks(mRunnableStringSix);

        mHandler = null;

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves 0 to 6; onCreate reads it back, and the load listener restarts that string once
        // its sample has loaded.
        outState.putInt(BUTTON_STRING_ACTIVATED, buttonStringActivated);
    }

    /**
     * While an interstitial is loaded, back shows it instead of leaving. The ad callback then
     * finishes the activity once the ad is shown, or fails to show.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd != null)
            mInterstitialAd.show(TuningActivity.this);
        else
            super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it too shows a loaded interstitial
        // before leaving.
        if(item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops only the first active string in order six down to one; with at most one flag set, this
     * stops whichever string is playing.
     */
    private void resetConditionButton() {
        if(buttonStringActivatedSix) {
            buttonStringActivatedSix = false;
            lineSix.setBackground(stringPassive);
            lineSix.clearAnimation();
            mHandler.removeCallbacks(mRunnableStringSix);
        } else if(buttonStringActivatedFive) {
            buttonStringActivatedFive = false;
            lineFive.setBackground(stringPassive);
            lineFive.clearAnimation();
            mHandler.removeCallbacks(mRunnableStringFive);
        } else if(buttonStringActivatedFour) {
            buttonStringActivatedFour = false;
            lineFour.setBackground(stringPassive);
            lineFour.clearAnimation();
            mHandler.removeCallbacks(mRunnableStringFour);
        } else if(buttonStringActivatedThree) {
            buttonStringActivatedThree = false;
            lineThree.setBackground(stringPassive);
            lineThree.clearAnimation();
            mHandler.removeCallbacks(mRunnableStringThree);
        } else if(buttonStringActivatedTwo) {
            buttonStringActivatedTwo = false;
            lineTwo.setBackground(stringPassive);
            lineTwo.clearAnimation();
            mHandler.removeCallbacks(mRunnableStringTwo);
        } else if(buttonStringActivatedOne) {
            buttonStringActivatedOne = false;
            lineOne.setBackground(stringPassive);
            lineOne.clearAnimation();
            mHandler.removeCallbacks(mRunnableStringOne);
        }
    }

    public void onClickButton(@NonNull View view) {
        // Each case toggles: tapping the active string stops it and sets buttonStringActivated to
        // 0. For example, with six active, tapping four resets six, sets the value to 4 and posts
        // four's runnable, which plays at once and then every 5000 ms.
        switch (view.getId()) {
            case R.id.button_string_six:
                if(buttonStringActivatedSix) {
                    buttonStringActivatedSix = false;
                    buttonStringActivated = 0;
                    lineSix.setBackground(stringPassive);
                    lineSix.clearAnimation();
                    mHandler.removeCallbacks(mRunnableStringSix);
                } else {
                    // Must run before the new flag is set, or the else-if chain in
                    // resetConditionButton would find the new string first and leave the old one
                    // playing.
                    resetConditionButton();
                    buttonStringActivatedSix = true;
                    buttonStringActivated = 6;
                    lineSix.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringSix);
                }
                break;

            case R.id.button_string_five:
                if(buttonStringActivatedFive) {
                    buttonStringActivatedFive = false;
                    buttonStringActivated = 0;
                    lineFive.setBackground(stringPassive);
                    lineFive.clearAnimation();
                    mHandler.removeCallbacks(mRunnableStringFive);
                } else {
                    resetConditionButton();
                    buttonStringActivatedFive = true;
                    buttonStringActivated = 5;
                    lineFive.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringFive);
                }
                break;

            case R.id.button_string_four:
                if(buttonStringActivatedFour) {
                    buttonStringActivatedFour = false;
                    buttonStringActivated = 0;
                    lineFour.setBackground(stringPassive);
                    lineFour.clearAnimation();
                    mHandler.removeCallbacks(mRunnableStringFour);
                } else {
                    resetConditionButton();
                    buttonStringActivatedFour = true;
                    buttonStringActivated = 4;
                    lineFour.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringFour);
                }
                break;

            case R.id.button_string_three:
                if(buttonStringActivatedThree) {
                    buttonStringActivatedThree = false;
                    buttonStringActivated = 0;
                    lineThree.setBackground(stringPassive);
                    lineThree.clearAnimation();
                    mHandler.removeCallbacks(mRunnableStringThree);
                } else {
                    resetConditionButton();
                    buttonStringActivatedThree = true;
                    buttonStringActivated = 3;
                    lineThree.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringThree);
                }
                break;

            case R.id.button_string_two:
                if(buttonStringActivatedTwo) {
                    buttonStringActivatedTwo = false;
                    buttonStringActivated = 0;
                    lineTwo.setBackground(stringPassive);
                    lineTwo.clearAnimation();
                    mHandler.removeCallbacks(mRunnableStringTwo);
                } else {
                    resetConditionButton();
                    buttonStringActivatedTwo = true;
                    buttonStringActivated = 2;
                    lineTwo.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringTwo);
                }
                break;

            case R.id.button_string_one:
                if(buttonStringActivatedOne) {
                    buttonStringActivatedOne = false;
                    buttonStringActivated = 0;
                    lineOne.setBackground(stringPassive);
                    lineOne.clearAnimation();
                    mHandler.removeCallbacks(mRunnableStringOne);
                } else {
                    resetConditionButton();
                    buttonStringActivatedOne = true;
                    buttonStringActivated = 1;
                    lineOne.setBackgroundColor(stringActivate);
                    mHandler.post(mRunnableStringOne);
                }
                break;
        }
    }

    private void adMobAdaptiveBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_container_view);

        // The observer is given the activity's lifecycle so the banner can follow it.
        new AdMobAdaptiveBannerObserver(this, adContainerView, getLifecycle()).show();
    }

    private void runInterstitial() {
        AdRequest adRequest;

        // For non-personalized consent, an AdMob network extras bundle with npa set to 1 goes with
        // the request; otherwise a plain request is sent.
        if(AdMobAdaptiveBannerObserver.isNonPersonalized(getApplicationContext())) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else
            adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; until onAdLoaded runs, mInterstitialAd stays null and back
        // navigates normally.
        InterstitialAd.load(this, getString(R.string.AD_MOB_INTERSTITIAL_GENERAL_ID), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                // Showing the ad, or failing to show it, finishes the activity, which completes
                // the back press that onBackPressed had held back.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override public void onAdDismissedFullScreenContent() { }
                    @Override public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) { finish(); }
                    @Override public void onAdShowedFullScreenContent() { finish(); }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Keeps the field null so onBackPressed falls through to the default behaviour.
                mInterstitialAd = null;
            }
        });
    }
}

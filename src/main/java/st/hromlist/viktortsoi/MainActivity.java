/*
 * Loads the saved settings into static fields, applies the chosen theme, puts the saved favourite
 * flags back into Serializable.SONGS, then builds a ViewPager with two pages whose tab labels come
 * from string resources. The settings must load before setTheme, and setTheme must run before
 * super.onCreate, because only then do the created views take the theme. The toolbar menu sends
 * each item to another screen, to the dates dialog or to sharing. When notifications are on,
 * onCreate schedules the daily alarm. On a fresh creation it also runs the rating timer, and
 * onResume recreates the activity when a theme or night-mode flag is set.
 */
package st.hromlist.viktortsoi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;

import st.hromlist.viktortsoi.dialog.DialogRateApp;
import st.hromlist.viktortsoi.fragments.FavoritesFragment;
import st.hromlist.viktortsoi.fragments.ListSongsFragment;
import st.hromlist.viktortsoi.lifecycle.AdMobAdaptiveBannerObserver;
import st.hromlist.viktortsoi.myclass.MyMethod;
import st.hromlist.viktortsoi.myclass.S;
import st.hromlist.viktortsoi.myclass.Storage;
import st.hromlist.viktortsoi.notification.MyNotification;

/**
 * The launcher: two tabs, all songs and favourites, and a menu that opens every other screen.
 * Its static fields hold the settings that Storage.loadSettings reads and every screen follows.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The style resource id passed to setTheme before super.onCreate, here and in SongActivity.
     */
    public static int themeId;
    public static String colorThemeValue;
    public static String nightMode;
    public static String colorChords;
    public static String buttonsVolume;
    public static boolean autoTextSize;
    public static boolean autoFullScreen;
    public static boolean hideButtons;
    /**
     * Decides whether onCreate schedules the reminder, and whether NotificationReceiver posts it
     * when the alarm fires.
     */
    public static boolean notificationShow;
    public static boolean swipeShowUI;
    /**
     * Stays true until the rating prompt is shown; rateApp() then clears it both here and in
     * storage.
     */
    public static boolean rateApp;
    /**
     * The hour and minute of the daily reminder, read by MyNotification.startNotifyService.
     */
    public static int notificationTimeHour;
    public static int notificationTimeMinutes;
    /**
     * Null until loadFavourites runs, so SongActivity can tell whether this process has loaded the
     * favourites yet.
     */
    public static String pathFile;
    /**
     * When either flag is true, onResume recreates this activity.
     */
    public static boolean colorThemeRecreateMainActivity = false;
    public static boolean nightModeRecreateMainActivity = false;

    /**
     * The rate prompt waits this long after the first start.
     */
    private static final long RATE_APP_DELAY = 3L * 24 * 60 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Storage.loadSettings(this);
        setTheme(themeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The favourites must be back in SONGS before the tabs build their lists.
        loadFavourites(this);

        ViewPager viewPager = findViewById(R.id.view_pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED; the
        // other page stops at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the full list and any other position is the favourites; getCount
                // limits the positions to 0 and 1.
                return position == 0 ? new ListSongsFragment() : new FavoritesFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_all_songs : R.string.tab_favorites);
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager makes one tab per page and takes each tab's text from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        if (notificationShow) {
            // From Android 13 the reminder may post only once the user allows it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The alarm below is scheduled right away, without waiting for the user's answer
                // to this request.
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
            MyNotification.startNotifyService(getApplicationContext());
        }

        // Runs only on a fresh creation, so a rotation or a recreate() after a theme change
        // neither stores the start time again nor shows the prompt again.
        if (savedInstanceState == null) {
            rateApp();
        }

        adMobAdaptiveBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before recreate(), so the new instance does not recreate again.
        if (colorThemeRecreateMainActivity || nightModeRecreateMainActivity) {
            colorThemeRecreateMainActivity = false;
            nightModeRecreateMainActivity = false;
            // recreate() runs onCreate again, which reloads the settings and applies the new
            // theme.
            recreate();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.toolbar_menu_main_search) {
            startActivity(new Intent(this, SearchActivity.class));
        } else if (itemId == R.id.toolbar_menu_main_settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            // This extra tells SettingsActivity which screen opened it; SongActivity sends its own
            // value.
            intent.putExtra(SettingsActivity.FROM_ACTIVITY, "st.hromlist.viktortsoi.MAIN_ACTIVITY");
            startActivity(intent);
        } else if (itemId == R.id.toolbar_menu_main_tuning) {
            startActivity(new Intent(this, TuningActivity.class));
        } else if (itemId == R.id.toolbar_menu_main_verses) {
            startActivity(new Intent(this, VerseActivity.class));
        } else if (itemId == R.id.toolbar_menu_main_photos) {
            startActivity(new Intent(this, PhotoActivity.class));
        } else if (itemId == R.id.toolbar_menu_main_dates) {
            showDates();
        } else if (itemId == R.id.toolbar_menu_main_share) {
            MyMethod.shareApp(this);
        }
        // No branch returns true, so the result is whatever the superclass returns for the item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets pathFile, then each song takes the favourite flag of the saved song with the same name.
     * A missing or unreadable file leaves the flags as they are.
     */
    static void loadFavourites(Context context) {
        // The favourites file sits in the app's private files directory; from here on pathFile is
        // not null.
        pathFile = new File(context.getFilesDir(), "favorites").getPath();
        Song[] savedSongs = Serializable.deSerializable();
        if (savedSongs == null) {
            return;
        }
        // Songs are matched by name, not by index, so a saved list in a different order still maps
        // correctly. Songs that are not in the saved list keep their current flag. With N songs
        // and M saved entries this takes at most N×M comparisons.
        for (Song song : Serializable.SONGS) {
            for (Song savedSong : savedSongs) {
                if (savedSong.getNameSong().equals(song.getNameSong())) {
                    song.setFavourites(savedSong.isFavourites());
                    break;
                }
            }
        }
    }

    /**
     * The first start stores its time; a later one, once RATE_APP_DELAY has passed, asks for a
     * rating once.
     */
    private void rateApp() {
        // A stored 0 means no start time has been saved yet, so this is the first start.
        long startTime = Storage.getLong(this, S.START_TIME_RATE_APP, 0);
        // RATE_APP_DELAY is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. Example: with a start time T
        // stored, the prompt appears at the first fresh creation at or after T + 259,200,000 ms,
        // provided rateApp is still true.
        if (startTime == 0) {
            Storage.putLong(this, S.START_TIME_RATE_APP, MyMethod.nowTime());
        } else if (rateApp && MyMethod.nowTime() - startTime >= RATE_APP_DELAY) {
            // The flag is cleared in memory and in storage before the dialog shows, so later
            // starts skip the prompt even if the user only dismisses it.
            rateApp = false;
            Storage.putBoolean(this, S.RATE_APP, false);
            new DialogRateApp().show(getSupportFragmentManager(), "st.hromlist.viktortsoi.TAG_RATE_APP");
        }
    }

    private void showDates() {
        // The list is built in code, without a layout, and shows one row for each entry of
        // R.array.dates.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AdapterRecyclerDate(getResources().getStringArray(R.array.dates)));
        new AlertDialog.Builder(this, MyMethod.getIdDialogTheme(this))
                .setTitle(R.string.dialog_dates_title)
                .setView(recyclerView)
                .show();
    }

    private void adMobAdaptiveBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_container_view);
        // The observer gets the activity's lifecycle, so the banner follows it.
        new AdMobAdaptiveBannerObserver(this, adContainerView, getLifecycle()).show();
    }
}

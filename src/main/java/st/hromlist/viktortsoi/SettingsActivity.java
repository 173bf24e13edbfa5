/*
 * Hosts the settings screen: it applies the saved theme and shows a SettingsFragment under a
 * toolbar with an up arrow and a banner ad. A menu item resets the settings. The origin screen
 * arrives as the FROM_ACTIVITY extra and decides two things: which state is kept across
 * recreation, and which screens are flagged to rebuild after a reset. Reset takes two steps. The
 * menu handler opens MyAlertDialog only when settingsDifferFromDefault finds a changed value. The
 * dialog's positive callback then clears stored preferences, rewrites the static copies held on
 * MainActivity and restarts this activity.
 */
package st.hromlist.viktortsoi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import st.hromlist.viktortsoi.fragments.SettingsFragment;
import st.hromlist.viktortsoi.lifecycle.AdMobAdaptiveBannerObserver;
import st.hromlist.viktortsoi.myclass.Storage;
import st.hromlist.viktortsoi.notification.MyNotification;

public class SettingsActivity extends AppCompatActivity implements MyAlertDialog.NoticeDialogListener{
    /**
     * Intent extra key naming the screen that opened settings; its value is matched against the
     * literal screen strings in the switch statements below.
     */
    public static final String FROM_ACTIVITY = "st.hromlist.viktortsoi.FROM_ACTIVITY";
    public static final String SELECT_COLOR_THEME_SETTINGS = "st.hromlist.viktortsoi.SELECT_COLOR_THEME_SETTINGS";
    public static final String SELECT_COLOR_CHORDS_SETTINGS = "st.hromlist.viktortsoi.SELECT_COLOR_CHORDS_SETTINGS";
    public static final String VOLUME_BUTTONS_SETTINGS = "st.hromlist.viktortsoi.VOLUME_BUTTONS_SETTINGS";
    public static final String NIGHT_MODE_NEW_SETTINGS = "st.hromlist.viktortsoi.NIGHT_MODE_NEW_SETTINGS";
    public static final String AUTO_TEXT_SIZE_SONG_SETTINGS = "st.hromlist.viktortsoi.AUTO_TEXT_SIZE_SONG_SETTINGS";
    public static final String FULL_SCREEN_SETTINGS = "st.hromlist.viktortsoi.FULL_SCREEN_SETTINGS";
    public static final String HIDE_BUTTONS_SETTINGS = "st.hromlist.viktortsoi.HIDE_BUTTONS_SETTINGS";
    public static final String NOTIFICATION_SHOW_SETTINGS = "st.hromlist.viktortsoi.NOTIFICATION_SHOW_SETTINGS";
    public static final String NOTIFICATION_TIME_SETTINGS = "st.hromlist.viktortsoi.NOTIFICATION_TIME_SETTINGS";
    public static final String NOTIFICATION_TIME_HOUR_SETTINGS = "st.hromlist.viktortsoi.NOTIFICATION_TIME_HOUR_SETTINGS";
    public static final String NOTIFICATION_TIME_MINUTES_SETTINGS = "st.hromlist.viktortsoi.NOTIFICATION_MINUTES_TIME_SETTINGS";

    /**
     * Bundle keys under which the SongActivity change flags are kept across recreation of this
     * activity.
     */
    public static final String STRING_COLOR_CHORDS = "st.hromlist.viktortsoi.STRING_COLOR_CHORDS";
    public static final String CHANGE_COLOR_CHORDS = "st.hromlist.viktortsoi.CHANGE_COLOR_CHORDS";
    public static final String CHANGE_COLOR_CHORDS_NIGHT_MODE = "st.hromlist.viktortsoi.CHANGE_COLOR_CHORDS_NIGHT_MODE";
    public static final String CHANGE_TEXT_SIZE = "st.hromlist.viktortsoi.CHANGE_TEXT_SIZE";

    /**
     * Null when the launching intent carries no FROM_ACTIVITY extra, in which case no flags are
     * saved, restored or raised.
     */
    private String fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings are loaded and the theme set before super.onCreate and setContentView, because
        // a theme applied after views are inflated does not restyle them.
        Storage.loadSettings(this);
        setTheme(MainActivity.themeId);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        fromActivity = getIntent().getStringExtra(FROM_ACTIVITY);
        SettingsFragment settingsFragment = new SettingsFragment();

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container_fragment_settings, settingsFragment, fromActivity);
            fragmentTransaction.commit();
            settingsFragment.setFromActivity(fromActivity);

        } else {
            // Static fields are lost if the process is killed while this screen is in the
            // background, so the SongActivity flags are read back from the bundle; keys that were
            // never written default to false.
            if (fromActivity != null) {
                switch (fromActivity) {
                    case "st.hromlist.viktortsoi.SONG_ACTIVITY":
                        SongActivity.changeColorChords = savedInstanceState.getBoolean(CHANGE_COLOR_CHORDS,
                                false);
                        SongActivity.changeColorChordsNightMode = savedInstanceState.getBoolean(CHANGE_COLOR_CHORDS_NIGHT_MODE,
                                false);
                        SongActivity.changeTextSize = savedInstanceState.getBoolean(CHANGE_TEXT_SIZE,
                                false);
                        break;
                }
            }
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();  // Получение ссылки на экземпляр панели AppBar
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        adMobAdaptiveBanner();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (fromActivity != null) {
            switch (fromActivity) {
                case "st.hromlist.viktortsoi.SONG_ACTIVITY":
                    // Only true flags are written, which is enough because the restore side treats
                    // a missing key as false.
                    if (SongActivity.changeColorChords)
                        outState.putBoolean(CHANGE_COLOR_CHORDS,
                                true);
                    if (SongActivity.changeColorChordsNightMode)
                        outState.putBoolean(CHANGE_COLOR_CHORDS_NIGHT_MODE,
                                true);
                    if (SongActivity.changeTextSize)
                        outState.putBoolean(CHANGE_TEXT_SIZE, true);
                    break;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The up arrow behaves like the back button, returning to whichever screen opened
            // settings.
            onBackPressed(); // Закрываем SettingsActivity
        } else if (itemId == R.id.toolbar_menu_settings_reset_settings) {
            // When nothing differs from the defaults, a toast is shown instead of a pointless
            // confirmation dialog.
            if (settingsDifferFromDefault()) {
                // Создаем объект диалога и передаем его аргументом show()
                DialogFragment myAlertDialog = new MyAlertDialog();
                myAlertDialog.show(getSupportFragmentManager(), "st.hromlist.viktortsoi.TAG_RESET_SETTINGS");
            } else {
                Toast.makeText(this, R.string.dialog_settings_default, Toast.LENGTH_SHORT).show();
            }
        }
        // Both handled items still fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) { // Пользователь подтвердил возврат настроек
        // Удаление всех сохраненных настроек
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply();
        // The static copies are set to the same defaults that settingsDifferFromDefault compares
        // against, so a second reset request right after this one shows the toast instead of the
        // dialog.
        MainActivity.themeId = R.style.AppThemeDay_Inversion;
        MainActivity.colorThemeValue = getString(R.string.color_inversion_value);
        MainActivity.nightMode = getString(R.string.night_mode_day);
        MainActivity.colorChords = getString(R.string.string_color_sun_theme_day);

        MainActivity.autoTextSize = true;
        MainActivity.autoFullScreen = false;
        MainActivity.hideButtons = false;
        MainActivity.buttonsVolume = getString(R.string.buttons_volume_function_volume_value);

        // The notification service is started only when notifications were off, so an already
        // running schedule is not started twice.
        if (!MainActivity.notificationShow) {
            MainActivity.notificationShow = true;
            MyNotification.startNotifyService(getApplicationContext());
        }

        // Origin screens stay on the back stack under this one, so they are flagged to rebuild
        // with the default theme and chord colours when the user returns.
        if (fromActivity != null) {
            switch (fromActivity) {
                case "st.hromlist.viktortsoi.MAIN_ACTIVITY":
                    MainActivity.colorThemeRecreateMainActivity = true;
                    break;
                case "st.hromlist.viktortsoi.SONG_ACTIVITY":
                    MainActivity.colorThemeRecreateMainActivity = true;
                    SongActivity.colorThemeRecreateSongActivity = true;
                    SongActivity.changeColorChords = true;
                    SearchActivity.colorThemeRecreateSearchActivity = true;
                    break;
            }
        }

        // Перезапуск активити
        Intent intent = getIntent();
        // Restarting with the same intent keeps the FROM_ACTIVITY extra, and passing zero to
        // overridePendingTransition suppresses the switch animation so the theme change looks like
        // an in-place refresh.
        finish();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
    /**
     * Returns true when any tracked setting differs from its default.
     */
    private boolean settingsDifferFromDefault() {
        // Проверка, отличаются ли настройки от значений по умолчанию
        return (MainActivity.themeId != R.style.AppThemeDay_Inversion)
                || (!MainActivity.colorChords.equals(getString(R.string.string_color_sun_theme_day)))
                || !MainActivity.autoTextSize
                || (!MainActivity.buttonsVolume.equals(getString(R.string.buttons_volume_function_volume_value)))
                || (!MainActivity.nightMode.equals(getString(R.string.night_mode_day)))
                || MainActivity.autoFullScreen
                || MainActivity.hideButtons
                || !MainActivity.notificationShow;
    }

    // *********** AdMob ***********************
    private void adMobAdaptiveBanner() {
        FrameLayout adContainerView = findViewById(R.id.ad_container_view);
        // The observer gets this activity's lifecycle, so the banner follows the screen's
        // lifecycle without extra calls here.
        new AdMobAdaptiveBannerObserver(this, adContainerView, getLifecycle()).show();
    }
}

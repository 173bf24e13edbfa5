/*
 * Loads the app's settings from two SharedPreferences stores into static fields on MainActivity
 * and maps the night-mode and color-theme strings to a theme style. It also writes or reads single
 * values in the private STORAGE_SETTINGS file. loadSettings reads display and behaviour options
 * from the default preferences, and the rate flag, swipe setting and notification time from
 * STORAGE_SETTINGS. MainActivity.themeId doubles as a loaded flag: once getThemeId has set it to a
 * style id, later calls to loadSettings do nothing. The put methods and getLong all use
 * STORAGE_SETTINGS, not the default preferences.
 */
package st.hromlist.viktortsoi.myclass;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import st.hromlist.viktortsoi.MainActivity;
import st.hromlist.viktortsoi.R;

public class Storage {

    // SharedPreferences file name
    public static final String STORAGE_SETTINGS = "STORAGE_SETTINGS";

    // Load settings
    public static void loadSettings(Context context) {
        // The block runs only while themeId still holds 0. After a style id is assigned below,
        // later calls return without rereading the stored values.
        if (MainActivity.themeId == 0) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // The first-run defaults are day mode with the inversion color value, so a fresh
            // install resolves to AppThemeDay_Inversion.
            MainActivity.colorThemeValue = sharedPreferences
                    .getString("st.hromlist.viktortsoi.SELECT_COLOR_THEME_SETTINGS",
                            context.getString(R.string.color_inversion_value));
            MainActivity.nightMode = sharedPreferences
                    .getString("st.hromlist.viktortsoi.NIGHT_MODE_NEW_SETTINGS", context.getString(R.string.night_mode_day));
            // getThemeId reads nightMode and colorThemeValue, so this call must stay after both
            // are loaded; placed earlier, it would compute the theme from stale or null values.
            MainActivity.themeId = getThemeId(context); // Get theme
            MainActivity.autoTextSize = sharedPreferences
                    .getBoolean("st.hromlist.viktortsoi.AUTO_TEXT_SIZE_SONG_SETTINGS", true);
            MainActivity.colorChords = sharedPreferences
                    .getString("st.hromlist.viktortsoi.STRING_COLOR_CHORDS",
                            context.getString(R.string.string_color_sun_theme_day));
            MainActivity.buttonsVolume = sharedPreferences
                    .getString("st.hromlist.viktortsoi.VOLUME_BUTTONS_SETTINGS",
                            context.getString(R.string.buttons_volume_function_volume_value));
            MainActivity.autoFullScreen = sharedPreferences
                    .getBoolean("st.hromlist.viktortsoi.FULL_SCREEN_SETTINGS", false);
            MainActivity.hideButtons = sharedPreferences
                    .getBoolean("st.hromlist.viktortsoi.HIDE_BUTTONS_SETTINGS", false);
            MainActivity.notificationShow = sharedPreferences
                    .getBoolean("st.hromlist.viktortsoi.NOTIFICATION_SHOW_SETTINGS", true);

            // Load from STORAGE_SETTINGS
            sharedPreferences = context.getSharedPreferences(STORAGE_SETTINGS, Context.MODE_PRIVATE);
            MainActivity.swipeShowUI = sharedPreferences
                    .getBoolean("st.hromlist.viktortsoi.SWIPE_SHOW_UI_SETTINGS", false);
            MainActivity.rateApp = sharedPreferences.getBoolean(S.RATE_APP, true);
            MainActivity.notificationTimeHour = sharedPreferences
                    .getInt("st.hromlist.viktortsoi.NOTIFICATION_TIME_HOUR_SETTINGS", 12);
            MainActivity.notificationTimeMinutes = sharedPreferences
                    .getInt("st.hromlist.viktortsoi.NOTIFICATION_MINUTES_TIME_SETTINGS", 0);
        }
    }

    // Get theme id
    public static int getThemeId(Context context) {
        // Picks one of 18 styles: the night mode chooses the Day, Dust or Night family, and
        // colorThemeValue chooses the color within it. For example, a dust nightMode with the
        // ocean value gives AppThemeDust_Ocean. Both fields must be non-null, or equals throws.
        int resId;
        // Day
        if (MainActivity.nightMode.equals(context.getString(R.string.night_mode_day))) {
            if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_inversion_value))) {
                resId = R.style.AppThemeDay_Inversion;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_cinnamon_value))) {
                resId = R.style.AppThemeDay_Cinnamon;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_dollar_value))) {
                resId = R.style.AppThemeDay_Dollar;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_ocean_value))) {
                resId = R.style.AppThemeDay_Ocean;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_space_value))) {
                resId = R.style.AppThemeDay_Space;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_orchid_value))) {
                resId = R.style.AppThemeDay_Orchid;
            } else {
                // An unrecognised color value falls back to the Inversion style of the same mode
                // rather than failing.
                resId = R.style.AppThemeDay_Inversion;
            }
        } else if (MainActivity.nightMode.equals(context.getString(R.string.night_mode_dust))) { // Dust
            if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_inversion_value))) {
                resId = R.style.AppThemeDust_Inversion;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_cinnamon_value))) {
                resId = R.style.AppThemeDust_Cinnamon;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_dollar_value))) {
                resId = R.style.AppThemeDust_Dollar;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_ocean_value))) {
                resId = R.style.AppThemeDust_Ocean;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_space_value))) {
                resId = R.style.AppThemeDust_Space;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_orchid_value))) {
                resId = R.style.AppThemeDust_Orchid;
            } else {
                resId = R.style.AppThemeDust_Inversion;
            }
        } else { // Night
            // Any nightMode that is neither the day string nor the dust string, including an
            // unknown value, lands in the Night family.
            if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_inversion_value))) {
                resId = R.style.AppThemeNight_Inversion;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_cinnamon_value))) {
                resId = R.style.AppThemeNight_Cinnamon;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_dollar_value))) {
                resId = R.style.AppThemeNight_Dollar;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_ocean_value))) {
                resId = R.style.AppThemeNight_Ocean;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_space_value))) {
                resId = R.style.AppThemeNight_Space;
            } else if (MainActivity.colorThemeValue.equals(context.getString(R.string.color_orchid_value))) {
                resId = R.style.AppThemeNight_Orchid;
            } else {
                resId = R.style.AppThemeNight_Inversion;
            }
        }
        return resId;
    }

    // Put Boolean
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(STORAGE_SETTINGS, Context.MODE_PRIVATE);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getLong in the same process sees the new value even before the write
        // completes.
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    // Put Int
    public static void putInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(STORAGE_SETTINGS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).apply();
    }

    // Put Long
    public static void putLong(Context context, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(STORAGE_SETTINGS, Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).apply();
    }

    // Get Long
    public static long getLong(Context context, String key, long onFail) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(STORAGE_SETTINGS, Context.MODE_PRIVATE);
        // Returns onFail when the key is absent. A key stored with another type, such as one
        // written by putInt, makes getLong throw ClassCastException.
        return sharedPreferences.getLong(key, onFail);
    }

}

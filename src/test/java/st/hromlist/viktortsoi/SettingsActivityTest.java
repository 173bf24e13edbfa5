/*
 * Opens SettingsActivity with a FROM_ACTIVITY extra and finds its preference fragment under a tag
 * equal to that extra. pick and toggle imitate the preference widgets by calling the change
 * listener and storing the new value only when the listener accepts it. Because of this, the
 * listener's effects on MainActivity's static fields, on stored preferences and on the reminder
 * alarm can be checked directly. The tests cover theme and night mode, chord colour, reminder time
 * and resetting every setting.
 */
package st.hromlist.viktortsoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import st.hromlist.viktortsoi.myclass.Storage;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Every preference key used here is this prefix followed by the setting's name, for example
     * NOTIFICATION_TIME_SETTINGS.
     */
    private static final String KEY = "st.hromlist.viktortsoi.";
    private SettingsActivity activity;
    private PreferenceFragmentCompat fragment;

    @Before
    public void setUp() {
        AppState.reset();
        activity = open("st.hromlist.viktortsoi.MAIN_ACTIVITY");
    }

    /**
     * Also stores the new fragment in the field, so pick and toggle always act on the most
     * recently opened screen. Idling first lets the fragment be attached before it is looked up by
     * tag.
     */
    private SettingsActivity open(String fromActivity) {
        Intent intent = new Intent().putExtra(SettingsActivity.FROM_ACTIVITY, fromActivity);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentByTag(fromActivity);
        return settings;
    }

    /** What a list preference's dialog does when the user picks a value. */
    private void pick(String key, String value) {
        ListPreference preference = fragment.findPreference(KEY + key);
        // As with the real dialog, a listener that returns false leaves the stored value
        // unchanged.
        if (preference.callChangeListener(value)) preference.setValue(value);
    }

    private void toggle(String key) {
        CheckBoxPreference preference = fragment.findPreference(KEY + key);
        // Both reads of isChecked happen before setChecked, so the listener and the stored value
        // get the same inverted state.
        if (preference.callChangeListener(!preference.isChecked())) preference.setChecked(!preference.isChecked());
    }

    @Test
    public void themeAndNightModeChangeTheThemeAndComeBackAfterARestart() {
        // Picking the ocean colour sets the day variant of that theme, flags MainActivity for
        // recreation and finishes the settings screen.
        pick("SELECT_COLOR_THEME_SETTINGS", activity.getString(R.string.color_ocean_value));
        assertEquals(R.style.AppThemeDay_Ocean, MainActivity.themeId);
        assertTrue(MainActivity.colorThemeRecreateMainActivity);
        assertTrue(activity.isFinishing());

        // Night mode combines with the chosen colour: dust with ocean gives AppThemeDust_Ocean,
        // and the chord colour switches to the dust value.
        pick("NIGHT_MODE_NEW_SETTINGS", activity.getString(R.string.night_mode_dust));
        assertEquals(R.style.AppThemeDust_Ocean, MainActivity.themeId);
        assertEquals(activity.getString(R.string.string_color_sun_theme_dust), MainActivity.colorChords);

        // themeId is cleared so that only Storage.loadSettings can bring the combined theme back,
        // as it would after a restart.
        MainActivity.themeId = 0;
        Storage.loadSettings(activity);
        assertEquals(R.style.AppThemeDust_Ocean, MainActivity.themeId);
        assertEquals(activity.getString(R.string.string_color_sun_theme_dust), MainActivity.colorChords);
    }

    @Test
    public void chordColourIsStoredAndFlagsTheSongScreen() {
        // Opened from the song screen, so the fragment with the chord colour list is the one in
        // use.
        activity = open("st.hromlist.viktortsoi.SONG_ACTIVITY");
        pick("SELECT_COLOR_CHORDS_SETTINGS", activity.getString(R.string.color_rose_value));
        assertEquals(activity.getString(R.string.string_color_rose_theme_day), MainActivity.colorChords);
        assertEquals(MainActivity.colorChords, PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(SettingsActivity.STRING_COLOR_CHORDS, null));
        // The flag tells SongActivity to recolour its chords; SongActivityTest shows a resume
        // clearing it.
        assertTrue(SongActivity.changeColorChords);
    }

    @Test
    public void reminderTimeShowsAsHhMmAndMovesTheAlarm() {
        Preference time = fragment.findPreference(KEY + "NOTIFICATION_TIME_SETTINGS");
        // The summary uses two-digit hours and minutes: the default is 12:00, and 7 and 5 picked
        // below read 07:05.
        assertEquals("12:00", time.getSummary().toString());
        time.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TimePicker picker = (TimePicker) shadowOf(dialog).getView();
        picker.setHour(7);
        picker.setMinute(5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("07:05", time.getSummary().toString());
        MainActivity.themeId = 0;
        // Reloading puts the stored 7 and 5 back into MainActivity's fields, and the alarm stays
        // scheduled for the new time.
        Storage.loadSettings(activity);
        assertEquals(7, MainActivity.notificationTimeHour);
        assertEquals(5, MainActivity.notificationTimeMinutes);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // Switching the reminder off both clears the static flag and cancels the scheduled alarm.
        toggle("NOTIFICATION_SHOW_SETTINGS");
        assertFalse(MainActivity.notificationShow);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void resetBringsEverySettingBackToItsDefault() {
        // Straight after setup only the defaults toast appears; once settings differ, the same
        // item opens a confirmation dialog instead.
        shadowOf(activity).clickMenuItem(R.id.toolbar_menu_settings_reset_settings);
        assertEquals(activity.getString(R.string.dialog_settings_default), ShadowToast.getTextOfLatestToast());

        pick("VOLUME_BUTTONS_SETTINGS", activity.getString(R.string.buttons_volume_function_scroll_value));
        toggle("FULL_SCREEN_SETTINGS");
        toggle("NOTIFICATION_SHOW_SETTINGS");
        pick("SELECT_COLOR_THEME_SETTINGS", activity.getString(R.string.color_space_value));
        // Picking a colour theme finishes the settings screen, so it is opened again before reset
        // is used.
        activity = open("st.hromlist.viktortsoi.MAIN_ACTIVITY");
        shadowOf(activity).clickMenuItem(R.id.toolbar_menu_settings_reset_settings);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment reset = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("st.hromlist.viktortsoi.TAG_RESET_SETTINGS");
        ((androidx.appcompat.app.AlertDialog) reset.getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After confirming, every changed setting is back at its default: the inversion day theme,
        // the volume function for the buttons, no full screen and the reminder on.
        assertEquals(R.style.AppThemeDay_Inversion, MainActivity.themeId);
        assertEquals(activity.getString(R.string.buttons_volume_function_volume_value), MainActivity.buttonsVolume);
        assertFalse(MainActivity.autoFullScreen);
        assertTrue(MainActivity.notificationShow);
        // A freshly opened fragment reads the stored values, so the reset must have been written
        // to storage and not only to the static fields.
        activity = open("st.hromlist.viktortsoi.MAIN_ACTIVITY");
        assertEquals(activity.getString(R.string.color_inversion_value),
                ((ListPreference) fragment.findPreference(KEY + "SELECT_COLOR_THEME_SETTINGS")).getValue());
        assertFalse(((CheckBoxPreference) fragment.findPreference(KEY + "FULL_SCREEN_SETTINGS")).isChecked());
    }
}

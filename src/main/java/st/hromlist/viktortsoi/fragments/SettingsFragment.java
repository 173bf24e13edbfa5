/*
 * Builds the settings screen from R.xml.settings and attaches a listener to each preference. Each
 * listener writes the new value into static MainActivity fields and raises static flags on
 * MainActivity, SongActivity or SearchActivity to refresh or recreate them. The fromActivity field
 * records which screen opened settings. Only the song-activity tag raises the SongActivity and
 * SearchActivity flags, and the field is saved across recreation. Night mode and theme changes
 * recreate the host activity at once. The notification time preference opens DialogTimePicker
 * targeted at this fragment, and onActivityResult refreshes the summary after a change.
 */
package st.hromlist.viktortsoi.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import st.hromlist.viktortsoi.MainActivity;
import st.hromlist.viktortsoi.R;
import st.hromlist.viktortsoi.SearchActivity;
import st.hromlist.viktortsoi.SongActivity;
import st.hromlist.viktortsoi.dialog.DialogTimePicker;
import st.hromlist.viktortsoi.myclass.S;
import st.hromlist.viktortsoi.myclass.Storage;
import st.hromlist.viktortsoi.notification.MyNotification;

public class SettingsFragment extends PreferenceFragmentCompat {

  /**
   * Kept as a field so onActivityResult can update its summary after the picker closes.
   */
  private Preference notificationTime;
  /**
   * Holds the current chord colour choice, seeded from preferences. The listener compares against
   * it to detect a real change, and colorChordId reads it.
   */
  private String colorChordsValue;
  /**
   * Each listener calls equals on it, so it must be set, through setFromActivity or the saved
   * state, before any preference changes.
   */
  private String fromActivity;
  private SharedPreferences sharedPreferences;

  // Запомнить из какой активити открыт фрагмент Settings.
  public void setFromActivity(String fromActivity) {
    this.fromActivity = fromActivity;
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Restores the value written by onSaveInstanceState when the fragment is recreated.
    if (savedInstanceState != null) {
      fromActivity = savedInstanceState.getString("st.hromlist.viktortsoi.FROM_ACTIVITY");
    }
    setPreferencesFromResource(R.xml.settings, rootKey);
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    // Falls back to the sun value when no chord colour has been stored yet.
    colorChordsValue = sharedPreferences.getString("st.hromlist.viktortsoi.SELECT_COLOR_CHORDS_SETTINGS",
        getString(R.string.color_sun_value));

    // ########## NIGHT MODE BEGIN ##########
    final ListPreference nightMode =
        findPreference("st.hromlist.viktortsoi.NIGHT_MODE_NEW_SETTINGS");
    // Reselecting the current mode does nothing. Otherwise the steps run in order: store the mode,
    // recompute the theme, pick the chord colour for the new mode, save it, raise the flags, then
    // recreate.
    Preference.OnPreferenceChangeListener nightModeListener = (preference, newValue) -> {
      if (!newValue.toString().equals(MainActivity.nightMode)) {
        MainActivity.nightMode = newValue.toString();
        MainActivity.themeId = Storage.getThemeId(getActivity());
        // colorChordId reads MainActivity.nightMode, so it must come after the new mode is stored.
        colorChordId();
        sharedPreferences
            .edit()
            .putString("st.hromlist.viktortsoi.STRING_COLOR_CHORDS", MainActivity.colorChords)
            .apply();
        if (fromActivity.equals("st.hromlist.viktortsoi.SONG_ACTIVITY")) {
          SongActivity.changeColorChordsNightMode = true;
          SongActivity.nightModeRecreateSongActivity = true;
          SearchActivity.nightModeRecreateSearchActivity = true;
        }
        MainActivity.nightModeRecreateMainActivity = true;
        // Runs last, so every flag and saved value is in place before the activity restarts.
        recreateActivity();
      }
      // Returning true lets the preference keep the new value.
      return true;
    };
    if (nightMode != null) {
      nightMode.setOnPreferenceChangeListener(nightModeListener);
    }
    // ########## NIGHT MODE END ##########

    // ########## TEXT SIZE BEGIN ##########
    final CheckBoxPreference autoTextSize =
        findPreference("st.hromlist.viktortsoi.AUTO_TEXT_SIZE_SONG_SETTINGS");
    Preference.OnPreferenceChangeListener autoTextSizeListener = (preference, newValue) -> {
      // Flips the static instead of reading newValue, so it relies on the static matching the
      // checkbox before the click.
      MainActivity.autoTextSize = !MainActivity.autoTextSize;
      if (fromActivity.equals("st.hromlist.viktortsoi.SONG_ACTIVITY")) {
        SongActivity.changeTextSize = true;
      }
      return true;
    };
    if (autoTextSize != null) {
      autoTextSize.setOnPreferenceChangeListener(autoTextSizeListener);
    }
    // ########## TEXT SIZE END ##########

    // ########## THEME BEGIN ##########
    final ListPreference colorTheme =
        findPreference("st.hromlist.viktortsoi.SELECT_COLOR_THEME_SETTINGS");
    // Follows the night-mode pattern but leaves the chord colour alone, since it depends only on
    // night mode and the chord choice.
    Preference.OnPreferenceChangeListener colorThemeListener = (preference, newValue) -> {
      if (!newValue.toString().equals(MainActivity.colorThemeValue)) {
        MainActivity.colorThemeValue = newValue.toString();
        MainActivity.themeId = Storage.getThemeId(getActivity());
        if (fromActivity.equals("st.hromlist.viktortsoi.SONG_ACTIVITY")) {
          SongActivity.colorThemeRecreateSongActivity = true;
          SearchActivity.colorThemeRecreateSearchActivity = true;
        }
        MainActivity.colorThemeRecreateMainActivity = true;
        recreateActivity();
      }
      return true;
    };
    if (colorTheme != null) {
      colorTheme.setNegativeButtonText(R.string.dialog_cancel);
      colorTheme.setOnPreferenceChangeListener(colorThemeListener);
    }
    // ########## THEME END ##########

    // ########## COLOR CHORDS BEGIN ##########
    final ListPreference colorChords =
        findPreference("st.hromlist.viktortsoi.SELECT_COLOR_CHORDS_SETTINGS");
    Preference.OnPreferenceChangeListener colorChordsListener = (preference, newValue) -> {
      // For example, switching from sun to rose stores rose, picks the rose string for the current
      // night mode and saves it for later reads.
      if (!newValue.toString().equals(colorChordsValue)) {
        colorChordsValue = newValue.toString();

        colorChordId();

        sharedPreferences
            .edit()
            .putString("st.hromlist.viktortsoi.STRING_COLOR_CHORDS", MainActivity.colorChords)
            .apply();

        if (fromActivity.equals("st.hromlist.viktortsoi.SONG_ACTIVITY")) {
          SongActivity.changeColorChords = true;
        }
      }
      return true;
    };
    if (colorChords != null) {
      colorChords.setNegativeButtonText(R.string.dialog_cancel);
      colorChords.setOnPreferenceChangeListener(colorChordsListener);
    }
    // ########## COLOR CHORDS END ##########

    // ########## BUTTONS VOLUME BEGIN ##########
    final ListPreference volumeButtons =
        findPreference("st.hromlist.viktortsoi.VOLUME_BUTTONS_SETTINGS");
    Preference.OnPreferenceChangeListener volumeButtonsListener = (preference, newValue) -> {
      // Only updates the static; nothing is recreated or flagged, so any effect waits until that
      // value is next read.
      if (!newValue.toString().equals(MainActivity.buttonsVolume)) {
        MainActivity.buttonsVolume = newValue.toString();
      }
      return true;
    };
    if (volumeButtons != null) {
      volumeButtons.setNegativeButtonText(R.string.dialog_cancel);
      volumeButtons.setOnPreferenceChangeListener(volumeButtonsListener);
    }
    // ########## BUTTONS VOLUME END ##########

    // ########## AUTO FULL SCREEN BEGIN ##########
    final CheckBoxPreference fullScreen =
        findPreference("st.hromlist.viktortsoi.FULL_SCREEN_SETTINGS");
    Preference.OnPreferenceChangeListener fullScreenListener = (preference, newValue) -> {
      // Uses the same toggle rule as auto text size and needs no recreate flag.
      MainActivity.autoFullScreen = !MainActivity.autoFullScreen;
      return true;
    };
    if (fullScreen != null) {
      fullScreen.setOnPreferenceChangeListener(fullScreenListener);
    }
    // ########## AUTO FULL SCREEN END ##########

    // ########## HIDE BUTTONS BEGIN ##########
    final CheckBoxPreference hideButtons =
        findPreference("st.hromlist.viktortsoi.HIDE_BUTTONS_SETTINGS");
    Preference.OnPreferenceChangeListener hideButtonsListener = (preference, newValue) -> {
      MainActivity.hideButtons = !MainActivity.hideButtons;
      return true;
    };
    if (hideButtons != null) {
      hideButtons.setOnPreferenceChangeListener(hideButtonsListener);
    }
    // ########## HIDE BUTTONS END ##########

    // ########## NOTIFICATION SHOW BEGIN ##########
    final CheckBoxPreference notificationShow =
        findPreference("st.hromlist.viktortsoi.NOTIFICATION_SHOW_SETTINGS");
    Preference.OnPreferenceChangeListener notificationShowListener = (preference, newValue) -> {
      // Branches on the current static rather than newValue: a true value cancels the alarm, and a
      // false one starts the notification service.
      if (MainActivity.notificationShow) {
        MainActivity.notificationShow = false;
        MyNotification.cancelAlarm(getActivity().getApplicationContext());
      } else {
        MainActivity.notificationShow = true;
        MyNotification.startNotifyService(getActivity().getApplicationContext());
      }
      return true;
    };
    if (notificationShow != null) {
      notificationShow.setOnPreferenceChangeListener(notificationShowListener);
    }
    // ########## NOTIFICATION SHOW END ##########

    // ########## NOTIFICATION TIME BEGIN ##########
    notificationTime = findPreference("st.hromlist.viktortsoi.NOTIFICATION_TIME_SETTINGS");
    Preference.OnPreferenceClickListener notificationTimeListener = (preference) -> {
      // A new dialog is made on each click and shown through the activity's fragment manager.
      DialogTimePicker timePicker = new DialogTimePicker();
      // This request code is what onActivityResult checks before refreshing the summary.
      timePicker.setTargetFragment(this, S.DIALOG_TIME_PICKER);
      timePicker.show(getActivity().getSupportFragmentManager(), "");
      return true;
    };
    if (notificationTime != null) {
      // Set once here from the statics; afterwards only onActivityResult updates it.
      notificationTime.setSummary(summaryNotificationTime());
      notificationTime.setOnPreferenceClickListener(notificationTimeListener);
    }
    // ########## NOTIFICATION TIME END ##########
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("st.hromlist.viktortsoi.FROM_ACTIVITY", fromActivity);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only this code with RESULT_OK refreshes, and the picker sends it only when the time changed.
    if (requestCode == S.DIALOG_TIME_PICKER) {
      if (resultCode == Activity.RESULT_OK) {
        notificationTime.setSummary(summaryNotificationTime());
      }
    }
  }

  /**
   * Pads each part to two digits, so 7 and 5 give "07:05" and 14 and 30 give "14:30".
   */
  private String summaryNotificationTime() {
    String hours = MainActivity.notificationTimeHour < 10 ?
        "0" + MainActivity.notificationTimeHour :
        String.valueOf(MainActivity.notificationTimeHour);
    String minutes = MainActivity.notificationTimeMinutes < 10 ?
        "0" + MainActivity.notificationTimeMinutes :
        String.valueOf(MainActivity.notificationTimeMinutes);
    return hours + ":" + minutes;
  }

  // Пересоздать активити.
  private void recreateActivity() {
    // Restarts the same activity with its own intent, and overridePendingTransition(0, 0) removes
    // the animation so the swap looks instant.
    final Intent intent = getActivity().getIntent();
    getActivity().finish();
    startActivity(intent);
    getActivity().overridePendingTransition(0, 0);
  }

  // Определяет переменную colorChords на основе выбранного цвета аккордов
  // и цвета темы.
  private void colorChordId() {
    // Any night mode other than day or dust uses the night string, and an unrecognised chord value
    // falls back to the sun strings.
    if (colorChordsValue.equals(getString(R.string.color_sun_value))) {
      if (MainActivity.nightMode.equals(getString(R.string.night_mode_day))) {
        MainActivity.colorChords = getString(R.string.string_color_sun_theme_day);
      } else if (MainActivity.nightMode.equals(getString(R.string.night_mode_dust))) {
        MainActivity.colorChords = getString(R.string.string_color_sun_theme_dust);
      } else {
        MainActivity.colorChords = getString(R.string.string_color_sun_theme_night);
      }
    } else if (colorChordsValue.equals(getString(R.string.color_rose_value))) {
      if (MainActivity.nightMode.equals(getString(R.string.night_mode_day))) {
        MainActivity.colorChords = getString(R.string.string_color_rose_theme_day);
      } else if (MainActivity.nightMode.equals(getString(R.string.night_mode_dust))) {
        MainActivity.colorChords = getString(R.string.string_color_rose_theme_dust);
      } else {
        MainActivity.colorChords = getString(R.string.string_color_rose_theme_night);
      }
    } else if (colorChordsValue.equals(getString(R.string.color_ocean_value))) {
      if (MainActivity.nightMode.equals(getString(R.string.night_mode_day))) {
        MainActivity.colorChords = getString(R.string.string_color_ocean_theme_day);
      } else if (MainActivity.nightMode.equals(getString(R.string.night_mode_dust))) {
        MainActivity.colorChords = getString(R.string.string_color_ocean_theme_dust);
      } else {
        MainActivity.colorChords = getString(R.string.string_color_ocean_theme_night);
      }
    } else {
      if (MainActivity.nightMode.equals(getString(R.string.night_mode_day))) {
        MainActivity.colorChords = getString(R.string.string_color_sun_theme_day);
      } else if (MainActivity.nightMode.equals(getString(R.string.night_mode_dust))) {
        MainActivity.colorChords = getString(R.string.string_color_sun_theme_dust);
      } else {
        MainActivity.colorChords = getString(R.string.string_color_sun_theme_night);
      }
    }
  }
}

/*
 * Lets the user pick the daily notification time in a 24-hour TimePicker that starts at the hour
 * and minute held in static MainActivity fields. When Set is pressed with a changed time, it
 * updates those fields and reports RESULT_OK to the target fragment. It then restarts notification
 * scheduling and stores both values through Storage. If the time is unchanged, Set does nothing,
 * so the target only hears about real changes.
 */
package st.hromlist.viktortsoi.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import st.hromlist.viktortsoi.MainActivity;
import st.hromlist.viktortsoi.R;
import st.hromlist.viktortsoi.myclass.MyMethod;
import st.hromlist.viktortsoi.myclass.Storage;
import st.hromlist.viktortsoi.notification.MyNotification;

public class DialogTimePicker extends DialogFragment {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    LayoutInflater inflater = getActivity().getLayoutInflater();
    final TimePicker timePicker = (TimePicker)inflater.inflate(R.layout.dialog_time_picker, null);
    timePicker.setCurrentHour(MainActivity.notificationTimeHour);
    timePicker.setCurrentMinute(MainActivity.notificationTimeMinutes);
    timePicker.setIs24HourView(true);

    return new AlertDialog.Builder(getActivity(),
        MyMethod.getIdDialogTheme(getActivity()))
        .setView(timePicker)
        .setNegativeButton(R.string.dialog_cancel, null)
        .setPositiveButton(R.string.dialog_set, (dialog, which) -> {
          int hour = timePicker.getCurrentHour();
          int minutes = timePicker.getCurrentMinute();
          // Picking the same time again, such as 07:30 over 07:30, skips every step below.
          if (MainActivity.notificationTimeHour != hour
              || MainActivity.notificationTimeMinutes != minutes) {
            // The statics are updated before the callback because the settings summary is rebuilt
            // from these fields.
            MainActivity.notificationTimeHour = hour;
            MainActivity.notificationTimeMinutes = minutes;
            // Needs a target fragment set through setTargetFragment; the request code goes back
            // unchanged so the target can recognise this dialog.
            getTargetFragment().onActivityResult(
                getTargetRequestCode(), Activity.RESULT_OK, null);
            MyNotification.startNotifyService(getActivity().getApplicationContext());
            // Both values are stored under fixed keys only after a change.
            Storage.putInt(getActivity(),
                "st.hromlist.viktortsoi.NOTIFICATION_TIME_HOUR_SETTINGS", hour);
            Storage.putInt(getActivity(),
                "st.hromlist.viktortsoi.NOTIFICATION_MINUTES_TIME_SETTINGS", minutes);
          }
        }).create();
  }
}
